package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import app.bluetooth.plugin.FlutterHost;
import app.carousel.NotificationInbox;
import app.carousel.ViewIds;
import app.config2.DeviceRegistration;
import app.config2.MdmConfig;
import app.config2.ReportQueue;
import app.inbox.InboxTabsFragment;
import app.inbox.model.InAppContent;
import app.inbox.model.NotificationItem;
import app.inbox.model.Preferences;
import app.inbox.model.TokenRecord;
import br.com.quadevo.mdm.libs.android.notification.activities.MDMInboxActivity;
import br.com.quadevo.mdm.libs.android.notification.activities.MDMInboxCategoryActivity;
import br.com.quadevo.mdm.libs.android.notification.activities.MDMInboxLocationActivity;
import br.com.quadevo.mdm.libs.android.notification.receivers.MDMNotificationReceiverActivity;
import br.com.quadevo.mdm.libs.android.notification.widgets.MDMInboxWidgetProvider;
import selteno.jbus.Host;
import standin.BackendStandIn;
import storage.LocalStorage;

/**
 * The in-app messaging library as HandsSdk starts it, on the backend stand-in: registration and the
 * inbox, a push with its carousel notification, the home-screen widget.
 */
@RunWith(RobolectricTestRunner.class)
public class HandsSdkTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;

    /**
     * Runs the main looper until the condition holds (Volley and the library use threads); its clock
     * moves on as the test waits, so delayed posts such as Volley's image answers run.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private boolean seen(String request) {
        return backend.seen.contains(request);
    }

    /** HandsSdk as the Flutter plugin starts it: configure, initialize, notifications on. */
    private void startSdk() throws InterruptedException {
        HandsSdk.INSTANCE.configure(app);
        HandsSdk.INSTANCE.initialize();
        waitFor("registered", () -> DeviceRegistration.isRegistered(app));
        HandsSdk.INSTANCE.enableNotifications();
        waitFor("opt-in posted", () -> seen("POST start.vendor.example /notificationOptIn"));
        // the opt-in answer is stored on the main looper
        waitFor("opted in", () -> !app.getSharedPreferences("MDMNotificationPrefs", 0).getBoolean("MDMNotificationOptOut", false)
                && storedOptIn());
    }

    private boolean storedOptIn() {
        String record = storage.LocalStorage.load(app, TokenRecord.storageKey());
        return record.contains("\"optIn\"");
    }

    private static HashMap<String, String> push(String pushset, String features, boolean inbox) {
        HashMap<String, String> data = new HashMap<>();
        // the app is in front in a test: without this the library opens the message at once
        data.put("avoidAutoOpen", "true");
        data.put("sender", "mdm");
        data.put("campaign", "camp-" + pushset);
        data.put("pushset", pushset);
        data.put("title", "Linha 510 " + pushset);
        data.put("body", "Nova ligacao centro - aeroporto");
        data.put("iconLarge", "https://assets.example/mdm/icon.png");
        data.put("iconSmall", "DEFAULT");
        data.put("features", features);
        data.put("content", "{\"webView\":{\"title\":\"Aviso\",\"url\":\"https://www.example.com/aviso/" + pushset + "\"},"
                + "\"highlight\":{\"inbox\":" + inbox + "},"
                + "\"gallery\":[{\"id\":\"a\",\"picture\":\"https://assets.example/mdm/a.png\",\"caption\":\"A\",\"url\":\"https://www.example.com/a\"}"
                // a carousel push has three pictures, an inbox message one
                + (inbox ? "" : ",{\"id\":\"b\",\"picture\":\"https://assets.example/mdm/b.png\",\"caption\":\"B\",\"url\":\"https://www.example.com/b\"},"
                + "{\"id\":\"c\",\"picture\":\"https://assets.example/mdm/c.png\",\"caption\":\"C\",\"url\":\"https://www.example.com/c\"}") + "]}");
        return data;
    }

    @Test
    public void initThroughHandsSdkThenTheInboxListsTheStandInsMessagesAndArchivesOne() throws Exception {
        ((com.fasterxml.jackson.databind.node.ObjectNode) backend.data.get("mdm").get("config")).put("hoursBeforeRetryQueue", 3);
        startSdk();
        assertTrue(seen("POST start.vendor.example /init"));
        waitFor("every value of the fetched library config kept", () -> MdmConfig.getHoursBeforeRetryQueue(app) == 3);
        // the inbox asks for its messages only once the fetched config is stored
        waitFor("config stored", () -> DeviceRegistration.loadRecord(app) != null && DeviceRegistration.loadRecord(app).getConfig() != null);
        HandsSdk.INSTANCE.processNotification(push("ps1", "[\"inbox\"]", true));
        waitFor("stored in the inbox", () -> NotificationInbox.getNotifications(app).length == 1);

        ActivityController<MDMInboxActivity> controller = Robolectric.buildActivity(MDMInboxActivity.class).setup();
        MDMInboxActivity inbox = controller.get();
        // the app-install tab lists the stand-in's messages for this device
        ViewPager pager = inbox.findViewById(ViewIds.viewPager);
        inbox.findViewById(ViewIds.bottomNavigation).findViewById(ViewIds.navAppInstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        waitFor("messages listed", () -> {
            RecyclerView list = pager.findViewById(ViewIds.appInstallList);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        // leaving the tab reloads its messages, which are kept until their end date
        inbox.findViewById(ViewIds.bottomNavigation).findViewById(ViewIds.navCoupons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // the notifications tab lists the push; archiving it reports the new status
        InboxTabsFragment tabs = (InboxTabsFragment) inbox.getSupportFragmentManager().getFragments().get(0);
        RecyclerView page = (RecyclerView) ((ViewPager) tabs.getView().findViewById(ViewIds.viewPager)).getChildAt(0);
        page.measure(0, 0);
        page.layout(0, 0, 1000, 2000);
        assertEquals(1, page.getAdapter().getItemCount());
        page.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.rowLayout).performLongClick();
        // the long press starts the selection's action mode, which the fragment keeps
        java.lang.reflect.Field f = InboxTabsFragment.class.getDeclaredField("actionMode");
        f.setAccessible(true);
        androidx.appcompat.view.ActionMode mode = (androidx.appcompat.view.ActionMode) f.get(tabs);
        assertNotNull(mode);
        tabs.onActionItemClicked(mode, mode.getMenu().findItem(ViewIds.actionArchive));
        assertEquals(NotificationItem.Status.ARCHIVED, NotificationInbox.getNotifications(app)[0].getStatus());
        waitFor("status reported", () -> seen("POST start.vendor.example /notificationInboxStatus"));
        JsonNode device = backend.data.get("mdm").get("devices").elements().next();
        assertEquals("archived", device.get("status").get("ps1").get("status").asText());
    }

    @Test
    public void aPushShowsTheCarouselNotificationWhoseTapOpensTheMessage() throws Exception {
        startSdk();
        HandsSdk.INSTANCE.processNotification(push("ps2", "[\"push\"]", false));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("carousel shown", () -> shadowOf(nm).getAllNotifications().size() == 1);
        assertTrue(seen("POST start.vendor.example /notificationDeliver"));
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Linha 510 ps2", shown.extras.getString(Notification.EXTRA_TITLE));

        // the carousel's next button goes to MDMCarouselReceiver, which shows the next picture
        View carousel = shown.bigContentView.apply(app, null);
        // the middle picture's tap opens that picture: the first one, "a"
        carousel.findViewById(ViewIds.middleItemContainer).performClick();
        assertEquals("a", shadowOf(app).getNextStartedActivity().getStringExtra("item_id_intent_key"));
        carousel.findViewById(ViewIds.nextButton).performClick();
        waitFor("scrolled", () -> seen("POST start.vendor.example /notificationInteraction"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // now "b" is in the middle, and its tap carries "b"
        shadowOf(nm).getAllNotifications().get(0).bigContentView.apply(app, null)
                .findViewById(ViewIds.middleItemContainer).performClick();
        assertEquals("b", shadowOf(app).getNextStartedActivity().getStringExtra("item_id_intent_key"));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        MDMNotificationReceiverActivity receiver = Robolectric.buildActivity(MDMNotificationReceiverActivity.class, tap).setup().get();
        assertTrue(receiver.isFinishing());
        waitFor("open reported", () -> seen("POST start.vendor.example /notificationOpen"));
        // not an inbox message: the app starts, then the message's page in a custom tab (latest first)
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://www.example.com/aviso/ps2"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());

        // the same push again is dropped as a repeat
        HandsSdk.INSTANCE.processNotification(push("ps2", "[\"push\"]", false));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.posted.get("/notificationDeliver").size());
    }

    @Test
    public void aGifPushIsShownOnceWithOrWithoutItsIcon() throws Exception {
        startSdk();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // a GIF as the first picture: a messaging-style notification with the icon as the avatar; an icon
        // not yet loaded comes from Volley's image loader twice, first without its bitmap, then with it
        // 100 ms on (the main looper's time)
        HashMap<String, String> gif = push("ps8", "[\"push\"]", false);
        gif.put("content", gif.get("content").replace("mdm/a.png", "mdm/a.gif"));
        HandsSdk.INSTANCE.processNotification(gif);
        waitFor("GIF shown", () -> shadowOf(nm).getAllNotifications().size() == 1);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // without an icon it is shown too
        HashMap<String, String> noIcon = push("ps9", "[\"push\"]", false);
        noIcon.put("content", noIcon.get("content").replace("mdm/a.png", "mdm/a.gif"));
        noIcon.remove("iconLarge");
        HandsSdk.INSTANCE.processNotification(noIcon);
        waitFor("GIF without icon shown", () -> shadowOf(nm).getAllNotifications().size() == 2);
    }

    /** As the Flutter app starts it: notifications on with the device's push token, then a push. */
    @Test
    public void initializeSdksWithNotificationsOnSendsTheTokenAndShowsTheFirstPush() throws Exception {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        HashMap<String, Object> args = new HashMap<>();
        args.put("hands", true);
        args.put("handsNotification", true);
        args.put("fcmToken", token);
        args.put("outlogic", false);
        FlutterHost host = Robolectric.buildActivity(FlutterHost.class).setup().get();
        host.invoke(SdkManagerPluginTest.CHANNEL, "initializeSdks", args);
        // the opt-in is posted once the device is registered; the token then waits in the queue
        waitFor("token queued", () -> ReportQueue.load(app).length() == 1);
        app.sendBroadcast(new Intent(app, br.com.quadevo.mdm.libs.android.core.receivers.QueueReceiver.class));
        waitFor("token sent", () -> token.equals(backend.data.get("mdm").get("devices").elements().next().path("token").asText()));

        HashMap<String, Object> message = new HashMap<>();
        message.put("data", push("ps7", "[\"push\"]", false));
        host.invoke(SdkManagerPluginTest.CHANNEL, "hands/processNotification", message);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("first push shown", () -> shadowOf(nm).getAllNotifications().size() == 1);
    }

    @Test
    public void theCategoryScreenListsTheShippedCategoriesAndKeepsTheChosenOnes() throws Exception {
        MDMInboxCategoryActivity screen = Robolectric.buildActivity(MDMInboxCategoryActivity.class).setup().get();
        ListView list = screen.findViewById(ViewIds.categoryList);
        assertEquals(3, list.getCount());
        assertEquals("Avisos", list.getItemAtPosition(2).toString());
        list.setItemChecked(2, true);
        screen.findViewById(ViewIds.doneButton).performClick();
        Preferences saved = new Preferences(new JSONObject(LocalStorage.load(app, Preferences.typeName())));
        assertEquals(3, (int) saved.getCategories()[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutTheLocationPermissionTheLocationScreenOffersTheShippedStatesAndCities() throws Exception {
        MDMInboxLocationActivity screen = Robolectric.buildActivity(MDMInboxLocationActivity.class).setup().get();
        screen.findViewById(ViewIds.confirmButton).performClick();
        Host.answerPermissionRequests(screen);
        Spinner states = screen.findViewById(ViewIds.stateSpinner);
        assertEquals(4, states.getCount());
        states.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner cities = screen.findViewById(ViewIds.citySpinner);
        assertEquals("Santos", cities.getItemAtPosition(2));
        cities.setSelection(2);
        screen.findViewById(ViewIds.confirmButton).performClick();
        Preferences saved = new Preferences(new JSONObject(LocalStorage.load(app, Preferences.typeName())));
        assertEquals("SP", saved.getState());
        assertEquals("Santos", saved.getCity());
    }

    @Test
    public void anInAppPushWhileAScreenIsInFrontAsksItsQuestionOverIt() throws Exception {
        startSdk();
        Robolectric.buildActivity(Activity.class).setup();
        HashMap<String, String> data = push("ps8", "[\"inapp\"]", false);
        // no avoidAutoOpen: in front, the question is asked at once
        data.remove("avoidAutoOpen");
        data.put("content", "{\"survey\":{\"title\":\"Como foi a viagem?\",\"type\":\"single\","
                + "\"items\":[{\"id\":\"1\",\"description\":\"Boa\"},{\"id\":\"2\",\"description\":\"Ruim\"}]}}");
        HandsSdk.INSTANCE.processNotification(data);
        waitFor("question shown", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Como foi a viagem?", ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.titleView)).getText().toString());
    }

    @Test
    public void aQuestionsTypeIsReadOnADeviceInTurkish() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        try {
            InAppContent content = new InAppContent(new JSONObject().put("type", "multiple").put("buttonText", "Enviar"));
            assertEquals(InAppContent.InAppContentType.MULTIPLE, content.getType());
            assertEquals("Enviar", content.getButtonText());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void theWidgetShowsTheInboxCount() throws Exception {
        startSdk();
        HandsSdk.INSTANCE.processNotification(push("ps3", "[\"inbox\"]", true));
        HandsSdk.INSTANCE.processNotification(push("ps4", "[\"inbox\"]", true));
        waitFor("stored in the inbox", () -> NotificationInbox.getNotifications(app).length == 2);

        ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MDMInboxWidgetProvider.class, selteno.jbus.R.layout.mdm_inbox_widget);
        waitFor("widget filled", () -> {
            View v = widgets.getViewFor(id);
            TextView counter = v.findViewById(ViewIds.item_counter);
            return counter != null && "1 / 2".equals(counter.getText().toString());
        });
    }

    @Test
    public void withoutAKnownAppIdTheLibraryStaysUnregisteredShowsNoPushAndRetriesOnlyAfterADay() throws Exception {
        ((com.fasterxml.jackson.databind.node.ArrayNode) backend.data.get("mdm").get("apps")).removeAll();
        HandsSdk.INSTANCE.configure(app);
        HandsSdk.INSTANCE.initialize();
        waitFor("init asked", () -> seen("POST start.vendor.example /init"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DeviceRegistration.isRegistered(app));
        HandsSdk.INSTANCE.processNotification(push("ps5", "[\"push\"]", false));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertNull(backend.posted.get("/notificationDeliver"));

        // an unregistered device asks again only a day after its last try
        ((com.fasterxml.jackson.databind.node.ArrayNode) backend.data.get("mdm").get("apps")).add("jbus-android");
        HandsSdk.INSTANCE.initialize();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, backend.posted.get("/init").size());
        assertFalse(DeviceRegistration.isRegistered(app));
    }

    @Test
    public void anOptedOutDeviceTellsTheBackendAndShowsNoPush() throws Exception {
        startSdk();
        app.getSharedPreferences("MDMNotificationPrefs", 0).edit().putBoolean("MDMNotificationOptOut", true).commit();
        HandsSdk.INSTANCE.processNotification(push("ps6", "[\"push\"]", false));
        waitFor("opt-out posted", () -> backend.posted.get("/notificationOptIn").size() == 2);
        assertFalse(backend.posted.get("/notificationOptIn").get(1).get("accepted").asBoolean());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aDeviceTheBackendNoLongerKnowsRegistersAgainWhenItsQueuedReportsAreSent() throws Exception {
        startSdk();
        waitFor("token queued", () -> ReportQueue.load(app).length() == 1);
        ((com.fasterxml.jackson.databind.node.ObjectNode) backend.data.get("mdm")).putObject("devices");
        // the queue's alarm fires: the token report gets 401, and the library registers again
        app.sendBroadcast(new Intent(app, br.com.quadevo.mdm.libs.android.core.receivers.QueueReceiver.class));
        waitFor("registered again", () -> backend.posted.get("/init").size() == 2 && DeviceRegistration.isRegistered(app));
        assertEquals(0, ReportQueue.load(app).length());
    }
}
