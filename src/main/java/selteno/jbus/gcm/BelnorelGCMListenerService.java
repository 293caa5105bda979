/*
 * Handles each incoming push message. It parses the numeric type and the payload fields from the
 * data bundle, logs the arrival, stores the push through the push notification DAO, and then picks
 * the screen the notification will open based on the type. Types 2 to 6 have no screen, so they
 * fall back to the stops map and are logged as invalid. A missing, unparseable or unknown type
 * stops right after the save and shows no notification. showNotification then sets the unread
 * flag, checks the user's notification level and posts a notification keyed by the type, with a
 * dismiss broadcast handled by NotificationDismissedReceiver.
 */
package selteno.jbus.gcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import selteno.jbus.R;
import selteno.jbus.WebViewActivity_;
import selteno.jbus.database.ReceivedPushNotificationVO;
import selteno.jbus.message.PreferencesNotificationLevel;
import selteno.jbus.message.activity.PushMessagesActivity;
import selteno.jbus.message.activity.PushMessagesActivity_;
import selteno.jbus.recarga.activity.RecargaMainActivity_;
import selteno.jbus.share.activity.ShareActivity_;
import selteno.jbus.stops.ShowStopsOnMapActivity_;
import selteno.jbus.stops.navigationDrawer.NavigationDrawerFragment;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.gcm.GcmListenerService;

import unnamed.ErrorLogger;
import unnamed.EventTracker;
import unnamed.NotificationTrackingInfo;
import unnamed.PushNotificationDao;

/**
 * Belnorel GCM Listener.
 */
public class BelnorelGCMListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {

        super.onMessageReceived(from, data);

        // -1 marks a missing or unreadable type and matches no case in the switch below, so such a
        // push is saved but never shown. Example: type_param "7" gives 7, while "abc" or an absent
        // key leaves -1, which is also logged as content type "push--1".
        int type = -1;
        try {
            String tmpTypeParam = data.getString("type_param");
            if (tmpTypeParam != null && !tmpTypeParam.isEmpty()) {
                type = Integer.valueOf(tmpTypeParam);
            }
        } catch (NumberFormatException e) {
            // A non-numeric value, or one outside the int range, is only logged, and type stays
            // -1.
            ErrorLogger.log(e);
        }

