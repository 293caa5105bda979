/*
 * Wraps an MdmNotification with the reader's unread flag and a status of new, bookmarked or
 * archived. The three are converted to and from JSON under the keys data, unread and status.
 * Status is written with its lowercase toString and read back through Status.fromValue.
 */
package app.inbox.model;

import java.io.Serializable;

import org.json.JSONObject;

import app.config2.ErrorReporter;

public class NotificationItem implements Serializable {

    public enum Status {
        NEW("new"),
        BOOKMARK("bookmark"),
        ARCHIVED("archived"),
        ;

        private String value;

        private Status(String v) {
            value = v.toLowerCase();
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Maps a stored word back to a Status: null, "new" and any unmatched text fall through to
         * NEW, and so does a differently cased word such as "Bookmark".
         */
        public static Status fromValue(String v) {
            if (v != null) {
                switch (v) {
                    case "bookmark":
                        return Status.BOOKMARK;
                    case "archived":
                        return Status.ARCHIVED;
                }
            }
            return Status.NEW;
        }
    }

    private static final String TYPE_NAME = "MDMInboxNotificationItem";

    private MdmNotification data;

    private Boolean unread;

    private Status status;

    public static String typeName() {
        return TYPE_NAME;
    }

    /**
     * A freshly wrapped notification starts unread and NEW.
     */
    public NotificationItem(MdmNotification data) {
        this.data = data;
        this.status = Status.NEW;
        this.unread = true;
    }

    public NotificationItem(JSONObject object) {
        fromJson(object);
    }

    public void fromJson(JSONObject object) {
        try {
            data = new MdmNotification(object.getJSONObject("data"));
            // unread and status are required after data; a missing key stops the parse here, and
            // an object made by the JSON constructor then keeps null in the remaining fields.
            unread = object.getBoolean("unread");
            status = Status.fromValue(object.getString("status"));
        } catch (Throwable x) {
            ErrorReporter.reportError(x, "mdm-notification", 4);
        }
    }

    public MdmNotification getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public Boolean getUnread() {
        return unread;
    }

    public void setStatus(Status s) {
        status = s;
    }

    public void setUnread(Boolean u) {
        unread = u;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // data and status are dereferenced without checks; if either is null, the method stops
            // there and returns only the keys already put.
            object.put("data", data.toJson());
            object.put("unread", unread);
            object.put("status", status.toString());
        } catch (Throwable x) {
            ErrorReporter.reportError(x, "mdm-notification", 4);
        }
        return object;
    }
}
