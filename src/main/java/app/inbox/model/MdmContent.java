/*
 * Gathers the optional sections of a notification's content: a web view, an inbox tab selection,
 * an in-app survey, an image gallery and a highlight. parseJson builds each section from its key
 * only when present, delegating to that section's own parser, and toJson writes back only the
 * non-null sections under the same keys. The getters at the end return the same fields as the
 * plain ones under other names. Errors are reported through ErrorReporter, not thrown.
 */
package app.inbox.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.ErrorReporter;

public class MdmContent implements Serializable {
   private static final long serialVersionUID = 0L;
   private MdmWebView webView;
   private TabSelection inbox;
   private InAppContent survey;
   private GalleryItem[] gallery;
   private MdmHighlight highlight;
   public MdmContent(JSONObject json) {
      this.parseJson(json);
   }

   /**
    * Sections are read in a fixed order; if one fails, for example "survey" holding a string
    * instead of an object, getJSONObject throws and gallery and highlight are never read, while
    * webView and inbox keep their values.
    */
   public void parseJson(JSONObject json) {
      try {
         if (json.has("webView")) {
            this.webView = new MdmWebView(json.getJSONObject("webView"));
         }

         if (json.has("inbox")) {
            this.inbox = new TabSelection(json.getJSONObject("inbox"));
         }

         if (json.has("survey")) {
            this.survey = new InAppContent(json.getJSONObject("survey"));
         }

         // Items are collected in a list and copied to an array only after the loop, so a
         // non-object element leaves gallery unset instead of holding a partial array.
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

         if (json.has("highlight")) {
            this.highlight = new MdmHighlight(json.getJSONObject("highlight"));
         }
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

   }

   public GalleryItem[] getGallery() {
      return this.gallery;
   }

   public MdmHighlight getHighlight() {
      return this.highlight;
   }

   public TabSelection getInbox() {
      return this.inbox;
   }

   public InAppContent getSurvey() {
      return this.survey;
   }

   public MdmWebView getWebView() {
      return this.webView;
   }

   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         if (this.webView != null) {
            json.put("webView", this.webView.toJson());
         }

         if (this.inbox != null) {
            json.put("inbox", this.inbox.toJson());
         }

         if (this.survey != null) {
            json.put("survey", this.survey.toJson());
         }

         // The array is built even when gallery is null but attached only when gallery is set, so
         // a null gallery writes no key and an empty one writes [].
         JSONArray galleryJson = new JSONArray();
         if (this.gallery != null) {
            GalleryItem[] items = this.gallery;
            int count = items.length;

            for(int index = 0; index < count; ++index) {
               GalleryItem item = items[index];
               galleryJson.put(item.toJson());
            }

            json.put("gallery", galleryJson);
         }

         if (this.highlight != null) {
            json.put("highlight", this.highlight.toJson());
         }
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return json;
   }

   /** The gallery, under the name the carousel and list classes call it by. */
   public GalleryItem[] getItems() {
      return this.gallery;
   }

   /** The inbox tab selection, under the name the notification receivers call it by. */
   public TabSelection getTabSelection() {
      return this.inbox;
   }

   /** The in-app message, under the name InAppManager calls it by. */
   public InAppContent getInAppContent() {
      return this.survey;
   }

   /** The web view (its URL is the entry's page), under the name InboxEntry calls it by. */
   public MdmWebView getItem() {
      return this.webView;
   }
}