        // Track push notification arrival
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Push Notification")
                .putContentType("push-" + type)
                .putContentId("push-" + type));

        // Fields are copied as received. lat, lng and id go through the bundle helpers, so a
        // missing, empty, "null" or unparseable value becomes null instead of throwing.
        ReceivedPushNotificationVO receivedNotification = new ReceivedPushNotificationVO();
        receivedNotification.notificationType = type;
        receivedNotification.timestamp = System.currentTimeMillis();
        receivedNotification.body = data.getString("message_param");
        receivedNotification.latitude = getDoubleFromBundle(data, "lat", null);
        receivedNotification.longitude = getDoubleFromBundle(data, "lng", null);
        receivedNotification.notificationId = getLongFromBundle(data, "id", null);
        receivedNotification.url = data.getString("url");
        receivedNotification.sender = data.getString("sender");
        receivedNotification.title = data.getString("title");
        receivedNotification.icon = data.getString("icon");
        // actionUrl and url are both filled from the same "url" key.
        receivedNotification.actionUrl = data.getString("url");
        receivedNotification.token = data.getString("token");

        //Save push notification
        PushNotificationDao dao = PushNotificationDao.getInstance(getApplicationContext());
        // The push is stored before the type is checked, so even pushes that end in the default
        // return below are kept.
        dao.save(receivedNotification);

        Intent selectActivityIntent = null;
        // Each case picks the activity the notification will open. Cases 2 to 6 pick none and are
        // handled by the fallback after the switch.
        switch (type) {
            case 8:
                selectActivityIntent = ShowStopsOnMapActivity_.intent(getBaseContext()).get();
                break;
            case 1:
                selectActivityIntent = RecargaMainActivity_.intentBuilder(getBaseContext()).get();
                break;
            case 2:
                selectActivityIntent = null;
                break;
            case 3:
                selectActivityIntent = null;
                break;
            case 4:
                selectActivityIntent = null;
                break;
            case 5:
                selectActivityIntent = null;
                break;
            case 6:
                selectActivityIntent = null;
                break;
            case 7:
                // Open url
                selectActivityIntent = new Intent(Intent.ACTION_VIEW);
                // The url is parsed as given. When tapped, ACTION_VIEW is resolved by the system
                // to whatever app handles that URI.
                selectActivityIntent.setData(Uri.parse(receivedNotification.url));
                break;
            case 11:
                // Open url in web view
                selectActivityIntent = WebViewActivity_.intentBuilder(getBaseContext()).get();
                // Here the url becomes the intent data of the in-app web view activity rather than
                // of an external viewer.
                selectActivityIntent.setData(Uri.parse(receivedNotification.url));
                break;
            case 9:
                // Push messages
                selectActivityIntent = PushMessagesActivity_.intent(getBaseContext()).get();
                // Stores which tab the push messages screen should show: type 9 selects tab 0 and
                // type 10 selects tab 1. This happens before the notification is posted.
                saveSelectedPushType(0);
                break;
            case 10:
                // Push messages
                selectActivityIntent = PushMessagesActivity_.intent(getBaseContext()).get();
                saveSelectedPushType(1);
                break;
            case 12:
                //Share belnorel
                selectActivityIntent = ShareActivity_.intentBuilder(getBaseContext()).get();
                break;
            default:
                // Unknown types, including -1, leave here, so there is no tracking event and no
                // notification.
                return;
        }

        // Reached only for types 2 to 6.
        if (selectActivityIntent == null) {
            // Fall back to the stops map
            selectActivityIntent = ShowStopsOnMapActivity_.intent(getBaseContext()).get();

            // The custom event carries the type, so pushes without a target screen can be counted
            // per type.
            Answers.getInstance().logCustom(new CustomEvent("invalidPush").putCustomAttribute("notificationType", type));
        }

        // These are shared static tracking fields set just before the received event;
        // NotificationDismissedReceiver writes the same fields on dismissal. The id is parsed
        // again from the bundle, giving the same value as receivedNotification.notificationId.
        NotificationTrackingInfo.notificationId = getLongFromBundle(data, "id", null);
        NotificationTrackingInfo.notificationType = type;

        EventTracker.getInstance(getBaseContext()).trackEvent(
                EventCategory.UI_ACTION,
                EventAction.ACTION_NOTIFICATION,
                EventLabel.LABEL_NOTIFICATION_RECEIVED,
                null,
                null,
                Boolean.valueOf(false),
                true
        );

        // SINGLE_TOP reuses the target activity if it is already at the top of its task,
        // delivering the intent to onNewIntent instead of creating another instance.
        selectActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, selectActivityIntent, 0);

        showNotification(receivedNotification, pendingIntent);

    }

    /**
     * Sets the unread flag first, so a push the user's level suppresses still counts as unread.
     * Any exception, including a stored level name with no matching constant, is logged and the
     * push is simply not shown.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(ReceivedPushNotificationVO notificationData, PendingIntent pendingIntent) {

        setPushMessagesFlag();

        try {
            //Check preferences for notification allowance
            if (isNotificationAllowed(notificationData)) {
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // The app name is the default title, replaced below by a non-empty push title. The
                // pattern {500, 500} waits 500 ms and then vibrates for 500 ms. The LED blinks
                // blue, 3 s on and 3 s off. Auto-cancel removes the notification when it is
                // tapped.
                android.app.Notification.Builder builder = new android.app.Notification.Builder(getBaseContext())
                        .setContentTitle(getString(R.string.app_name))
                        .setAutoCancel(true)
                        .setVibrate(new long[]{500, 500})
                        .setLights(Color.BLUE, 3000, 3000)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.drawable.push_notification_icon))
                        .setDeleteIntent(createDismissPendingIntent(getBaseContext(), notificationData.notificationId, notificationData.notificationType));

                if (notificationData.body != null && !notificationData.body.isEmpty()) {
                    builder.setContentText(notificationData.body);
                }

                //La sentença abaixo funciona apenas em algums dispositivos e sistemas
                if (notificationData.sender != null && !notificationData.sender.isEmpty()) {
                    try {
                        // Exceptions from setSubText are swallowed so the rest of the notification
                        // is still built.
                        builder.setSubText(notificationData.sender);
                    } catch (Exception e) {
                        // ignored
                    }

                }

                if (notificationData.title != null && !notificationData.title.isEmpty()) {
                    builder.setContentTitle(notificationData.title);
                }

                android.app.Notification notification = null;
                // BigTextStyle lets a long body expand; older versions fall back to the deprecated
                // getNotification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    builder.setStyle(new android.app.Notification.BigTextStyle().bigText(notificationData.body));
                    notification = builder.build();
                } else {
                    notification = builder.getNotification();
                }

                // The type serves as the notification id, so a new push of the same type replaces
                // the one still shown instead of adding a second.
                mNotificationManager.notify(notificationData.notificationType, notification);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Reads the value as a string and parses it to a Long, returning defaultVal for a missing,
     * empty, literal "null" or unparseable value. Example: "1024" gives 1024L, while "null" gives
     * defaultVal, which callers pass as null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private Long getLongFromBundle(Bundle bundle, String paramName, Long defaultVal) {
        String paramStrVal = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // From API 12, getString(key, default) returns the default when the value is absent or
            // not a String. Earlier versions read any stored object and use its toString.
            paramStrVal = bundle.getString(paramName, null);
        } else {
            Object paramVal = bundle.get(paramName);
            if (paramVal != null) {
                paramStrVal = paramVal.toString();
            }
        }
        if (paramStrVal != null && !paramStrVal.isEmpty() && !paramStrVal.equals("null")) {
            try {
                defaultVal = Long.valueOf(paramStrVal);
            } catch (NumberFormatException e) {
                ErrorLogger.log(e);
            }
        }
        return defaultVal;
    }

    /**
     * Follows the same steps as getLongFromBundle but parses a Double; used for lat and lng.
     * Example: "-23.55" gives -23.55, while "" gives defaultVal.
     */
    private Double getDoubleFromBundle(Bundle bundle, String paramName, Double defaultVal) {
        String paramStrVal = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            paramStrVal = bundle.getString(paramName, null);
        } else {
            Object paramVal = bundle.get(paramName);
            if (paramVal != null) {
                paramStrVal = paramVal.toString();
            }
        }
        if (paramStrVal != null && !paramStrVal.isEmpty() && !paramStrVal.equals("null")) {
            try {
                defaultVal = Double.valueOf(paramStrVal);
            } catch (NumberFormatException e) {
                ErrorLogger.log(e);
            }
        }
        return defaultVal;
    }

    /**
     * Saves the tab index in the default shared preferences. commit writes synchronously, so the
     * value is stored before the notification can be tapped.
     */
    private void saveSelectedPushType(int tab) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(PushMessagesActivity.viewPagerIndexKey, tab);
        prefsEditor.commit();
    }

    /**
     * Sets the unread-messages flag under PushMessagesActivity's key, whether or not the
     * notification is then shown.
     */
    private void setPushMessagesFlag() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(PushMessagesActivity.hasUnreadMessagesKey, true);
        prefsEditor.commit();
    }

    /**
     * Refreshes the navigation drawer if an instance exists. It then reads the level name from the
     * CittaBusPrefs file, defaulting to ALL, and asks that level whether it contains this type. A
     * stored name with no matching enum constant makes valueOf throw, which showNotification
     * catches.
     */
    private boolean isNotificationAllowed(ReceivedPushNotificationVO notificationData) {
        final NavigationDrawerFragment des = NavigationDrawerFragment.getInstance();
        if (des != null) {
            des.refreshDrawerItems();
        }

        final SharedPreferences prefs = getSharedPreferences("CittaBusPrefs", Context.MODE_PRIVATE);

        PreferencesNotificationLevel prefLevel = PreferencesNotificationLevel.valueOf(
                prefs.getString("pref_notificationLevel_key", "ALL"));

        return prefLevel.contains(notificationData.notificationType);
    }

    /**
     * Broadcast fired when the user swipes the notification away; it carries the id (possibly
     * null) and type for the dismiss event.
     * One per notification id (the type), so each keeps its own extras; a newer push of that type,
     * which replaces the notification, updates them.
     */
    private PendingIntent createDismissPendingIntent(Context context, Long nId, int nType) {
        Intent dismissIntent = new Intent(context, NotificationDismissedReceiver.class);
        dismissIntent.putExtra("selteno.jbus.notificationId", nId);
        dismissIntent.putExtra("selteno.jbus.notificationType", nType);
        return PendingIntent.getBroadcast(context.getApplicationContext(), nType, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
