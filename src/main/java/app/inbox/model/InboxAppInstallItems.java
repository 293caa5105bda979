/*
 * Groups a timestamp with a list of InboxMessage entries and maps both to and from org.json, using
 * JsonHelper's date format for "dateTime" and an array of message objects for "appInstall". The
 * JSON constructor leaves absent keys as null, while the no-argument one starts with the current
 * time and an empty array, so its toJson writes "appInstall": []. Failures are reported through
 * ErrorReporter instead of thrown.
 */
package app.inbox.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.ErrorReporter;
import app.config2.JsonHelper;

import app.serialization.JsonKey;

public class InboxAppInstallItems implements Serializable {
   @JsonKey("dateTime")
   private Date dateTime;
   @JsonKey("appInstall")
   private InboxMessage[] appInstalls;
   public static String typeName() {
      return "MDMInboxAppInstallItems";
   }

   public void parseJson(JSONObject json) {
      try {
         DateFormat sdf = JsonHelper.getDateFormat();
         if (json.has("dateTime")) {
            this.dateTime = sdf.parse(json.getString("dateTime"));
         }

         if (json.has("appInstall")) {
            JSONArray appInstallMessages = json.getJSONArray("appInstall");
            List<InboxMessage> list = new ArrayList<>();

            // Each element goes through InboxMessage's own parser, which catches its own failures,
            // so a malformed message is still added with partial fields; only a non-object element
            // stops the loop here, and then appInstalls is left unchanged because the array is
            // assigned after the loop.
            for(int index = 0; index < appInstallMessages.length(); ++index) {
               JSONObject appInstallMessageJson = appInstallMessages.getJSONObject(index);
               InboxMessage inboxMessage = new InboxMessage(appInstallMessageJson);
               list.add(inboxMessage);
            }

            this.appInstalls = list.toArray(new InboxMessage[0]);
         }
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

   }

   public InboxMessage[] getAppInstalls() {
      return this.appInstalls;
   }

   public Date getDateTime() {
      return this.dateTime;
   }

   public void setAppInstalls(InboxMessage[] appInstalls) {
      this.appInstalls = appInstalls;
   }

   public void setDateTime(Date dateTime) {
      this.dateTime = dateTime;
   }

   public JSONObject toJson() {
      JSONObject json = new JSONObject();

      try {
         DateFormat sdf = JsonHelper.getDateFormat();
         if (this.dateTime != null) {
            json.put("dateTime", sdf.format(this.dateTime));
         }

         JSONArray appInstallMessages = new JSONArray();
         // The key is written only for a non-null array; an empty array still yields an empty JSON
         // list.
         if (this.appInstalls != null) {
            InboxMessage[] items = this.appInstalls;
            int count = items.length;

            for(int index = 0; index < count; ++index) {
               InboxMessage appInstall = items[index];
               appInstallMessages.put(appInstall.toJson());
            }

            json.put("appInstall", appInstallMessages);
         }
      } catch (Throwable ex) {
         ErrorReporter.reportError(ex, "mdm-notification", 4);
      }

      return json;
   }

   public InboxAppInstallItems(JSONObject json) {
      this.parseJson(json);
   }

   public InboxAppInstallItems() {
      this.dateTime = new Date();
      this.appInstalls = new InboxMessage[0];
   }
}
