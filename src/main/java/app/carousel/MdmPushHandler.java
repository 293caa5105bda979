/*
 * Handles incoming push data messages from start to finish. processMdmMessage filters a message by
 * sender, by duplicates (the same campaign plus pushset seen within 30 days) and by opt-out. It
 * then fetches the messaging token, and in the token callback it files the message into the inbox
 * and in-app stores, reports delivery, and shows it. Showing means either opening the content
 * directly when the app is in the foreground, or posting a system notification. Token and opt-in
 * state live in a locally stored token record: the token is queued for sending when it changes or
 * ages past the configured days, and an opt-in change is posted on each check until the backend
 * accepts it. Delivery, open and interaction reports are posted at once and also put in a report
 * queue whose receiver is then scheduled. Two static flags mark a notification being processed and
 * an opt-in post in flight, and the remaining helpers read the intent extras that the notification
 * receivers use.
 */
package app.carousel;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.IconCompat;

import br.com.quadevo.mdm.libs.android.core.receivers.QueueReceiver;
import br.com.quadevo.mdm.libs.android.notification.receivers.MDMNotificationReceiver;
import br.com.quadevo.mdm.libs.android.notification.receivers.MDMNotificationReceiverActivity;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.inbox.model.DeliveredRecord;
import app.inbox.model.MdmContent;
import app.inbox.model.MdmInAppItem;
import app.inbox.model.MdmNotification;
import app.inbox.model.MdmWebView;
import app.inbox.model.NotificationItem;
import app.inbox.model.TabSelection;
import app.inbox.model.TokenRecord;

import app.net2.HttpClient;
import app.net2.ResponseCallback;
import app.net2.VolleyManager;

import app.config2.DeviceRegistration;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;
import app.config2.MdmConfig;
import app.config2.RegistrationListener;
import app.config2.ReportQueue;

import app.model.AppConfig;
import app.model.OptInRecord;

import app.storage.LocalStorage;

