/*
 * Holds one gallery image entry (id, picture, optional caption, url) and converts it to and from
 * org.json objects. parseJson and toJson use the same four keys, so toJson's output fed back to
 * the JSON constructor rebuilds the same values. Neither method throws, since any failure is
 * passed to ErrorReporter.
 */
package app.inbox.model;

import java.io.Serializable;

import org.json.JSONObject;

import app.config2.ErrorReporter;

import app.serialization.JsonKey;

public class GalleryItem implements Serializable {
   private static final long serialVersionUID = 7958420983843936394L;
   @JsonKey("id")
   private String id;
   @JsonKey("picture")
   private String picture;
   @JsonKey("caption")
   private String caption;
   @JsonKey("url")
   private String url;
   public GalleryItem(JSONObject json) {
      this.parseJson(json);
   }

   /**
    * Keys are read in order, so when a required key is missing, getString throws, the earlier
    * fields stay set and the later ones stay null; for example, without "picture" only id is
    * filled.
    */
   public void parseJson(JSONObject json) {
      try {
         this.id = json.getString("id");
         this.picture = json.getString("picture");
         if (json.has("caption")) {
            this.caption = json.getString("caption");
         }

         this.url = json.getString("url");
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

   }

   public String getCaption() {
      return this.caption;
   }

   public String getId() {
      return this.id;
   }

   public String getPicture() {
      return this.picture;
   }

   public String getUrl() {
      return this.url;
   }

   public JSONObject toJson() {
      JSONObject jsonObject = new JSONObject();

      try {
         jsonObject.put("id", this.id);
         jsonObject.put("picture", this.picture);
         if (this.caption != null) {
            jsonObject.put("caption", this.caption);
         }

         jsonObject.put("url", this.url);
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return jsonObject;
   }

   public GalleryItem() {
   }

   /** The caption, under the name the widget's image callbacks call it by. */
   public String getDescription() {
      return this.caption;
   }
}
