/*
 * Models a campaign notification built either from a flat string map, where list and content
 * values arrive as JSON text, or from a JSON object, and written back by toJson under the keys
 * parseJson reads. The nested content is an MdmContent, dates use JsonHelper's date format, and
 * the small icon and channels are lowercase-labelled enums. hasFeature and its alias hasChannel
 * test the features list against a channel label, and getDarkText reads the content's highlight.
 * Every parsing and writing step catches all throwables and reports them through ErrorReporter.
 */
package app.inbox.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.ErrorReporter;
import app.config2.JsonHelper;

public class MdmNotification implements Serializable {
   private static final long serialVersionUID = 3063546978974671125L;
   private String id;
   private Date dateTime;
   private String campaign;
   private String pushset;
   private String title;
   private String body;
   private String iconLarge;
   /**
    * Set through parseIconType, which maps null or unrecognised text to DEFAULT, so it is null
    * only when parsing stopped before reaching it.
    */
   private MdmNotification.MdmIconType iconSmall;
   private Date dateStart;
   private Date dateEnd;
   private boolean avoidAutoOpen;
   /**
    * Filled only when the source has a "conversionTrackingURL" key; otherwise null, and toJson
    * then omits the key.
    */
   private String[] conversionTrackingUrls;
   private String[] features;
   private MdmContent content;

   /**
    * Unlike parseJson, this assigns a fresh random UUID and the current time rather than reading
    * them, so two calls on the same map give different ids. Map values are plain strings:
    * "avoidAutoOpen" goes through Boolean.parseBoolean, where only "true" in any letter case gives
    * true, and the two lists and "content" are parsed from JSON text, so a features value of
    * ["push","inapp"] becomes a two-element array.
    */
   public void fillFromMap(Map<String, String> map) {
      try {
         DateFormat sdf = JsonHelper.getDateFormat();
         this.id = UUID.randomUUID().toString();
         this.dateTime = new Date();
         this.campaign = map.get("campaign");
         this.pushset = map.get("pushset");
         this.title = map.get("title");
         this.body = map.get("body");
         this.iconLarge = map.get("iconLarge");
         this.iconSmall = MdmIconType.parseIconType(map.get("iconSmall"));
         // sdf.parse throws on text not in the expected format, which skips every later field
         // including content.
         if (map.containsKey("dateStart")) {
            this.dateStart = sdf.parse(map.get("dateStart"));
         }

         if (map.containsKey("dateEnd")) {
            this.dateEnd = sdf.parse(map.get("dateEnd"));
         }

         if (map.containsKey("avoidAutoOpen")) {
            this.avoidAutoOpen = Boolean.parseBoolean(map.get("avoidAutoOpen"));
         } else {
            this.avoidAutoOpen = false;
         }

         JSONArray array;
         if (map.containsKey("conversionTrackingURL")) {
            array = new JSONArray(map.get("conversionTrackingURL"));
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
               list.add(array.getString(i));
            }

            this.conversionTrackingUrls = list.toArray(new String[0]);
         }

         if (map.containsKey("features")) {
            array = new JSONArray(map.get("features"));
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
               list.add(array.getString(i));
            }

            this.features = list.toArray(new String[0]);
         }

