package selteno.jbus.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import selteno.jbus.R;
import selteno.jbus.rest.predictions.PredictionsRest_;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.data.StopDataRoute;
import selteno.jbus.stops.fragment.StopAlarmNotificationActivity;
import selteno.jbus.stops.navigationDrawer.DrawerItemsFactory;
import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.DatabaseHelper;
import unnamed.FavoritesStore;

/**
 * The vehicle map of a favourite service, the route monitor of one of its buses and the stop alarm, with the
 * backend stand-in moving the buses along the route at every poll of their positions.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleMapTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;
    private AlarmManager alarms;

    @Before
    public void startBackend() throws Exception {
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void aFavouriteServiceShowsItsBusesAndAStopAlarmRingsWhenTheBusArrives() throws Exception {
        backend.data.put("vehicleStepPerPoll", 0.1);
        ShowVehicleOnStopsMapActivity_ map = openFavouriteService(11L);
        final GoogleMap googleMap = googleMap(map);
        waitUntil(() -> buses(googleMap).size() == 2);
        assertEquals(5, titledMarkers(googleMap).size());
        assertEquals(1, googleMap.getPolylines().size());

        // The bus at the start of line 301 (Docas - Nazaré); the alarm is for its last stop.
        RouteMonitorActivity_ monitor = Robolectric.buildActivity(RouteMonitorActivity_.class,
                monitorIntent(map, googleMap, "QDA1A01")).setup().get();
        final ListView stops = (ListView) monitor.findViewById(R.id.stops_list);
        waitUntil(() -> stops.getAdapter().getCount() == 5);
        stopIcon(stops, 4).performClick();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(30000, alarm.getIntervalMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("selteno.jbus.STOP_NOTIFICATION", broadcast.getAction());
        assertEquals(4, ((StopDataRoute) broadcast.getSerializableExtra("selteno.jbus.selected.stop")).getOrder());

        // Each alarm makes the receiver ask where the bus is; it rings once the bus is two stops away.
        alarm.operation.send();
        assertNull(startedAfterThePoll());
        Intent ring = null;
        for (int poll = 0; poll < 5 && ring == null; poll++) {
            alarm.operation.send();
            ring = startedAfterThePoll();
        }
        assertNotNull(ring);
        assertEquals(StopAlarmNotificationActivity.class.getName(), ring.getComponent().getClassName());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        // The device's alarm sound, as a phone has one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        StopAlarmNotificationActivity alarmScreen = Robolectric.buildActivity(StopAlarmNotificationActivity.class, ring)
                .setup().get();
        AlertDialog alarmDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alarmDialog.isShowing());
        // Back does not dismiss the alarm; OK stops it, so a later alarm can ring.
        alarmDialog.onBackPressed();
        assertTrue(alarmDialog.isShowing());
        assertTrue(StopAlarmNotificationActivity.alarmActive);
        alarmDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alarmDialog.isShowing());
        assertFalse(StopAlarmNotificationActivity.alarmActive);
        assertTrue(alarmScreen.isFinishing());
    }

    @Test
    public void theAlarmGoesOffWhenItsStopIsTappedAgainAndOutlivesTheScreen() throws Exception {
        ShowVehicleOnStopsMapActivity_ map = openFavouriteService(11L);
        final GoogleMap googleMap = googleMap(map);
        waitUntil(() -> buses(googleMap).size() == 2);
        ActivityController<RouteMonitorActivity_> controller = Robolectric.buildActivity(RouteMonitorActivity_.class,
                monitorIntent(map, googleMap, "QDA1A01")).setup();
        final ListView stops = (ListView) controller.get().findViewById(R.id.stops_list);
        waitUntil(() -> stops.getAdapter().getCount() == 5);

        stopIcon(stops, 4).performClick();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        stopIcon(stops, 4).performClick();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // The receiver needs nothing from the screen: the alarm stays when the screen closes.
        stopIcon(stops, 4).performClick();
        controller.pause().stop().destroy();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void aBusThatEndsItsTripLeavesTheMapAndTheMonitorSaysNoBus() throws Exception {
        ShowVehicleOnStopsMapActivity_ map = openFavouriteService(11L);
        final GoogleMap googleMap = googleMap(map);
        waitUntil(() -> buses(googleMap).size() == 2);

        // QDA1A02 is near the end of line 301: a few polls later it is past the last stop.
        RouteMonitorActivity_ monitor = Robolectric.buildActivity(RouteMonitorActivity_.class,
                monitorIntent(map, googleMap, "QDA1A02")).setup().get();
        final View message = monitor.findViewById(R.id.message_layout);
        Callable<Boolean> gone = () -> message.getVisibility() == View.VISIBLE && buses(googleMap).size() == 1;
        for (int refresh = 0; refresh < 5 && !gone.call(); refresh++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
            idleUntil(gone, 20);
        }
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(app.getString(R.string.No_bus_21),
                ((TextView) monitor.findViewById(R.id.message_info)).getText().toString());
        assertEquals(1, buses(googleMap).size());
    }

    @Test
    public void theMonitorOfABusWhosePositionIsOldCountsItsTimesFromThatPosition() throws Exception {
        // The BRT's bus has not moved for 5 minutes; from its position it is 2 and 12 minutes from 107 and 108,
        // so the monitor takes it to be past 107 and 7 minutes from 108.
        ShowVehicleOnStopsMapActivity_ map = openFavouriteService(13L);
        final GoogleMap googleMap = googleMap(map);
        waitUntil(() -> buses(googleMap).size() == 1);
        RouteMonitorActivity_ monitor = Robolectric.buildActivity(RouteMonitorActivity_.class,
                monitorIntent(map, googleMap, "BRT0001")).setup().get();
        final ListView stops = (ListView) monitor.findViewById(R.id.stops_list);
        waitUntil(() -> stops.getAdapter().getCount() == 4 && !time(stops, 3).isEmpty());
        assertEquals("", time(stops, 2));
        assertEquals(app.getString(R.string.route_minutes, 7), time(stops, 3));
    }

    // ------------------------------------------------------------------ helpers

    /** Marks the line (11: 301) as a favourite and opens it from the drawer's favourite services. */
    private ShowVehicleOnStopsMapActivity_ openFavouriteService(long serviceId) throws Exception {
        ServiceData service = new PredictionsRest_(app).fetchServicePredictionsAndMessages(serviceId, 101L)
                .getResult().getServices().get(0);
        FavoritesStore favourites = new FavoritesStore();
        favourites.setDatabaseHelper(DatabaseHelper.getInstance(app));
        favourites.add(service);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerItemsFactory.create(home, DrawerItemsFactory.CreationType.NewFavoriteServicesGroupItem, "Linhas", 0)
                .getItems().get(0).execute();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ShowVehicleOnStopsMapActivity_.class, intent).setup().get();
    }

    private static GoogleMap googleMap(ShowVehicleOnStopsMapActivity_ map) {
        ShowVehicleOnStopsMapFragment fragment = (ShowVehicleOnStopsMapFragment) map.getSupportFragmentManager()
                .getFragments().get(0);
        return ((SupportMapFragment) fragment.getChildFragmentManager().getFragments().get(0)).getMap();
    }

    private static List<Marker> buses(GoogleMap map) {
        List<Marker> buses = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getIcon() != null && marker.getIcon().getResourceId() == R.drawable.map_icon_bus_blue) {
                buses.add(marker);
            }
        }
        return buses;
    }

    private static List<Marker> titledMarkers(GoogleMap map) {
        List<Marker> stops = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() != null) {
                stops.add(marker);
            }
        }
        return stops;
    }

    /** Taps the info window of the bus with this plate and returns the route monitor it opens. */
    private static Intent monitorIntent(Activity map, GoogleMap googleMap, String plate) {
        for (Marker bus : buses(googleMap)) {
            googleMap.clickMarker(bus);
            googleMap.clickInfoWindow(bus);
            Intent intent = shadowOf(map).getNextStartedActivity();
            assertEquals(RouteMonitorActivity_.class.getName(), intent.getComponent().getClassName());
            if (((VehicleData) intent.getSerializableExtra("selteno.jbus.selected.vehicle")).getPlate().equals(plate)) {
                return intent;
            }
        }
        throw new AssertionError("no bus " + plate);
    }

    private static View stopIcon(ListView stops, int position) {
        return stops.getAdapter().getView(position, null, stops).findViewById(R.id.stop_item_icon);
    }

    private static String time(ListView stops, int position) {
        return ((TextView) stops.getAdapter().getView(position, null, stops).findViewById(R.id.stop_item_time)).getText().toString();
    }

    /** Lets the receiver's poll (one more request for the bus's predictions) finish; the screen it opened, if any. */
    private Intent startedAfterThePoll() throws Exception {
        final int polls = polls();
        waitUntil(() -> polls() > polls);
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10);
        return started[0];
    }

    private int polls() {
        int polls = 0;
        for (String request : backend.seen) {
            polls += request.startsWith("GET api.busplatform.example /m3p/js/vehicles/prediction/") ? 1 : 0;
        }
        return polls;
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        if (!idleUntil(done, 100)) {
            fail("timed out");
        }
    }

    /** Lets the main looper and the background requests run until done holds, for at most steps * 100 ms of looper time. */
    private static boolean idleUntil(Callable<Boolean> done, int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.call()) {
                return true;
            }
            Thread.sleep(30);
        }
        return false;
    }
}