import app.image.BitmapLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MdmPushHandler {
    /**
     * Set while one notification is being filed, reported and shown inside
     * processNotificationAsync. While it is true, isMdmMessage rejects new messages, so a push
     * arriving in that window is dropped by this handler rather than queued.
     */
    private static Boolean isProcessing = false;
    /**
     * True while an opt-in post from sendOptInStatus is in flight. It is cleared in that request's
     * onFinished or when sendOptInStatus throws, so later calls do not start another post while it
     * is set.
     */
    private static Boolean isOptInSending = false;

    /**
     * The extra keys read by these accessors are the same keys that showNotification and the
     * notification builders below write into their intents or bundles. A value of another type
     * stored under the key makes the cast throw.
     */
    public static MdmWebView getWebviewExtra(Intent intent) {
        return (MdmWebView) intent.getSerializableExtra("webview_intent_key");
    }

    public static Boolean hasDataExtra(Intent intent) {
        return intent.hasExtra("data_intent_key");
    }

    public static Boolean hasInboxConfigExtra(Intent intent) {
        return intent.hasExtra("inbox_config_key");
    }

    public static Boolean hasWebviewExtra(Intent intent) {
        return intent.hasExtra("webview_intent_key");
    }

    public static Boolean isAutoOpenExtra(Intent intent) {
        // Defaults to false when the extra is absent. showNotification sets it to true only for
        // content it opens on its own while the app is in the foreground.
        return intent.getBooleanExtra("is_auto_open_intent_key", false);
    }

    /**
     * The auto-update switch defaults to true when it was never written. If reading the
     * preferences throws, the error is reported and false is returned, so fetchToken then skips
     * sending the token.
     */
    public static boolean isAutoUpdateTokenEnabled(Context context) {
        boolean result = false;
        try {
            result = context
                    .getSharedPreferences("MDMNotificationPrefs", Context.MODE_PRIVATE)
                    .getBoolean("MDMNotificationAutoUpdateToken", true);
        } catch (Exception e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
        return result;
    }

    /**
     * Looks for a running process of this app whose importance is foreground, matching the process
     * name against the package name. A null activity manager or a null process list counts as
     * background, and so does a process running under any other name.
     */
    private static Boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) return false;
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Boolean hasInboxExtra(Intent intent) {
        return intent.getBooleanExtra("is_inbox_intent_key", false);
    }

    /**
     * Accepts only maps whose sender value is exactly mdm, and only while no other notification is
     * being processed. Any error during the check is reported and treated as not an MDM message.
     */
    public static Boolean isMdmMessage(Map<String, String> data) {
        try {
            return !isProcessing && data != null &&
                    data.get("sender") != null && data.get("sender").equals("mdm");
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
            return false;
        }
    }

    /**
     * Not a plain flag read: it turns the stored opt-out flag into a desired opt-in and asks
     * sendOptInStatus, which may post the opt-in to the backend as a side effect. The result is
     * true whenever sendOptInStatus does not report an accepted opt-in, so a user who has just
     * opted in still counts as opted out until the post succeeds. If reading the preferences
     * throws, false is returned.
     */
    public static boolean isOptedOut(final Context context) {
        boolean result = false;
        try {
            result = !sendOptInStatus(context, !context
                    .getSharedPreferences("MDMNotificationPrefs", Context.MODE_PRIVATE)
                    .getBoolean("MDMNotificationOptOut", false));
        } catch (Exception e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
        return result;
    }

    /**
     * A refresh is needed when there is no stored record or date, when the stored date plus the
     * configured expiry days lies in the past, or when the token differs from the stored one.
     * Example: with 30 expiry days, a record saved at day 0 with the same token is kept until now
     * passes day 0 plus 30 days, then refreshed. The token must be non-null, which
     * sendTokenToServer checks before calling.
     */
    private static boolean needsTokenRefresh(
            TokenRecord record,
            final String token,
            final Context context
    ) {
        boolean needsNewToken = record == null || record.getDate() == null;
        if (!needsNewToken) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(record.getDate());
            calendar.add(Calendar.DAY_OF_MONTH, MdmConfig.getPushTokenExpireDays(context.getApplicationContext()));
            needsNewToken = calendar.getTimeInMillis() < new Date().getTime() || !token.equals(record.getToken());
        }
        return needsNewToken;
    }

    /**
     * Runs reportInteraction on a new thread so the caller does not wait for it. Errors are
     * wrapped with a message and reported instead of reaching the thread's uncaught handler.
     */
    public static void reportInteractionAsync(
            final MdmNotification notification,
            final String itemId,
            final Context context
    ) {
        new Thread() {
            public void run() {
                try {
                    reportInteraction(notification, itemId, context);
                } catch (Throwable e) {
                    ErrorReporter.reportError(
                            new Throwable("Could not process interact.", e),
                            "mdm-notification",
                            4
                    );
                }
            }
        }.start();
    }

    /**
     * Entry point for a received data map. The duplicate check runs before recordDelivered stores
     * this campaign and pushset, so a repeat of the same pair within 30 days stops here.
     * recordDelivered runs synchronously, before the asynchronous display has started.
     */
    public static void processMdmMessage(Map<String, String> data, final Context context) {
        if (data != null && isMdmMessage(data)) {
            MdmNotification notification = new MdmNotification(data);
            // Evaluation short-circuits: isOptedOut, which may post the opt-in, runs only for
            // pairs that are not duplicates.
            if (!isDuplicate(notification, context) && !isOptedOut(context)) {
                processNotificationAsync(notification, context);
                recordDelivered(notification, context);
            }
        }
    }

    /**
     * Files and displays the notification only from the fetchToken listener. That listener fires
     * after the token task completes, whether it succeeded or failed. If fetchToken returns early
     * because the device is unregistered or opted out, onStart never runs and nothing happens
     * here.
     */
    public static void processNotificationAsync(
            final MdmNotification notification,
            final Context context
    ) {
        fetchToken(context, new RegistrationListener() {
            @Override
            public void onStart() {
                try {
                    // The flag is checked in the token callback, not when the message arrives. A
                    // second callback that finds it set skips the whole block, and isMdmMessage
                    // rejects new messages while it is set.
                    if (!isProcessing) {
                        isProcessing = true;
                        if (notification.hasFeature(MdmNotification.MdmChannel.INBOX)) {
                            // Stays empty when the content or its web view is missing, because any
                            // exception from that chain is swallowed. Only notifications with a
                            // non-empty web view URL go into the inbox.
                            String url = "";
                            try {
                                url = notification.getContent().getWebView().getUrl();
                            } catch (Exception e) {}

                            if (!url.isEmpty()) {
                                NotificationItem notificationItem = new NotificationItem(notification);
                                NotificationInbox.saveNotification(notificationItem, context);
                            }
                        }

                        if (notification.hasFeature(MdmNotification.MdmChannel.INAPP)) {
                            InAppManager.addItem(new MdmInAppItem(notification), context);
                        }
                        // Order matters: the inbox and in-app stores are written before
                        // showNotification, which for in-app surveys looks the item up again
                        // through InAppManager.findItem.
                        reportDelivered(notification, context);
                        showNotification(notification, context);
                    }
                } catch (Throwable e) {
                    ErrorReporter.reportError(e, "mdm-notification", 4);
                } finally {
                    // Cleared in finally so that an exception while filing, reporting or showing
                    // does not leave later messages rejected by isMdmMessage.
                    isProcessing = false;
                }
            }
        });
    }

    /**
     * Reports the open on a new thread, then marks the matching inbox entry as read. The lookup
     * uses the notification id, and entries that are already read or not in the inbox are left
     * alone.
     */
    public static void reportOpenAsync(
            final MdmNotification notification,
            final String itemId,
            final Boolean autoOpen,
            final Context context
    ) {
        new Thread() {
            public void run() {

                try {
                    reportOpen(notification, itemId, autoOpen, context);
                    NotificationItem item = NotificationInbox.findNotification(notification.getId(), context);
                    if (item != null && item.getUnread()) {
                        item.setUnread(false);
                        NotificationInbox.updateNotification(item, context);
                    }
                } catch (Throwable e) {
                    ErrorReporter.reportError(
                            new Throwable("Could not process open.", e),
                            "mdm-notification",
                            4
                    );
                }
            }
        }.start();
    }

    /**
     * Stores the token and queues it only when needsTokenRefresh says so. The new record keeps the
     * previous opt-in record and is saved before the request is queued, so a repeat call with the
     * same token within the expiry window sends nothing.
     */
    public static void sendTokenToServer(final String token, final Context context) {
        if (!DeviceRegistration.isRegistered(context)) {
            return;
        } else if (isOptedOut(context)) {
            return;
        }

        try {
            // A null or empty token is treated as a removal: clearToken stores an empty token
            // record and queues a DELETE.
            if (token == null || token.isEmpty())
                clearToken(context);
            else {
                TokenRecord record = loadTokenRecord(context);
                if (needsTokenRefresh(record, token, context)) {
                    // Captured before record is replaced, so both the new stored record and the
                    // queued payload carry the opt-in state that was stored with the old token.
                    OptInRecord optInRecord = record != null ? record.getOptIn() : null;
                    record = new TokenRecord(token);
                    if (optInRecord != null) record.setOptIn(optInRecord);
                    saveTokenRecord(record, context);
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("token", token);
                    jsonData.put(
                            "optIn",
                            new JSONObject(
                                    JsonHelper
                                            .getJsonMapper()
                                            .toJson(optInRecord)
                            )
                    );
                    // The POST is not sent here. It goes into the report queue under
                    // notificationToken, and QueueReceiver is then scheduled for that queue.
                    ReportQueue.enqueue(
                            "notificationToken",
                            jsonData.toString(),
                            "POST",
                            new Date(),
                            context
                    );
                    (new QueueReceiver()).schedule(context);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
    }

    /**
     * Builds a conversation-style notification around the first gallery item. The large icon, if
     * any, becomes the sender's avatar, the body becomes the first message, and the GIF bytes,
     * written to a cache file and shared through FileProvider, become the second message. Two
     * downloads are chained: the icon through Volley's ImageLoader, then the GIF through
     * HttpClient.getBytes.
     */
    private static void showImageNotification(MdmNotification notification, final Context context) {
        String url = notification.getIconLarge();
        ImageLoader imageLoader = VolleyManager.getInstance(context).getImageLoader();
        ImageLoader.ImageListener iconListener = new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean b) {
                Bitmap bitmap = response != null ? response.getBitmap() : null;
                // Volley first answers at once without a bitmap while the icon loads; only its
                // later answer, or the null response of a push without an icon, goes on.
                if (response != null && bitmap == null)
                    return;
                // Only the first gallery entry is used. showNotification calls this only when the
                // gallery has at least one entry and the first picture's path ends in gif.
                String gifUrl = notification.getContent().getGallery()[0].getPicture();

                HttpClient.getBytes(context, gifUrl, new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] binaryGIF) {
                        if (binaryGIF != null) {
                            try {
                                // The gallery item id names the cache file, so a later push with
                                // the same item id overwrites the earlier file. resolveInside
                                // throws if the id would place the file outside the images
                                // directory.
                                String fileName = notification.getContent().getGallery()[0].getId();
                                ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
                                // FileProvider.getUriForFile throws for files outside the roots
                                // configured for the authority, so the images cache directory has
                                // to be one of them. If it is not, the exception is reported and
                                // no notification is posted.
                                File directory = new File(cw.getCacheDir(), "images");
                                if (!directory.exists()) directory.mkdirs();
                                File file = resolveInside(directory, fileName + ".gif");
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(binaryGIF);
                                fos.close();
                                String textContent = notification.getTitle();

                                Person user = new Person.Builder()
                                        .setIcon(bitmap != null ? IconCompat.createWithBitmap(bitmap) : null)
                                        .setName(textContent)
                                        .build();

                                // The image message has empty text. Setting its data to the file
                                // URI with the image/ type makes it an image message that follows
                                // the body text in the conversation.
                                NotificationCompat.MessagingStyle.Message imsg = new NotificationCompat.MessagingStyle.Message(
                                        "",
                                        new Date().getTime(),
                                        user
                                );
                                imsg.setData("image/", FileProvider.getUriForFile(
                                        context,
                                        context.getPackageName() + ".provider",
                                        file));

                                String bodyText = notification.getBody();
                                NotificationCompat.MessagingStyle mstype = new NotificationCompat.MessagingStyle(user)
                                        .addMessage(bodyText, new Date().getTime(), user)
                                        .addMessage(imsg)
                                        .setGroupConversation(false);

                                Intent intent3 = new Intent(context, MDMNotificationReceiverActivity.class);
                                intent3.putExtra("data_intent_key", notification);
                                // The request code is the current time truncated to int, which
                                // gives each notification its own PendingIntent. With one shared
                                // code, FLAG_UPDATE_CURRENT would replace the extras of an earlier
                                // notification's intent with this one's. FLAG_IMMUTABLE is
                                // required on API 31 and up.
                                int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                                PendingIntent contentIntent = PendingIntent.getActivity(
                                        context,
                                        (int) System.currentTimeMillis(),
                                        intent3,
                                        flags
                                );

                                Notification con_builder = new NotificationCompat.Builder(context, "handsMDM")
                                      .setSmallIcon(NotificationIcons.smallIconRes)
                                        .setCategory("msg")
                                        .setStyle(mstype)
                                        .setAutoCancel(true)
                                        .setContentIntent(contentIntent)
                                        .build();
                                NotificationManager mNotificationManager = (NotificationManager)
                                        context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (mNotificationManager != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // On Android 8 and up the channel must exist before
                                        // notify, and creating it again does not reset it. Once
                                        // the channel exists the system keeps its first
                                        // importance, so whichever of this HIGH call and the
                                        // DEFAULT one in showNotification runs first decides it.
                                        NotificationChannel channel = new NotificationChannel("handsMDM", "Acme Push", NotificationManager.IMPORTANCE_HIGH);
                                        mNotificationManager.createNotificationChannel(channel);
                                    }
                                    mNotificationManager.notify(NotificationIdGenerator.nextId(), con_builder);
                                }
                            } catch (Exception e) {
                                ErrorReporter.reportError(e, "mdm-notification", 4);
                            }
                        }
                    }
                });



            }
        };
        // Without a large icon URL the listener is called directly with a null container. That
        // passes the guard in onResponse and continues without an avatar.
        if (url != null) {
            imageLoader.get(url, iconListener);
        } else {
            iconListener.onResponse(null, true);
        }
    }

    /**
     * Canonicalizes both paths, which resolves .. and symbolic links, and requires the target to
     * lie strictly below the directory. Example: base /cache/images with name ../x.gif resolves to
     * /cache/x.gif, which lacks the /cache/images/ prefix, so IOException is thrown. A name that
     * resolves to the directory itself also fails, because the separator is required.
     */
    private static File resolveInside(File directory, String name) throws IOException {
        File base = directory.getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Fetches the token and sends it if needed, with no follow-up listener. It is used after an
     * accepted opt-in and by enable.
     */
    public static void refreshToken(Context context) {
        fetchToken(context, null);
    }

    /**
     * Both guards must pass before the Firebase token is requested. The listener runs in finally,
     * so it fires after every completed task, successful or not, and even if sending the token
     * throws. It does not fire when a guard returns early or when getToken itself throws.
     */
    private static void fetchToken(final Context context, final RegistrationListener listener) {
        if (!DeviceRegistration.isRegistered(context)) {
            return;
        } else if (isOptedOut(context)) {
            return;
        }

        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                    new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            try {
                                if (task.isSuccessful()) {
                                    String token = task.getResult();
                                    // With auto-update switched off, the token is obtained but
                                    // nothing is stored or sent.
                                    if (isAutoUpdateTokenEnabled(context)) {
                                        sendTokenToServer(token, context);
                                    }
                                }
                            } catch (Throwable e) {
                                ErrorReporter.reportError(e, "mdm-notification", 4);
                            } finally {
                                if (listener != null) listener.onStart();
                            }
                        }
                    }
            );
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
    }

    /**
     * Stores a token record with an empty token and queues a DELETE with an empty body for
     * notificationToken. Like sendTokenToServer, it does nothing for an unregistered or opted-out
     * device.
     */
    public static void clearToken(final Context context) {
        if (!DeviceRegistration.isRegistered(context)) {
            return;
        } else if (isOptedOut(context)) {
            return;
        }

        try {
            saveTokenRecord(new TokenRecord(""), context);
            ReportQueue.enqueue(
                    "notificationToken",
                    "",
                    "DELETE",
                    new Date(),
                    context
            );
            (new QueueReceiver()).schedule(context);
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
    }

    /**
     * Rewrites the whole delivered list on every message: entries dated at or before 30 days ago
     * are dropped, then this campaign and pushset are appended. Example: an entry 31 days old is
     * removed and one 29 days old is kept, so isDuplicate only catches repeats within about 30
     * days.
     */
    private static void recordDelivered(MdmNotification notification, Context context) {
        DeliveredRecord[] savedRecords = loadDeliveredRecords(context);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -30);
        long expires = calendar.getTimeInMillis();
        List<DeliveredRecord> records = new ArrayList<>();
        for (DeliveredRecord record : savedRecords) {
            if (record.getDate().getTime() > expires) {
                records.add(record);
            }
        }
        records.add(new DeliveredRecord(notification.getCampaign(), notification.getPushset()));
        DeliveredRecord[] data = records.toArray(new DeliveredRecord[0]);
        saveDeliveredRecords(data, context);
    }

    /**
     * The request runs on its own thread and its result is ignored. The catch covers only starting
     * the thread, not failures inside HttpClient.fetch.
     */
    private static void trackConversion(final String url, final Context context) {
        try {
            new Thread() {
                public void run() {
                    HttpClient.fetch(url, context);
                }
            }.start();
        } catch (Throwable e) {
            ErrorReporter.reportError(
                    new Throwable("Could not call conversion tracking url.", e),
                    "mdm-notification",
                    4
            );
        }
    }

    /**
     * The delivery report is sent only when a registration record exists, but the conversion
     * tracking URLs are called either way, with one thread per URL.
     */
    private static void reportDelivered(MdmNotification notification, Context context) {
        JSONObject jsonData = new JSONObject();
        try {
            DateFormat dateFormat = JsonHelper.getDateFormat();
            jsonData.put("campaign", notification.getCampaign());
            jsonData.put("pushset", notification.getPushset());
            // dateTime is the notification's own time in JsonHelper's format, not the time of
            // delivery. The open and interaction reports use the same three base fields.
            jsonData.put("dateTime", dateFormat.format(notification.getDateTime()));
            if (DeviceRegistration.loadRecord(context) != null) {
                sendReport(jsonData.toString(), "notificationDeliver", context);
            }
            String[] trackingUrls = notification.getConversionTrackingUrls();
            if (trackingUrls != null && trackingUrls.length > 0) {
                for (String trackingUrl : trackingUrls) {
                    trackConversion(trackingUrl, context);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
    }

    /**
     * Same payload as the delivery report plus itemId when one is given, sent to the
     * notificationInteraction endpoint.
     */
    private static void reportInteraction(MdmNotification notification, String itemId, Context context) {
        JSONObject jsonData = new JSONObject();
        try {
            DateFormat dateFormat = JsonHelper.getDateFormat();
            jsonData.put("campaign", notification.getCampaign());
            jsonData.put("pushset", notification.getPushset());
            jsonData.put("dateTime", dateFormat.format(notification.getDateTime()));
            if (itemId != null) {
                jsonData.put("itemId", itemId);
            }
            if (DeviceRegistration.loadRecord(context) != null) {
                sendReport(jsonData.toString(), "notificationInteraction", context);
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
    }

    /**
     * Same base payload plus itemId and autoOpen when they are non-null. showNotification passes
     * autoOpen true for foreground auto-opens, and registerOpen passes the caller's values.
     */
    private static void reportOpen(
            MdmNotification notification,
            String itemId,
            Boolean isAutoOpen,
            Context context
    ) {
        JSONObject jsonData = new JSONObject();
        try {
            DateFormat dateFormat = JsonHelper.getDateFormat();
            jsonData.put("campaign", notification.getCampaign());
            jsonData.put("pushset", notification.getPushset());
            jsonData.put("dateTime", dateFormat.format(notification.getDateTime()));
            if (itemId != null) {
                jsonData.put("itemId", itemId);
            }
            if (isAutoOpen != null) {
                jsonData.put("autoOpen", isAutoOpen);
            }
            if (DeviceRegistration.loadRecord(context) != null) {
                sendReport(jsonData.toString(), "notificationOpen", context);
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
    }

    /**
     * Never returns null: missing or unparsable storage yields an empty array, and a single bad
     * element is reported and skipped while the rest load. The key appends [] to
     * DeliveredRecord.storageKey(), matching saveDeliveredRecords.
     */
    private static DeliveredRecord[] loadDeliveredRecords(Context context) {
        String dataString = LocalStorage.getString(
                context.getApplicationContext(),
                DeliveredRecord.storageKey() + "[]"
        );
        JSONArray dataArray = new JSONArray();
        try {
            dataArray = new JSONArray(dataString);
        } catch (JSONException ignored) {}
        List<DeliveredRecord> jsonRecords = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            try {
                JSONObject recordObject = dataArray.getJSONObject(i);
                DeliveredRecord item = new DeliveredRecord(recordObject);
                jsonRecords.add(item);
            } catch (Throwable e) {
                ErrorReporter.reportError(e, "mdm-notification", 4);
            }
        }
        return jsonRecords.toArray(new DeliveredRecord[0]);
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not a JSON object, so
     * callers treat corrupt data like a first run.
     */
    private static TokenRecord loadTokenRecord(Context context) {
        String storedData = LocalStorage.getString(context.getApplicationContext(), TokenRecord.storageKey());
        if (storedData.isEmpty())
            return null;

        JSONObject jsonData;
        try {
            jsonData = new JSONObject(storedData);
        } catch (JSONException ignored) {
            return null;
        }

        return new TokenRecord(jsonData);
    }

    /**
     * A match needs both campaign and pushset to be equal; the same campaign with another pushset
     * is not a duplicate.
     */
    private static boolean isDuplicate(MdmNotification notification, Context context) {
        DeliveredRecord[] records = loadDeliveredRecords(context);
        for (DeliveredRecord record : records) {
            String notificationCampaign = record.getCampaign();
            String notificationPushset = record.getPushset();
            if (
                notificationCampaign.equals(notification.getCampaign()) &&
                notificationPushset.equals(notification.getPushset())
            ) return true;
        }
        return false;
    }

    /**
     * jsonFile is the endpoint name, such as notificationDeliver, used by both the immediate post
     * and the queue entry. The payload is posted once right away on a new thread with its response
     * ignored. It is also enqueued as a POST with QueueReceiver scheduled, and that enqueue
     * happens on the calling thread however the immediate post ends.
     */
    private static void sendReport(final String sendString, final String jsonFile, final Context context) {
        try {
            new Thread() {
                public void run() {
                    AppConfig record = DeviceRegistration.loadRecord(context);
                    if (record != null) {
                        String url = record.getEndpoints().getUrl(jsonFile, context);
                         HttpClient.postJson(context, sendString, url, HttpClient.HttpMethod.POST, new ResponseCallback() {
                            @Override
                            public void onSuccess(JSONObject response) {}

                            @Override
                            public void onError(int statusCode) {}

                            @Override
                            public void onFinished() {}
                        });
                    }
                }
            }.start();
            ReportQueue.enqueue(jsonFile, sendString, "POST", new Date(), context);
            (new QueueReceiver()).schedule(context);
        } catch (Throwable e) {
            ErrorReporter.reportError(
                    new Throwable("Could not save push report in queue.", e),
                    "mdm-notification",
                    4
            );
        }
    }

    /**
     * Serializes every record and overwrites the stored list. LocalStorage.putString takes the
     * value before the key.
     */
    private static void saveDeliveredRecords(DeliveredRecord[] toSave, Context context) {
        JSONArray array = new JSONArray();
        for (DeliveredRecord record : toSave) {
            JSONObject jsonRecord = record.toJson();
            array.put(jsonRecord);
        }
        LocalStorage.putString(
                context.getApplicationContext(),
                array.toString(),
                DeliveredRecord.storageKey() + "[]"
        );
    }

    /**
     * Overwrites the whole token record under TokenRecord.storageKey(), again with the value
     * passed before the key.
     */
    private static void saveTokenRecord(TokenRecord toSave, Context context) {
        LocalStorage.putString(
                context.getApplicationContext(),
                toSave.toJson().toString(),
                TokenRecord.storageKey()
        );
    }

    /**
     * Chooses how the notification appears, and nothing is shown without a registration record
     * carrying a push config. In the foreground, unless the notification avoids auto-open, the
     * open is reported at once and an in-app survey or web view is opened directly. Otherwise,
     * notifications with the PUSH feature or with no features at all become system notifications.
     * A gallery selects one of the carousel or GIF paths; without one, a plain text notification
     * is built.
     */
    private static void showNotification(final MdmNotification notification, final Context context) {
        try {
            AppConfig record = DeviceRegistration.loadRecord(context);
            if (record == null || record.getPushConfig() == null) return;

            // The open is reported with autoOpen true before anything is displayed.
            boolean autoOpen = isAppInForeground(context);
            if (autoOpen && !notification.isAvoidAutoOpen()) {
                reportOpenAsync(notification, null, true, context);
                MdmContent content = notification.getContent();
                if (notification.hasFeature(MdmNotification.MdmChannel.INAPP) &&
                        content.getSurvey() != null) {
                    // The in-app item is looked up by notification id, so processNotificationAsync
                    // must have added it before this call.
                    InAppManager.showItem(InAppManager.findItem(notification.getId(), context));
                } else if (content.getWebView() != null) {
                    // When both the target SDK and the device are at API 31 or higher, the
                    // activity is started directly; below that, the intent goes as a broadcast to
                    // the receiver. FLAG_ACTIVITY_NEW_TASK is required because the activity is
                    // started from the application context rather than from an activity.
                    if (context.getApplicationInfo().targetSdkVersion > 30 &&
                            Build.VERSION.SDK_INT > 30) {
                        Intent intent = new Intent(context, MDMNotificationReceiverActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("webview_intent_key", content.getWebView());
                        bundle.putBoolean("is_inbox_intent_key",
                                notification.hasFeature(MdmNotification.MdmChannel.INBOX));
                        bundle.putBoolean("is_auto_open_intent_key", true);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, MDMNotificationReceiver.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("webview_intent_key", content.getWebView());
                        bundle.putBoolean(
                                "is_inbox_intent_key",
                                notification.hasFeature(MdmNotification.MdmChannel.INBOX)
                        );
                        bundle.putBoolean("is_auto_open_intent_key", true);
                        intent.putExtras(bundle);
                        context.getApplicationContext().sendBroadcast(intent);
                    }
                }
            } else if (notification.hasFeature(MdmNotification.MdmChannel.PUSH) ||
                    notification.getFeatures() == null || notification.getFeatures().length == 0) {
                //inicia a a classe para abrir a notificação usando a lógica de carrossel de imagens
                if(notification.getContent() != null && notification.getContent().getGallery()!=null && notification.getContent().getGallery().length > 0) {
                    // Same API 31 split as the foreground path. On older setups every gallery goes
                    // to CarouselNotification, whatever its file type.
                    if (context.getApplicationInfo().targetSdkVersion > 30 && Build.VERSION.SDK_INT > 30) {
                        String imgUrl = notification.getContent().getGallery()[0].getPicture();
                        // The query string is cut off before the extension check. Example: a
                        // picture a.GIF?w=100 becomes a.GIF, lowercased to a.gif, so it goes to
                        // showImageNotification, while b.png goes to CarouselNotificationBuilder.
                        String[] splitUrl = imgUrl.split("\\?");
                        if (splitUrl[0].toLowerCase().endsWith("gif")) {
                            showImageNotification(notification, context);
                        } else {
                            CarouselNotificationBuilder gifcarousel = new CarouselNotificationBuilder();
                            gifcarousel.start2(notification, context);
                        }
                    } else
                    {
                        CarouselNotification carouselNotification = new CarouselNotification();
                        carouselNotification.show(notification, context);
                    }
                } else {
                    // The plain notification is built on a new thread, so the large icon load
                    // inside it runs off the caller's thread.
                    new Thread() {
                        public void run() {
                            // The id comes from the shared counter and is new within the process,
                            // so notifications add up in the tray instead of replacing one
                            // another.
                            int notificationId = NotificationIdGenerator.nextId();

                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "handsMDM")
                    .setSmallIcon(NotificationIcons.smallIconRes)
                            .setAutoCancel(true)
                                    .setContentTitle(notification.getTitle())
                                    .setContentText(notification.getBody())
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getBody()));

                            if (notification.getIconLarge() != null) {
                                try {
                                    Bitmap largeIconBitmap =
                                            BitmapLoader.loadBitmap(
                                                    context,
                                                    notification.getIconLarge(),
                                                    notification.getId()
                                            );

                                    // A failure to load the icon is reported, and the notification
                                    // is still posted without a large icon.
                                    builder.setLargeIcon(largeIconBitmap);
                                } catch (Throwable e) {
                                    ErrorReporter.reportError(
                                            e,
                                            "mdm-notification",
                                            4
                                    );
                                }
                            }


                            PendingIntent contentIntent;
                            // From API 31, Android blocks activity starts from a broadcast
                            // receiver launched by a notification tap. On those setups the tap
                            // therefore opens MDMNotificationReceiverActivity directly, while
                            // older setups send a broadcast to MDMNotificationReceiver. Both
                            // intents carry the whole notification under data_intent_key, which
                            // getDataExtra reads back.
                            if (context.getApplicationInfo().targetSdkVersion > 30 && Build.VERSION.SDK_INT > 30) {
                                Intent intent = new Intent(context, MDMNotificationReceiverActivity.class);
                                intent.putExtra("data_intent_key", notification);
                                int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                                contentIntent = PendingIntent.getActivity(
                                        context,
                                        (int) System.currentTimeMillis(),
                                        intent,
                                        flags
                                );
                            } else {
                                Intent intent = new Intent(context, MDMNotificationReceiver.class);
                                intent.putExtra("data_intent_key", notification);
                                int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                                contentIntent = PendingIntent.getBroadcast(
                                        context,
                                        (int) System.currentTimeMillis(),
                                        intent,
                                        flags
                                );
                            }
                            builder.setContentIntent(contentIntent);
                            NotificationManager mNotificationManager = (NotificationManager)
                                    context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            if (mNotificationManager != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // Default importance here versus high in
                                    // showImageNotification; only the first creation of the
                                    // channel sets it.
                                    NotificationChannel channel = new NotificationChannel("handsMDM", "Acme Push", NotificationManager.IMPORTANCE_DEFAULT);
                                    mNotificationManager.createNotificationChannel(channel);
                                }
                                mNotificationManager.notify(notificationId, builder.build());
                            }
                        }
                    }.start();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
    }



    /**
     * Appends the registration record's ad id as an adid query parameter and keeps the existing
     * parameters. Example: page?a=1 becomes page?a=1&adid= followed by the id. Without a record,
     * the URL is only parsed and turned back into a string.
     */
    public static String addAdIdToUrl(Context context, String url) {
        AppConfig record = DeviceRegistration.loadRecord(context);
        if (record != null) {
            Uri uri = Uri.parse(url);
            url = uri.buildUpon()
                    .appendQueryParameter("adid", record.getAdId())
                    .build()
                    .toString();
        } else {
            url = Uri.parse(url).toString();
        }
        return url;
    }

    /**
     * Returns true only when the effective opt-in record is opted in and carries the version
     * string 3.10.0, which this method stores only after the backend accepted a post. The
     * effective record is a new one when none is stored or the stored choice differs from optIn;
     * otherwise it is the stored one. Cases: a stored accepted opt-in with optIn true gives true
     * and no request; a stored accepted opt-out with optIn false gives false and no request; a
     * changed choice builds a new record that is posted unless it already has that version.
     */
    private static boolean sendOptInStatus(final Context context, final boolean optIn) {
        try {
            TokenRecord tokenRecord = loadTokenRecord(context);
            tokenRecord = tokenRecord != null ? tokenRecord : new TokenRecord();
            OptInRecord optInRecord = null;
            if (tokenRecord.getOptIn() == null ||
                tokenRecord.getOptIn().isOptIn() != optIn) {
                optInRecord = new OptInRecord(
                        "SEND_PUSH",
                        optIn,
                        null,
                        JsonHelper.getDateFormat().format(new Date())
                );
            }
            optInRecord = optInRecord != null ? optInRecord : tokenRecord.getOptIn();
            boolean optInUpdated = "3.10.0".equals(optInRecord.getVersion());
            if (!optInRecord.isOptIn() || !optInUpdated) {
                if (!optInUpdated) {
                    AppConfig record = DeviceRegistration.loadRecord(context);
                    // The post is skipped without a registration record or while another opt-in
                    // post is running. The method still returns false, so isOptedOut keeps
                    // reporting opted out until a later call succeeds.
                    if (record != null && !isOptInSending) {
                        isOptInSending = true;
                        // The version is set on the in-memory record before posting but stored
                        // only in onSuccess. A failed post therefore leaves the stored record
                        // without it, and the next call posts again.
                        optInRecord.setVersion("3.10.0");
                        final OptInRecord pending = optInRecord;
                        // The request body is the string from optInRecord.getUrl(), sent as a POST
                        // to the notificationOptIn endpoint from the registration record.
                        HttpClient.postJson(context, optInRecord.getUrl().toString(), record.getEndpoints()
                                .getUrl("notificationOptIn", context), HttpClient.HttpMethod.POST, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(JSONObject response) {
                                        // The token record is reloaded rather than reused, so a
                                        // token saved while the post was in flight is kept and
                                        // only its opt-in is replaced.
                                        TokenRecord tokenRecord1 = loadTokenRecord(context);
                                        tokenRecord1 = tokenRecord1 != null ? tokenRecord1 : new TokenRecord();
                                        tokenRecord1.setOptIn(pending);
                                        saveTokenRecord(tokenRecord1, context);
                                        // After an accepted opt-in the token is fetched again.
                                        // isOptedOut now returns false, so fetchToken's guard lets
                                        // the request through.
                                        if (optIn) {
                                            MdmPushHandler.refreshToken(context);
                                        }
                                    }

                                    @Override
                                    public void onError(int statusCode) { }

                                    @Override
                                    public void onFinished() {
                                        isOptInSending = false;
                                    }
                                });
                    }
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            isOptInSending = false;
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
        return false;
    }

    /**
     * Sends one request to url with no proxy and with redirects off, and returns the Location
     * header when the response has one; otherwise url comes back unchanged. A relative Location is
     * returned as is, and getHeaderField is the call that makes the connection. Any error,
     * including NetworkOnMainThreadException when called on the main thread, is reported and
     * yields the input url.
     */
    public static String resolveRedirect(String url) {
        try {
            URL location = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) location.openConnection(Proxy.NO_PROXY);
            connection.setInstanceFollowRedirects(false);
            String headerUrl = connection.getHeaderField("Location");
            if (headerUrl != null) url = headerUrl;
            connection.disconnect();
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "mdm-notification", 4);
        }
        return url;
    }

    public static MdmNotification getDataExtra(Intent intent) {
        return (MdmNotification) intent.getSerializableExtra("data_intent_key");
    }

    public static TabSelection getInboxConfigExtra(Intent intent) {
        return (TabSelection) intent.getSerializableExtra("inbox_config_key");
    }

    /**
     * Notifications on (HandsSdk.enableNotifications, once the device is registered): clears the
     * opt-out flag, then fetches and sends the token. The first call only posts the opt-in (see
     * isOptedOut); once the backend has confirmed it, sendOptInStatus fetches and sends the token.
     */
    public static void enable(Context context) {
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // isOptedOut check inside refreshToken already sees the cleared flag.
        context.getSharedPreferences("MDMNotificationPrefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("MDMNotificationOptOut", false)
                .apply();
        refreshToken(context);
    }

    /*
     * The names the notification receivers (MDMNotificationReceiver, MDMNotificationReceiverActivity)
     * call these accessors by.
     */

    public static Boolean isMdmNotification(Intent intent) {
        return hasDataExtra(intent);
    }

    public static MdmNotification getNotification(Intent intent) {
        return getDataExtra(intent);
    }

    public static void registerOpen(MdmNotification notification, String itemId, Boolean autoOpen, Context context) {
        reportOpenAsync(notification, itemId, autoOpen, context);
    }

    public static Boolean hasWebView(Intent intent) {
        return hasWebviewExtra(intent);
    }

    public static MdmWebView getWebView(Intent intent) {
        return getWebviewExtra(intent);
    }

    public static Boolean isShowExtraWebview(Intent intent) {
        // Returns the inbox flag, the boolean that showNotification stores from the INBOX feature,
        // rather than checking for a web view.
        return hasInboxExtra(intent);
    }

    public static Boolean isAutoRedirect(Intent intent) {
        return isAutoOpenExtra(intent);
    }

    public static String getRedirectUrl(String url) {
        return resolveRedirect(url);
    }

    public static String buildUrl(Context context, String url) {
        return addAdIdToUrl(context, url);
    }
}
