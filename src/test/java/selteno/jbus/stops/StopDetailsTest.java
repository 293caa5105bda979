package selteno.jbus.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import selteno.jbus.R;
import selteno.jbus.rest.predictions.PredictionsRest_;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.StopsRest_;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.stops.fragment.PredictionAdapterItem;
import selteno.jbus.stops.fragment.predictionsFragment.PredictionsFragment;
import selteno.jbus.stops.navigationDrawer.DrawerItemsFactory;
import selteno.jbus.user.User;
import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.DrawerGroup;
import unnamed.SessionManager;

/**
 * Stop details as the home screen opens them (a stop marker's StopData and the current location), with the
 * backend stand-in answering: the predictions of the stop's services, one service's predictions, the mobility
 * filter, the favourite stop with its nickname, the empty state, the error path, feedback and reports.
 */
@RunWith(RobolectricTestRunner.class)
public class StopDetailsTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;

    @Test
    public void aStopFromTheHomeShowsItsServicesInArrivalOrderAndAServiceItsOwnVehicles() throws Exception {
        ShowStopDetailsActivity_ details = open(stop(101));
        final PredictionsFragment predictions = page(details, 1);
        waitUntil(() -> !rows(predictions).isEmpty());

        // 301's first bus is 1 stop away, 302's 2 stops away; the BRT's only bus has passed the stop.
        assertEquals(Arrays.asList("301 " + app.getString(R.string.route_minutes, 1),
                "302 " + app.getString(R.string.route_minutes, 4)), rows(predictions));
        // The notices of the stop's area: they open with the first predictions that bring new ones, else from the menu.
        idle();
        if (details.getSupportFragmentManager().findFragmentByTag("NotificationDialog") == null) {
            shadowOf(details).clickMenuItem(R.id.see_favorites_item);
            idle();
        }
        ListView notices = (ListView) ((DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("NotificationDialog")).getDialog().findViewById(R.id.msgList);
        assertEquals(2, notices.getAdapter().getCount());
        assertEquals("Obras na Av. Presidente Vargas: desvio da linha 301.",
                text(notices.getAdapter().getView(0, null, notices), R.id.message));
        assertEquals("BRT com horário estendido aos sábados.",
                text(notices.getAdapter().getView(1, null, notices), R.id.message));

        ListView list = list(predictions);
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ShowStopServiceDetailsActivity_.class.getName(), next.getComponent().getClassName());

        ShowStopServiceDetailsActivity_ service = Robolectric.buildActivity(ShowStopServiceDetailsActivity_.class, next)
                .setup().get();
        final ListView vehicles = (ListView) service.findViewById(R.id.service_details_list);
        waitUntil(() -> vehicles.getAdapter().getCount() > 0);
        assertTrue(backend.seen.contains("GET api.transit.example /m3p/js/prediction/service/12/101/messages"));
        View row = vehicles.getAdapter().getView(0, null, vehicles);
        assertEquals(1, vehicles.getAdapter().getCount());
        assertEquals("30201", text(row, R.id.service_vehicle_prefix));
        assertEquals(app.getString(R.string.route_minutes, 4), text(row, R.id.service_vehicle_time));
    }

    @Test
    public void aServiceWhoseFetchFailedIsFetchedAgainAtTheNextRefresh() throws Exception {
        StopData stop = stop(101);
        ServiceData service = new PredictionsRest_(app).fetchServicePredictionsAndMessages(12L, 101L).getResult()
                .getServices().get(0);
        // The stand-in does not know the stop for a while: the screen's first fetch fails (404).
        ArrayNode stops = (ArrayNode) backend.data.get("stops");
        JsonNode gone = stops.remove(0);
        Intent intent = new Intent(app, ShowStopServiceDetailsActivity_.class)
                .putExtra("selteno.jbus.selected.stop", stop).putExtra("selteno.jbus.selected.service", service);
        ShowStopServiceDetailsActivity_ screen = Robolectric.buildActivity(ShowStopServiceDetailsActivity_.class, intent)
                .setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        stops.insert(0, gone);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        final ListView vehicles = (ListView) screen.findViewById(R.id.service_details_list);
        waitUntil(() -> vehicles.getAdapter().getCount() == 1);
    }

    @Test
    public void theMobilityFilterKeepsOnlyServicesWhoseNextBusTakesAWheelchair() throws Exception {
        vehicle("QDA1A01").put("wheelchair", false);
        ShowStopDetailsActivity_ details = open(stop(101));
        final PredictionsFragment predictions = page(details, 1);
        waitUntil(() -> rows(predictions).size() == 2);

        shadowOf(details).clickMenuItem(R.id.mobility_filter);
        assertTrue(app.getSharedPreferences("CittaBusPrefs", Context.MODE_PRIVATE).getBoolean("mobilityFilter", false));
        // The list is redrawn with the filter at once, and the next refresh (25 s) keeps it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        waitUntil(() -> rows(predictions).size() == 1);
        assertEquals("302", rows(predictions).get(0).split(" ")[0]);
    }

    @Test
    public void aFavouriteStopKeepsItsNicknameIsListedInTheDrawerAndSyncedOnClose() throws Exception {
        signIn(77L);
        StopData stop = stop(101);
        ActivityController<ShowStopDetailsActivity_> screen = controller(stop);
        ShowStopDetailsActivity_ details = screen.get();
        View star = star(details);
        assertFalse(star.isActivated());

        star.performClick();
        AlertDialog nicknameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nicknameDialog).getView()).setText("Perto do trabalho");
        nicknameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(star.isActivated());

        DrawerGroup favourites = DrawerItemsFactory.create(details,
                DrawerItemsFactory.CreationType.NewFavoriteStopsGroupItem, "Pontos favoritos", 0);
        assertEquals(1, favourites.getItems().size());
        assertEquals("Perto do trabalho", favourites.getItems().get(0).getTitle());

        // Closing the screen sends the user's configuration, favourites included.
        screen.pause().stop().destroy();
        waitUntil(() -> backend.posted.containsKey("/user/app/config/set"));
        JsonNode config = backend.posted.get("/user/app/config/set").get(0);
        assertEquals(77, config.get("userId").asLong());
        assertTrue(config.toString(), config.toString().contains("Perto do trabalho"));

        // Opened again, the stop shows as a favourite; a tap on the star removes it.
        View again = star(open(stop));
        assertTrue(again.isActivated());
        again.performClick();
        assertTrue(DrawerItemsFactory.create(details, DrawerItemsFactory.CreationType.NewFavoriteStopsGroupItem,
                "Pontos favoritos", 0).getItems().isEmpty());
    }

    @Test
    public void aStopWithNoBusComingShowsTheEmptyState() throws Exception {
        // 103 is the first stop of 301, and both of 301's buses are past it.
        final PredictionsFragment predictions = page(open(stop(103)), 1);
        waitUntil(() -> predictions.getView().findViewById(R.id.loading).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.previsions_empty_try_again_later),
                text(predictions.getView(), R.id.emptyView));
        assertEquals(View.GONE, list(predictions).getVisibility());
    }

    @Test
    public void aLineThatStartsAtTheStopIsListedUnderDeparturesBeforeTheArrivals() throws Exception {
        // The BRT starts at 101 and its bus waits there.
        vehicle("BRT0001").put("position", 0.0);
        final PredictionsFragment predictions = page(open(stop(101)), 1);
        waitUntil(() -> rows(predictions).size() == 5);
        assertEquals(Arrays.asList(app.getString(R.string.departure_header), "BRT " + app.getString(R.string.route_vehicle_arriving),
                app.getString(R.string.arrival_header), "301 " + app.getString(R.string.route_minutes, 1),
                "302 " + app.getString(R.string.route_minutes, 4)), rows(predictions));
    }

    @Test
    public void aStopWhoseLineKeepsItsPredictionsSaysSoAndOneWithoutFeedbackOffersNone() throws Exception {
        // 108 is only on the BRT, whose company does not publish its predictions, and takes no feedback.
        vehicle("BRT0001").put("position", 3.5);
        ShowStopDetailsActivity_ details = open(stop(108));
        final PredictionsFragment predictions = page(details, 1);
        waitUntil(() -> predictions.getView().findViewById(R.id.loading).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.previsions_empty_error_loading), text(predictions.getView(), R.id.emptyView));
        shadowOf(details).clickMenuItem(R.id.feedback_item);
        idle();
        assertNull(details.getSupportFragmentManager().findFragmentByTag("FeedbackDialog"));
    }

    @Test
    public void aBackendThatDoesNotAnswerReachesTheErrorMessage() throws Exception {
        StopData stop = stop(101);
        backend.close();
        final PredictionsFragment predictions = page(open(stop), 1);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.ha_ocorrido_um_erro), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> predictions.getView().findViewById(R.id.loading).getVisibility() == View.VISIBLE);
        assertTrue(rows(predictions).isEmpty());
    }

    @Test
    public void feedbackAndAReportAreStoredByTheBackend() throws Exception {
        ShowStopDetailsActivity_ details = open(stop(101));
        final PredictionsFragment predictions = page(details, 1);
        waitUntil(() -> !rows(predictions).isEmpty());

        // Feedback about the stop: Apache's client, routed by the system's proxy settings.
        shadowOf(details).clickMenuItem(R.id.feedback_item);
        idle();
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        feedback.findViewById(R.id.feedback_subject_1).performClick();
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> backend.data.has("feedback"));
        JsonNode stored = backend.data.get("feedback").get(0);
        assertEquals(101, stored.get("stopId").asLong());
        assertEquals("STOP_FEEDBACK", stored.get("type").asText());
        assertEquals("1", stored.get("subjectId").asText());
        assertEquals(app.getString(R.string.feedback_subject_1), stored.get("contents").asText());
        waitUntil(() -> app.getString(R.string.feedback_success_msg).equals(ShadowToast.getTextOfLatestToast()));

        // A report needs a signed-in user.
        signIn(77L);
        predictions.getView().findViewById(R.id.button_floating).performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) report.findViewById(R.id.report_text)).setText("Abrigo quebrado");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> backend.data.has("reports"));
        JsonNode sent = backend.data.get("reports").get(0);
        assertEquals(77, sent.get("user").get("id").asLong());
        assertEquals("101", sent.get("stopId").asText());
        assertEquals("USUARIO_PONTO_PROBLEMA", sent.get("type").asText());
        assertEquals("Abrigo quebrado", sent.get("text").asText());
        waitUntil(() -> app.getString(R.string.report_feedback_accept_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ helpers

    /** The stop as the home screen has it (the stand-in's stop with its services). */
    private StopData stop(long id) {
        return new StopsRest_(app).getStopDataAndMessages(id).getResult();
    }

    private ShowStopDetailsActivity_ open(StopData stop) {
        return controller(stop).get();
    }

    /** Opens the details as a tap on the stop's marker does, with the user standing at the stop. */
    private ActivityController<ShowStopDetailsActivity_> controller(StopData stop) {
        Location here = new Location("gps");
        here.setLatitude(stop.getLocation().getLat());
        here.setLongitude(stop.getLocation().getLng());
        Intent intent = new Intent(app, ShowStopDetailsActivity_.class);
        intent.putExtra("selteno.jbus.selected.stop", stop);
        intent.putExtra("selteno.jbus.location.currentLocation", here);
        return Robolectric.buildActivity(ShowStopDetailsActivity_.class, intent).setup();
    }

    private void signIn(long userId) {
        User user = new User(app);
        user.getUserData().setId(userId);
        user.setLogged(true);
        user.setLastTimeLogged(System.currentTimeMillis());
        SessionManager.get(app).saveUser(user);
    }

    /** Page 1 lists every service at the stop, page 2 only the favourite ones. */
    private static PredictionsFragment page(ShowStopDetailsActivity_ details, int page) {
        return (PredictionsFragment) details.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
    }

    private static ListView list(PredictionsFragment page) {
        return (ListView) page.getView().findViewById(R.id.previsions);
    }

    /** The service rows on screen, as "line time", and the headers between them. */
    private static List<String> rows(PredictionsFragment page) {
        List<String> rows = new ArrayList<>();
        ListView list = list(page);
        if (list.getAdapter() == null || list.getVisibility() != View.VISIBLE) {
            return rows;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            PredictionAdapterItem item = (PredictionAdapterItem) list.getAdapter().getItem(i);
            if (item.getItemType() == PredictionAdapterItem.PredictionItemType.HasPredictions) {
                View row = list.getAdapter().getView(i, null, list);
                rows.add(text(row, R.id.prediction_service_name) + " " + text(row, R.id.prediction_time));
            } else if (item.getItemType() == PredictionAdapterItem.PredictionItemType.ArrivalSeparator
                    || item.getItemType() == PredictionAdapterItem.PredictionItemType.DepartureSeparator) {
                rows.add(text(list.getAdapter().getView(i, null, list), R.id.prediction_header_text));
            }
        }
        return rows;
    }

    /** The favourite star, after the tabs. */
    private static View star(ShowStopDetailsActivity_ details) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) details.findViewById(R.id.sliding_tabs)).getChildAt(0);
        return strip.getChildAt(strip.getChildCount() - 1);
    }

    private ObjectNode vehicle(String plate) {
        for (JsonNode vehicle : backend.data.get("vehicles")) {
            if (vehicle.get("plate").asText().equals(plate)) {
                return (ObjectNode) vehicle;
            }
        }
        throw new AssertionError(plate);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the main looper and the background requests run until done holds (at most 10 s of looper time). */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out");
    }
}
