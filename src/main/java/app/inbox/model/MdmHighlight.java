/*
 * Wraps a single Boolean flag read from and written to the "inbox" key; a missing or unreadable
 * value leaves it null and is reported through ErrorReporter. MdmNotification.getDarkText reads
 * this flag.
 */
package app.inbox.model;

import java.io.Serializable;

import org.json.JSONObject;

import app.config2.ErrorReporter;

public class MdmHighlight implements Serializable {
   private Boolean inbox;
   public MdmHighlight(JSONObject json) {
      this.parseJson(json);
   }

   public void parseJson(JSONObject json) {
      try {
         this.inbox = json.getBoolean("inbox");
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

   }

   public Boolean getInbox() {
      return this.inbox;
   }

   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         json.put("inbox", this.inbox);
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return json;
   }
}
