/*
 * Describes an inbox page: a highlight flag, a page URL, a button label and an optional gallery of
 * GalleryItem entries. parseJson reads these from an org.json object and toJson writes them back
 * under the same keys, with the gallery as an array of each item's own JSON; the getters at the
 * end return the same url, label and gallery under other names. Failures are reported through
 * ErrorReporter rather than thrown.
 */
package app.inbox.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.ErrorReporter;

import app.serialization.JsonKey;

public class MdmPageContent implements Serializable {
   @JsonKey("highlight")
   private Boolean highlight;
   @JsonKey("url")
   private String url;
   @JsonKey("label")
   private String label;
   @JsonKey("gallery")
   private GalleryItem[] gallery;
   public MdmPageContent(JSONObject json) {
      this.parseJson(json);
   }

   /**
    * highlight, url and label are required and read in that order, so a missing "url" leaves url,
    * label and gallery unset while highlight keeps its value; a non-object gallery element stops
    * the loop before gallery is assigned.
    */
   public void parseJson(JSONObject json) {
      try {
         this.highlight = json.getBoolean("highlight");
         this.url = json.getString("url");
         this.label = json.getString("label");
         if (json.has("gallery")) {
            JSONArray galleryJson = json.getJSONArray("gallery");
            List<GalleryItem> galleryItems = new ArrayList<>();

            for(int index = 0; index < galleryJson.length(); ++index) {
               JSONObject itemJson = galleryJson.getJSONObject(index);
               GalleryItem item = new GalleryItem(itemJson);
               galleryItems.add(item);
            }

            this.gallery = galleryItems.toArray(new GalleryItem[0]);
         }
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

   }

   public GalleryItem[] getGallery() {
      return this.gallery;
   }

   public String getLabel() {
      return this.label;
   }

   public String getUrl() {
      return this.url;
   }

   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         json.put("highlight", this.highlight);
         json.put("url", this.url);
         json.put("label", this.label);
         JSONArray galleryJson = new JSONArray();
         // A null gallery writes no "gallery" key, while an empty one writes [].
         if (this.gallery != null) {
            GalleryItem[] items = this.gallery;
            int count = items.length;

            for(int index = 0; index < count; ++index) {
               GalleryItem item = items[index];
               galleryJson.put(item.toJson());
            }

            json.put("gallery", galleryJson);
         }
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return json;
   }

   /** The page URL, button label and gallery, under the names the app-install list calls them by. */
   public String getInbox() {
      return url;
   }

   public String getButtonText() {
      return label;
   }

   public GalleryItem[] getGalleryItems() {
      return gallery;
   }
}
