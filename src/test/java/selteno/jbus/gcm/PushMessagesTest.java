package selteno.jbus.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.iid.InstanceID;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selteno.jbus.AppUtil;
import selteno.jbus.R;
import selteno.jbus.WebViewActivity_;
import selteno.jbus.message.activity.PushMessagesActivity;
import selteno.jbus.message.activity.PushMessagesActivity_;
import selteno.jbus.recarga.activity.RecargaMainActivity_;
import selteno.jbus.share.activity.ShareActivity_;
import selteno.jbus.stops.ShowStopsOnMapActivity_;
import selteno.jbus.Host;
import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppUtil.updateAndSave(app);
    }

    @Test
    public void aMessagePushIsStoredNotifiedAndOpensTheMessagesWhereItIsListed() throws Exception {
        push("9", "Linha 301 com desvio na Av. Presidente Vargas", "77");

        Notification notification = shadowOf(notifications).getNotification(9);
        assertEquals("Aviso", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushMessagesActivity_.class.getName(), open.getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(PushMessagesActivity.hasUnreadMessagesKey, false));

        PushMessagesActivity_ messages = Robolectric.buildActivity(PushMessagesActivity_.class, open).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.msg_card_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView title = list.getChildAt(0).findViewById(R.id.push_message_title);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Aviso", title.getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(PushMessagesActivity.hasUnreadMessagesKey, true));

        // Swiping two notifications away reaches the dismiss receiver, which reports each one's id and type.
        push("10", "Nova mensagem", "78");
        notification.deleteIntent.send();
        shadowOf(notifications).getNotification(10).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && dismissals().size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("77/9", "78/10"), dismissals().stream().sorted().toList());
    }

    @Test
    public void eachPushTypeOpensItsScreenAndUnknownTypesAreOnlyStored() throws Exception {
        Object[][] targets = {
                {"1", RecargaMainActivity_.class.getName()}, {"8", ShowStopsOnMapActivity_.class.getName()},
                {"4", ShowStopsOnMapActivity_.class.getName()}, {"10", PushMessagesActivity_.class.getName()},
                {"11", WebViewActivity_.class.getName()}, {"12", ShareActivity_.class.getName()}};
        for (Object[] target : targets) {
            push((String) target[0], "Mensagem", null);
            Intent open = shadowOf(shadowOf(notifications).getNotification(Integer.parseInt((String) target[0])).contentIntent)
                    .getSavedIntent();
            assertEquals("type " + target[0], target[1], open.getComponent().getClassName());
        }
        // Type 10 is the second tab of the messages.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt(PushMessagesActivity.viewPagerIndexKey, 0));
        push("7", "Veja", null);
        Intent web = shadowOf(shadowOf(notifications).getNotification(7).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/ajuda", web.getDataString());

        int shown = notifications.getActiveNotifications().length;
        push("99", "Desconhecida", null);
        assertEquals(shown, notifications.getActiveNotifications().length);
    }

    @Test
    public void theAlertLevelShowsOnlyAlertsAndOpeningAMessageMarksItRead() {
        app.getSharedPreferences("CittaBusPrefs", Context.MODE_PRIVATE).edit()
                .putString("pref_notificationLevel_key", "ALERT").commit();
        push("8", "Novidades no mapa", null);
        push("9", "Linha 301 com desvio", null);
        assertNull(shadowOf(notifications).getNotification(8));
        assertTrue(shadowOf(notifications).getNotification(9) != null);

        PushMessagesActivity_ messages = Robolectric.buildActivity(PushMessagesActivity_.class,
                new Intent(app, PushMessagesActivity_.class)).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.msg_card_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView title = list.getChildAt(0).findViewById(R.id.push_message_title);
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The next showing of the screen reads the stored state.
        PushMessagesActivity_ again = Robolectric.buildActivity(PushMessagesActivity_.class,
                new Intent(app, PushMessagesActivity_.class)).setup().get();
        RecyclerView reread = (RecyclerView) again.findViewById(R.id.msg_card_recycler_view);
        reread.measure(0, 0);
        reread.layout(0, 0, 480, 800);
        TextView rereadTitle = reread.getChildAt(0).findViewById(R.id.push_message_title);
        assertEquals(Typeface.NORMAL, rereadTitle.getTypeface() == null ? Typeface.NORMAL : rereadTitle.getTypeface().getStyle());
    }

    @Test
    public void aTokenRefreshRegistersTheDeviceToken() throws Exception {
        Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName());
        Robolectric.buildService(BelnorelInstanceIDListenerService.class, serviceFor(refresh)).create().startCommand(0, 1);
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals(GCMRegistrationService.class.getName(), register.getComponent().getClassName());
        Robolectric.buildService(GCMRegistrationService.class, register).create().startCommand(0, 1);
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcmSenderId), "GCM", null);
        for (int i = 0; i < 100 && !backend.data.has("pushTokens"); i++) {
            Thread.sleep(50);
        }
        assertEquals(token, backend.data.get("pushTokens").get("a1b2c3d4e5f60718").asText());
    }

    /** A push as GCM hands it over: the receive intent to the service the manifest declares for it. */
    private void push(String type, String message, String id) {
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", app.getString(R.string.gcmSenderId))
                .putExtra("type_param", type)
                .putExtra("message_param", message)
                .putExtra("title", "Aviso")
                .putExtra("url", "https://www.example.com/ajuda");
        if (id != null) {
            receive.putExtra("id", id);
        }
        Robolectric.buildService(BelnorelGCMListenerService.class, serviceFor(receive)).create().startCommand(0, 1);
    }

    private Intent serviceFor(Intent intent) {
        ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
        return intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
    }

    /** The id/type of each dismissal reported. */
    private List<String> dismissals() {
        List<String> seen = new ArrayList<>();
        for (JsonNode event : backend.posted.getOrDefault("/m3p/js/tracking/event", List.of())) {
            if ("LABEL_NOTIFICATION_DISMISSED".equals(event.path("eventLabel").asText())) {
                seen.add(event.path("pushNotificationId").asLong() + "/" + event.path("pushNotificationType").asInt());
            }
        }
        return seen;
    }
}
