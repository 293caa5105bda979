/*
 * Holds a web page's title and URL, either given directly or read from an org.json object under
 * "title" and "url"; toJson writes the same keys back.
 */
package app.inbox.model;

import java.io.Serializable;

import org.json.JSONObject;

import app.config2.ErrorReporter;

public class MdmWebView implements Serializable {
   private static final long serialVersionUID = -3827985674675266831L;
   private String title;
   private String url;
   public MdmWebView(JSONObject json) {
      this.parseJson(json);
   }

   /**
    * title is read first, so when it is missing getString throws, url is never read and both stay
    * null; the failure goes to ErrorReporter.
    */
   public void parseJson(JSONObject json) {
      try {
         this.title = json.getString("title");
         this.url = json.getString("url");
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }
   }

   public String getTitle() {
      return this.title;
   }

   public String getUrl() {
      return this.url;
   }

   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         json.put("title", this.title);
         json.put("url", this.url);
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return json;
   }

   public MdmWebView(String title, String url) {
      this.title = title;
      this.url = url;
   }
}
