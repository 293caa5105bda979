package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import selteno.jbus.database.ReceivedPushNotificationVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The push messages received on the device (BelnorelGCMListenerService saves each one before it
 * is shown), listed per type on the push messages screen (PushMessagesAdapter: type 9 push
 * messages, type 10 SMS-like messages). SQLite; the row id goes to rowId.
 */
public class PushNotificationDao {

    static final String DATABASE_NAME = "push_notifications.db";
    static final int DATABASE_VERSION = 1;
    static final String TABLE = "received_push_notification";

    private static final String[] COLUMNS = {"_id", "timestamp", "title", "body", "sound", "icon", "color", "url",
            "stop_id", "address", "latitude", "longitude", "notification_type", "is_read", "notification_id", "sender",
            "action_url", "token"};

    private static PushNotificationDao instance;

    private final OpenHelper helper;
    private final Context context;

    private PushNotificationDao(Context context) {
        this.context = context;
        this.helper = new OpenHelper(context);
    }

    /**
     * The application's store; a new Application (a new process) gets a new one.
     */
    public static synchronized PushNotificationDao getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.helper.close();
            }
            instance = new PushNotificationDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Inserts the message and sets its rowId.
     */
    public synchronized void save(ReceivedPushNotificationVO notification) {
        ContentValues values = new ContentValues();
        values.put("timestamp", notification.timestamp);
        values.put("title", notification.title);
        values.put("body", notification.body);
        values.put("sound", notification.sound);
        values.put("icon", notification.icon);
        values.put("color", notification.color);
        values.put("url", notification.url);
        values.put("stop_id", notification.stopId);
        values.put("address", notification.address);
        values.put("latitude", notification.latitude);
        values.put("longitude", notification.longitude);
        values.put("notification_type", notification.notificationType);
        values.put("is_read", notification.read ? 1 : 0);
        values.put("notification_id", notification.notificationId);
        values.put("sender", notification.sender);
        values.put("action_url", notification.actionUrl);
        values.put("token", notification.token);
        notification.rowId = helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
    }

    /**
     * @return the messages of one type, newest first
     */
    public List<ReceivedPushNotificationVO> findByType(int notificationType) {
        List<ReceivedPushNotificationVO> notifications = new ArrayList<ReceivedPushNotificationVO>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, "notification_type = ?",
                new String[]{String.valueOf(notificationType)}, null, null, "timestamp DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                ReceivedPushNotificationVO notification = new ReceivedPushNotificationVO();
                notification.rowId = cursor.getLong(0);
                notification.timestamp = cursor.getLong(1);
                notification.title = cursor.getString(2);
                notification.body = cursor.getString(3);
                notification.sound = cursor.getString(4);
                notification.icon = cursor.getString(5);
                notification.color = cursor.getString(6);
                notification.url = cursor.getString(7);
                notification.stopId = cursor.isNull(8) ? null : cursor.getLong(8);
                notification.address = cursor.getString(9);
                notification.latitude = cursor.isNull(10) ? null : cursor.getDouble(10);
                notification.longitude = cursor.isNull(11) ? null : cursor.getDouble(11);
                notification.notificationType = cursor.getInt(12);
                notification.read = cursor.getInt(13) != 0;
                notification.notificationId = cursor.isNull(14) ? null : cursor.getLong(14);
                notification.sender = cursor.getString(15);
                notification.actionUrl = cursor.getString(16);
                notification.token = cursor.getString(17);
                notifications.add(notification);
            }
        } finally {
            cursor.close();
        }
        return notifications;
    }

    /**
     * Marks one message as read (the list shows unread messages highlighted).
     */
    public synchronized void markRead(ReceivedPushNotificationVO notification) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        helper.getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(notification.rowId)});
        notification.read = true;
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "timestamp INTEGER, "
                    + "title TEXT, "
                    + "body TEXT, "
                    + "sound TEXT, "
                    + "icon TEXT, "
                    + "color TEXT, "
                    + "url TEXT, "
                    + "stop_id INTEGER, "
                    + "address TEXT, "
                    + "latitude REAL, "
                    + "longitude REAL, "
                    + "notification_type INTEGER, "
                    + "is_read INTEGER NOT NULL DEFAULT 0, "
                    + "notification_id INTEGER, "
                    + "sender TEXT, "
                    + "action_url TEXT, "
                    + "token TEXT)");
            db.execSQL("CREATE INDEX idx_push_type ON " + TABLE + " (notification_type)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
