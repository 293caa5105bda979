/*
 * Wraps an MdmNotification for in-app display together with an optional dateLater time, which
 * setDateLater can change. In JSON the notification sits under "data" and dateLater is text in
 * JsonHelper's date format; parseJson and toJson use the same keys, so one's output can be fed to
 * the other.
 */
package app.inbox.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.config2.ErrorReporter;
import app.config2.JsonHelper;

public class MdmInAppItem implements Serializable {
   private MdmNotification notification;
   private Date dateLater;

   public MdmInAppItem(MdmNotification notification) {
      this.notification = notification;
   }

   public static String typeName() {
      return "MDMInAppItem";
   }

   public void parseJson(JSONObject json) {
      try {
         DateFormat sdf = JsonHelper.getDateFormat();
         // A missing or non-object "data" throws before dateLater is read, so both stay unset.
         this.notification = new MdmNotification(json.getJSONObject("data"));
         if (json.has("dateLater")) {
            this.dateLater = sdf.parse(json.getString("dateLater"));
         }
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }
   }

   public MdmNotification getNotification() {
      return this.notification;
   }

   public Date getDateLater() {
      return this.dateLater;
   }

   public void setDateLater(Date dateLater) {
      this.dateLater = dateLater;
   }

   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         DateFormat sdf = JsonHelper.getDateFormat();
         // With a null notification this throws, and the catch returns an empty object with no
         // dateLater.
         json.put("data", this.notification.toJson());
         if (this.dateLater != null) {
            json.put("dateLater", sdf.format(this.dateLater));
         }
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return json;
   }

   public MdmInAppItem(JSONObject json) {
      this.parseJson(json);
   }
}