         // content is set last, so any earlier failure leaves it null.
         this.content = new MdmContent(new JSONObject(map.get("content")));
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

   }

   public String getBody() {
      return this.body;
   }

   public String getCampaign() {
      return this.campaign;
   }

   public MdmContent getContent() {
      return this.content;
   }

   public String[] getConversionTrackingUrls() {
      return this.conversionTrackingUrls;
   }

   public Date getDateTime() {
      return this.dateTime;
   }

   public String[] getFeatures() {
      return this.features;
   }

   public String getIconLarge() {
      return this.iconLarge;
   }

   public String getId() {
      return this.id;
   }

   public String getPushset() {
      return this.pushset;
   }

   public String getTitle() {
      return this.title;
   }

   /**
    * Compares in lower case on both sides: each feature is lowercased and the channel's toString
    * is already lowercase, so features ["Push","INBOX"] match PUSH and INBOX but not INAPP. With
    * no features list the answer is FALSE.
    */
   public Boolean hasFeature(MdmNotification.MdmChannel feature) {
      List<String> list = new ArrayList<>();
      if (this.features != null) {
         String[] values = this.features;
         int count = values.length;

         for(int index = 0; index < count; ++index) {
            String value = values[index];
            list.add(value.toLowerCase());
         }
         return list.contains(feature.toString().toLowerCase());
      } else {
         return Boolean.FALSE;
      }
   }

   /**
    * Unlike fillFromMap, id and dateTime are read from the object, and "avoidAutoOpen" and
    * "iconSmall" are required here; keys are read in order, so a missing required key leaves every
    * later field, including content, unset.
    */
   public void parseJson(JSONObject json) {
      try {
         DateFormat sdf = JsonHelper.getDateFormat();
         this.id = json.getString("id");
         this.dateTime = sdf.parse(json.getString("dateTime"));
         this.campaign = json.getString("campaign");
         this.pushset = json.getString("pushset");
         this.title = json.getString("title");
         this.body = json.getString("body");
         if (json.has("iconLarge")) {
            this.iconLarge = json.getString("iconLarge");
         }

         this.iconSmall = MdmIconType.parseIconType(json.getString("iconSmall"));
         if (json.has("dateStart")) {
            this.dateStart = sdf.parse(json.getString("dateStart"));
         }

         if (json.has("dateEnd")) {
            this.dateEnd = sdf.parse(json.getString("dateEnd"));
         }

         this.avoidAutoOpen = json.getBoolean("avoidAutoOpen");
         JSONArray array;
         List<String> list;
         if (json.has("conversionTrackingURL")) {
            array = json.getJSONArray("conversionTrackingURL");
            list = new ArrayList<>();

            for(int i = 0; i < array.length(); ++i) {
               list.add(array.getString(i));
            }

            this.conversionTrackingUrls = list.toArray(new String[0]);
         }

         if (json.has("features")) {
            array = json.getJSONArray("features");
            list = new ArrayList<>();

            for(int i = 0; i < array.length(); ++i) {
               list.add(array.getString(i));
            }

            this.features = list.toArray(new String[0]);
         }

         this.content = new MdmContent(json.getJSONObject("content"));
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

   }

   public boolean isAvoidAutoOpen() {
      return this.avoidAutoOpen;
   }

   /**
    * Writes the keys parseJson reads, so parseJson of this output restores the same id, dateTime
    * and other fields, and the icon label "app" or "default" maps back through parseIconType.
    * dateTime, iconSmall and content are dereferenced directly, so if one is null the catch
    * returns the object filled up to that point; with a null dateTime only "id" is present.
    */
   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         DateFormat sdf = JsonHelper.getDateFormat();
         json.put("id", this.id);
         json.put("dateTime", sdf.format(this.dateTime));
         json.put("campaign", this.campaign);
         json.put("pushset", this.pushset);
         json.put("title", this.title);
         json.put("body", this.body);
         json.put("iconLarge", this.iconLarge);
         json.put("iconSmall", this.iconSmall.toString());
         if (this.dateStart != null) {
            json.put("dateStart", sdf.format(this.dateStart));
         }

         if (this.dateEnd != null) {
            json.put("dateEnd", sdf.format(this.dateEnd));
         }

         json.put("avoidAutoOpen", this.avoidAutoOpen);
         JSONArray arrayJson;
         int count;
         String s;
         if (this.conversionTrackingUrls != null) {
            arrayJson = new JSONArray();
            String[] urls = this.conversionTrackingUrls;
            count = urls.length;

            for(int index = 0; index < count; ++index) {
               String u = urls[index];
               arrayJson.put(u);
            }

            json.put("conversionTrackingURL", arrayJson);
         }

         // As with the URLs, the key is written only for a non-null array, so absent features stay
         // absent after a round trip.
         JSONArray featuresJson = new JSONArray();
         if (this.features != null) {
            String[] feats = this.features;
            count = feats.length;

            for(int index = 0; index < count; ++index) {
               s = feats[index];
               featuresJson.put(s);
            }

            json.put("features", featuresJson);
         }

         json.put("content", this.content.toJson());
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return json;
   }

   public MdmNotification(JSONObject json) {
      this.parseJson(json);
   }

   public MdmNotification(Map<String, String> json) {
      this.fillFromMap(json);
   }

   /**
    * Channels a notification can target; each label is lowercased in the constructor so toString
    * output is lowercase, which hasFeature depends on.
    */
   public enum MdmChannel {
      PUSH("push"),
      INBOX("inbox"),
      INAPP("inapp");

      private String label;

      MdmChannel(String label) {
         this.label = label.toLowerCase();
      }

      @Override
      public String toString() {
         return this.label;
      }
   }

   public enum MdmIconType {
      DEFAULT("default"),
      APP("app");

      private String label;

      MdmIconType(String label) {
         this.label = label.toLowerCase();
      }

      /**
       * Case-sensitive: only exactly "app" gives APP, so "App", "" or null all give DEFAULT.
       */
      public static MdmNotification.MdmIconType parseIconType(String anIconType) {
         if (anIconType == null) {
            return DEFAULT;
         } else {
            return !anIconType.equals("app") ? DEFAULT : APP;
         }
      }

      @Override
      public String toString() {
         return this.label;
      }
   }

   /** The same test as hasFeature, under the name the notification receivers call it by. */
   public Boolean hasChannel(MdmNotification.MdmChannel channel) {
      return hasFeature(channel);
   }

   /** The content (highlight and gallery), under the name the offer list calls it by. */
   public MdmContent getDetails() {
      return this.content;
   }

   /** The large icon URL, shown as the offer's logo. */
   public String getLogo() {
      return this.iconLarge;
   }

   /** Whether the offer's links are drawn in the dark (highlighted) text colour: a highlight marked for the inbox. */
   public Boolean getDarkText() {
      return this.content != null && this.content.getHighlight() != null
            && Boolean.TRUE.equals(this.content.getHighlight().getInbox());
   }
}
