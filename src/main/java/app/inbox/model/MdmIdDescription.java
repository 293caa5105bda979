/*
 * Holds an id and description pair mapped to and from org.json under the keys "id" and
 * "description".
 */
package app.inbox.model;

import java.io.Serializable;

import org.json.JSONObject;

import app.config2.ErrorReporter;

public class MdmIdDescription implements Serializable {
   private String id;
   private String description;
   public MdmIdDescription(JSONObject json) {
      this.parseJson(json);
   }

   /**
    * id is read first, so a missing "description" leaves id set and description null; any failure
    * goes to ErrorReporter instead of propagating to the constructor.
    */
   public void parseJson(JSONObject json) {
      try {
         this.id = json.getString("id");
         this.description = json.getString("description");
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }
   }

   public String getDescription() {
      return this.description;
   }

   public String getId() {
      return this.id;
   }

   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         json.put("id", this.id);
         json.put("description", this.description);
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return json;
   }
}
