/*
 * Represents one inbox message, filled from an org.json object by parseJson and written back by
 * toJson under the same keys, with "dateEnd" as text in JsonHelper's date format and "content" as
 * a nested MdmPageContent. unread starts true and changes only through a present "unread" key or
 * setUnread. Both directions catch every failure and report it through ErrorReporter, so a bad
 * payload yields a partly filled object rather than an exception.
 */
package app.inbox.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.config2.ErrorReporter;
import app.config2.JsonHelper;

import app.serialization.JsonKey;

public class InboxMessage implements Serializable {
   @JsonKey("id")
   private String id;
   @JsonKey("title")
   private String title;
   @JsonKey("body")
   private String body;
   @JsonKey("dateEnd")
   private Date dateEnd;
   @JsonKey("logo")
   private String logo;
   @JsonKey("category")
   private String category;
   @JsonKey("content")
   private MdmPageContent content;
   @JsonKey("unread")
   private Boolean unread = true;
   public InboxMessage(JSONObject json) {
      this.parseJson(json);
   }

   public InboxMessage() {
   }

   /**
    * id, title, body and category are required and content is parsed last, so a failure on any
    * earlier required key leaves content null.
    */
   public void parseJson(JSONObject json) {
      try {
         DateFormat sdf = JsonHelper.getDateFormat();
         this.id = json.getString("id");
         this.title = json.getString("title");
         this.body = json.getString("body");
         if (json.has("dateEnd")) {
            this.dateEnd = sdf.parse(json.getString("dateEnd"));
         }

         if (json.has("logo")) {
            this.logo = json.getString("logo");
         }

         this.category = json.getString("category");
         if (json.has("unread")) {
            this.unread = json.getBoolean("unread");
         }

         this.content = new MdmPageContent(json.getJSONObject("content"));
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

   }

   public String getBody() {
      return this.body;
   }

   public String getCategory() {
      return this.category;
   }

   public MdmPageContent getContent() {
      return this.content;
   }

   public Date getDateEnd() {
      return this.dateEnd;
   }

   public String getId() {
      return this.id;
   }

   public String getLogo() {
      return this.logo;
   }

   public String getTitle() {
      return this.title;
   }

   public Boolean getUnread() {
      return this.unread;
   }

   public void setUnread(Boolean unread) {
      this.unread = unread;
   }

   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         DateFormat sdf = JsonHelper.getDateFormat();
         json.put("id", this.id);
         json.put("title", this.title);
         json.put("body", this.body);
         if (this.dateEnd != null) {
            json.put("dateEnd", sdf.format(this.dateEnd));
         }

         json.put("logo", this.logo);
         json.put("category", this.category);
         json.put("unread", this.unread);
         // content is written last; if it is null this call throws, the catch reports it, and the
         // object returned still holds the keys put before.
         json.put("content", this.content.toJson());
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return json;
   }
}
