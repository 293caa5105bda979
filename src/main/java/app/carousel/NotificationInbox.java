/*
 * Stores inbox notifications as one JSON array under the notification type name plus "[]", and
 * reports deletes, shares and status changes to the server. Every read goes through
 * getNotifications. Each write reads the whole array, rebuilds it and saves it whole. Reports are
 * posted from a new thread per call, and failures go to ErrorReporter instead of being thrown.
 */
package app.carousel;

import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.util.ArrayList;

import app.config2.DeviceRegistration;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;
import app.inbox.model.MdmNotification;
import app.inbox.model.NotificationItem;
import app.net2.HttpClient;
import app.net2.ResponseCallback;

import app.storage.LocalStorage;
import app.settings.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationInbox {

    /**
     * Sends the notification's campaign, pushset and its own timestamp, not the current time, to
     * "notificationInboxDelete". Without a registration record nothing is sent. Errors are
     * reported at INFO and not thrown.
     */
    private static void reportInboxDelete(MdmNotification text, Context context) {
        JSONObject obj = new JSONObject();
        try {
            DateFormat df = JsonHelper.getDateFormat();

            obj.put("campaign", text.getCampaign());
            obj.put("pushset", text.getPushset());
            obj.put("dateTime", df.format(text.getDateTime()));

            AppConfig config = DeviceRegistration.loadRecord(context);
            if (config != null) {
                String url = config.getServices().getUrl("notificationInboxDelete", context);
                String contents = obj.toString();
                queueReport(contents, url, context);
            }
        }
        catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-inbox", Log.INFO);
        }
    }

    /**
     * Sends the same three fields as the delete report to "notificationInboxShare".
     */
    private static void reportInboxShare(MdmNotification text, Context context) {
        JSONObject obj = new JSONObject();
        try {
            DateFormat df = JsonHelper.getDateFormat();

            obj.put("campaign", text.getCampaign());
            obj.put("pushset", text.getPushset());
            obj.put("dateTime", df.format(text.getDateTime()));

            AppConfig config = DeviceRegistration.loadRecord(context);
            if (config != null) {
                String url = config.getServices().getUrl("notificationInboxShare", context);
                String contents = obj.toString();

                queueReport(contents, url, context);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-inbox", Log.INFO);
        }
    }

    /**
     * Adds the status name, and the unread argument under the "read" key, to the delete report's
     * fields. It then posts them to "notificationInboxStatus".
     */
    private static void reportInboxStatus(MdmNotification text, NotificationItem.Status status, boolean unread, Context context) {
        JSONObject obj = new JSONObject();
        try {
            DateFormat df = JsonHelper.getDateFormat();

            obj.put("campaign", text.getCampaign());
            obj.put("pushset", text.getPushset());
            obj.put("dateTime", df.format(text.getDateTime()));
            obj.put("status", status.toString());
            obj.put("read", unread);

            AppConfig config = DeviceRegistration.loadRecord(context);
            if (config != null) {
                String url = config.getServices().getUrl("notificationInboxStatus", context);

                String contents = obj.toString();

                queueReport(contents, url, context);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-inbox", Log.INFO);
        }
    }

    /**
     * The callbacks ignore the response; only an exception thrown by the postJson call itself is
     * reported.
     */
    private static void queueReport(String contents, String url, Context context) {
        try {
            HttpClient.postJson(context, contents, url, HttpClient.HttpMethod.POST, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {

                }

                @Override
                public void onError(int statusCode) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable t) {
            ErrorReporter.reportError(new Throwable("Could not save push report in queue.", t), "mdm-inbox", Log.INFO);
        }
    }

    /**
     * Puts the new item first and the stored ones after it, so the array runs newest first. Ids
     * are not checked, so saving an id that is already stored keeps both copies.
     */
    public static void saveNotification(NotificationItem notificationItem, Context context){
        NotificationItem[] notificationItems = getNotifications(context);

        JSONArray jsonArray = new JSONArray();
        jsonArray.put(notificationItem.toJson());

        for (NotificationItem  nItem: notificationItems) {
            jsonArray.put(nItem.toJson());
        }
        String newdata = jsonArray.toString();
        LocalStorage.save(context.getApplicationContext(), newdata, NotificationItem.typeName() + "[]");
    }

    /**
     * Returns the first match in stored order, or null when there is none. Since saveNotification
     * adds new items at the front, the most recently saved copy wins when ids repeat.
     */
    public static NotificationItem findNotification(String id, Context context){
        NotificationItem[] items = getNotifications(context);

        for (NotificationItem item : items){
            if (item.getData().getId().equals(id)){
                return item;
            }
        }
        return null;
    }

    /**
     * Text that isn't a JSON array reads as empty. Each entry that fails to parse is reported and
     * skipped, so one bad entry doesn't hide the others. The result is never null.
     */
    public static NotificationItem[] getNotifications(Context context) {
        String contents = LocalStorage.load(context.getApplicationContext(), NotificationItem.typeName() + "[]");

        JSONArray arr;
        try {
            arr = new JSONArray(contents);
        } catch (JSONException e) {
            arr = new JSONArray();
        }
        ArrayList<NotificationItem> retList = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject obj = arr.getJSONObject(i);
                retList.add(new NotificationItem(obj));
            } catch (Throwable t) {
                ErrorReporter.reportError(t, "mdm-notification", Log.INFO);
            }
        }
        NotificationItem[] ret = retList.toArray(new NotificationItem[0]);
        return ret;
    }

    /**
     * Counts stored notifications whose unread flag is set. Each call reparses the whole stored
     * array.
     */
    public static int countUnread(Context context) {
        NotificationItem[] notifications = getNotifications(context);
        int count = 0;
        for (NotificationItem n: notifications) {
            if (n.getUnread()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Runs the delete report on a new thread so the record lookup and the request don't run on the
     * caller's thread. Escaping errors are reported under "mdm-notification".
     */
    public static void reportInboxDeleteAsync(final MdmNotification notification, final Context context) {
        Thread t = new Thread() {
            public void run() {
                try {
                    reportInboxDelete(notification, context);
                } catch (Throwable t) {
                    ErrorReporter.reportError(new Throwable("Could not process status.", t), "mdm-notification", Log.INFO);
                }
            }
        };

        t.start();
    }

    public static void reportInboxShareAsync(final MdmNotification notification, final Context context) {
        Thread t = new Thread() {
            public void run() {
                try {
                    reportInboxShare(notification, context);
                } catch (Throwable t) {
                    ErrorReporter.reportError(new Throwable("Could not process status.", t), "mdm-notification", Log.INFO);
                }
            }
        };

        t.start();
    }

    public static void reportInboxStatusAsync(final MdmNotification notification, NotificationItem.Status status, boolean unread, final Context context) {
        Thread t = new Thread() {
            public void run() {
                try {
                    reportInboxStatus(notification, status, unread, context);
                } catch (Throwable t) {
                    ErrorReporter.reportError(new Throwable("Could not process status.", t), "mdm-notification", Log.INFO);
                }
            }
        };

        t.start();
    }

    /**
     * Drops every stored entry with the same id and rewrites the array. If no entry matches, the
     * same content is written back.
     */
    public static void removeNotification(NotificationItem notification, Context context){
        NotificationItem[] notifications = getNotifications(context);
        JSONArray jsonArray = new JSONArray();
        for (NotificationItem nItem: notifications) {
            if (!nItem.getData().getId().equals(notification.getData().getId())){
                jsonArray.put(nItem.toJson());
            }
        }
        String newdata = jsonArray.toString();
        LocalStorage.save(context.getApplicationContext(), newdata, NotificationItem.typeName() + "[]");
    }

    /**
     * Replaces each entry with a matching id at its current position. Unlike saveNotification, an
     * id that isn't stored adds nothing.
     */
    public static void updateNotification(NotificationItem notification, Context context){
        NotificationItem[] notifications = getNotifications(context);
        JSONArray jsonArray = new JSONArray();
        for (NotificationItem nItem: notifications) {
            if (!nItem.getData().getId().equals(notification.getData().getId())){
                jsonArray.put(nItem.toJson());
            }
            else{
                jsonArray.put(notification.toJson());
            }
        }
        String newdata = jsonArray.toString();
        LocalStorage.save(context.getApplicationContext(), newdata, NotificationItem.typeName() + "[]");
    }
}
