package selteno.jbus.stops.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.internal.FacebookStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import selteno.jbus.AppUtil;
import selteno.jbus.R;
import selteno.jbus.rest.predictions.PredictionsRest_;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.StopsRest_;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.userConfig.UserConfigRest_;
import selteno.jbus.stops.ShowStopsOnMapActivity_;
import selteno.jbus.stops.cards.goingcards.ResearchViewUtility;
import selteno.jbus.stops.cards.userCards.AddressPreferencesCardsFragment_;
import selteno.jbus.stops.cards.userCards.UserAddressPreferencesActivity;
import selteno.jbus.stops.cards.userCards.UserPreferencesActivity;
import selteno.jbus.stops.cards.userCards.UserServicesPreferencesActivity_;
import selteno.jbus.stops.cards.userCards.UserStopsPreferenceActivity_;
import selteno.jbus.stops.navigationDrawer.DrawerItemsFactory;
import selteno.jbus.stops.navigationDrawer.login.LoginActivity_;
import selteno.jbus.stops.navigationDrawer.login.fragment.UserDetailsFragment_;
import selteno.jbus.user.AddressRegister;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.User;
import selteno.jbus.user.UserController;
import selteno.jbus.user.UserController_;
import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.DrawerGroup;
import unnamed.SessionProvider;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressCardsTest.RunGeocoder.class)
public class AddressCardsTest {

    /**
     * Geocoder as the run sets it: every look-up by name answers the addresses set last (the
     * screens make their own Geocoder, and Robolectric's shadow keeps its answers per instance and
     * does not answer the blocking look-up by name).
     */
    @Implements(Geocoder.class)
    public static class RunGeocoder {
        static List<Address> answers = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            return new ArrayList<>(answers.subList(0, Math.min(maxResults, answers.size())));
        }
    }

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;

    @Test
    public void afterALoginTheHomeRegistersHomeAndWorkSyncsThemAndItsCardsShowThePredictions() throws Exception {
        final ShowStopsOnMapActivity_ home = Robolectric.buildActivity(ShowStopsOnMapActivity_.class).setup().get();
        long userId = signInFromTheDrawer("30003");
        assertEquals("the drawer header shows the user", "Caio Reis", text(home, R.id.userName));
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(0);
        idle();
        assertNotNull("the address page shows the register form", page(home, AddressPreferencesCardsFragment_.class));

        register(home, R.id.card_pref_home_address, R.id.card_pref_home_stop,
                address("Av. Presidente Vargas, 800 - Campina", -1.4508, -48.4912), "Av. Presidente Vargas", "301");
        register(home, R.id.card_pref_work_address, R.id.card_pref_work_stop,
                address("Av. Almirante Barroso, 1000 - Marco", -1.4425, -48.4695), "Av. Almirante Barroso", "900");
        assertEquals("Av. Presidente Vargas (301)", text(home, R.id.card_pref_home_stop_text));
        ListView form = (ListView) page(home, AddressPreferencesCardsFragment_.class).getView()
                .findViewById(R.id.cards_list);
        form.setSelection(form.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        home.findViewById(R.id.address_complete_saving).performClick();

        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(0);
        waitFor(() -> arrival(home, "301") != null && arrival(home, "301").matches("agora|\\d+ min"));
        assertTrue(arrival(home, "900"), arrival(home, "900").matches("agora|\\d+ min"));
        assertNotNull("the card asks a rating question", home.findViewById(R.id.user_research_title));
        JsonNode config = backend.data.get("users").get(0).get("config");
        assertEquals(userId, config.get("userId").asLong());
        assertEquals(102, config.at("/appConfig/homeAddressRegister/stopData/id").asLong());
        assertEquals(107, config.at("/appConfig/workAddressRegister/stopData/id").asLong());
    }

    @Test
    public void anAddressEditedFromTheDrawerReplacesTheOneOnTheHomeCards() throws Exception {
        signIn("70007");
        AddressRegisterUtil.saveUserHomeAddress(app, complete(AddressRegister.AddressType.Home, 102L, 11L));
        AddressRegisterUtil.saveUserWorkAddress(app, complete(AddressRegister.AddressType.Work, 107L, 13L));
        ActivityController<ShowStopsOnMapActivity_> controller = Robolectric.buildActivity(ShowStopsOnMapActivity_.class).setup();
        final ShowStopsOnMapActivity_ home = controller.get();
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(0);
        waitFor(() -> arrival(home, "301") != null);

        controller.pause().stop();
        UserPreferencesActivity edit = Robolectric.buildActivity(UserPreferencesActivity.class,
                new Intent(app, UserPreferencesActivity.class)).setup().get();
        register(edit, R.id.card_pref_home_address, R.id.card_pref_home_stop,
                address("Av. Almirante Barroso, 1000 - Marco", -1.4425, -48.4695), "Av. Almirante Barroso", "900");
        ListView form = (ListView) edit.findViewById(R.id.cards_list);
        form.setSelection(form.getAdapter().getCount() - 1);
        idle();
        edit.findViewById(R.id.address_complete_saving).performClick();
        waitFor(edit::isFinishing);
        controller.restart().resume();
        ListView cards = (ListView) page(home, CardsFragments.class).getView().findViewById(R.id.cards_list);
        assertEquals("Av. Almirante Barroso, 1000 - Marco", ((TextView) cards.getAdapter().getView(1, null, cards)
                .findViewById(R.id.card_address_name)).getText().toString());
        assertNull(arrival(home, "301"));
    }

    @Test
    public void theUserLocationsItemStaysClosedUntilBothAddressesHaveAStopAndServices() throws Exception {
        signIn("40004");
        UserPreferencesActivity preferences = Robolectric.buildActivity(UserPreferencesActivity.class,
                new Intent(app, UserPreferencesActivity.class)).setup().get();
        assertNull(userLocationsItem(preferences));
        AddressRegisterUtil.saveUserHomeAddress(app, complete(AddressRegister.AddressType.Home, 102L, 11L));
        AddressRegister work = complete(AddressRegister.AddressType.Work, 107L, 13L);
        work.getServiceDataList().clear();
        AddressRegisterUtil.saveUserWorkAddress(app, work);
        assertNull(userLocationsItem(preferences));
        preferences.onBackPressed();
        assertFalse("an incomplete register keeps its form open", preferences.isFinishing());

        AddressRegisterUtil.saveUserWorkAddress(app, complete(AddressRegister.AddressType.Work, 107L, 13L));
        DrawerGroup item = userLocationsItem(preferences);
        assertNotNull(item);
        item.execute();
        assertEquals(UserPreferencesActivity.class.getName(),
                shadowOf(preferences).getNextStartedActivity().getComponent().getClassName());
        preferences.onBackPressed();
        assertTrue(preferences.isFinishing());
    }

    @Test
    public void aRotatedFormKeepsItsOneCardsFragment() throws Exception {
        signIn("80008");
        ActivityController<UserPreferencesActivity> controller = Robolectric.buildActivity(UserPreferencesActivity.class,
                new Intent(app, UserPreferencesActivity.class)).setup();
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.aupContainer).count());
    }

    @Test
    public void eachUserHasItsOwnRegisterWhichTheServerGivesBackAtTheNextLogin() throws Exception {
        long ana = signIn("50005");
        AddressRegisterUtil.saveUserHomeAddress(app, complete(AddressRegister.AddressType.Home, 102L, 11L));
        assertTrue(new UserConfigRest_(app).sendUserConfig(AddressRegisterUtil.createUserConfigData(app)));

        signIn("60006");
        assertEquals("", AddressRegisterUtil.getRegisteredAppConfig(app).getHomeAddressRegister().getAddressName());

        app.getSharedPreferences("address.register.key_" + ana, 0).edit().clear().commit();
        assertEquals(ana, signIn("50005"));
        AddressRegister home = AddressRegisterUtil.getRegisteredAppConfig(app).getHomeAddressRegister();
        assertEquals("Casa 102", home.getAddressName());
        assertEquals(Long.valueOf(102), home.getStopData().getId());
        assertEquals(11L, home.getServiceDataList().get(0).getServiceId());
    }

    @Test
    public void aStopIsAskedTheFourQuestionsOnceThenAgainOnlyAfter12Hours() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        AppUtil.updateAndSave(app);
        final List<View> answered = new ArrayList<>();
        ResearchViewUtility research = new ResearchViewUtility(app, answered::add);
        Set<String> titles = new HashSet<>();
        Set<String> slidTo70 = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            View question = research.createView(102);
            titles.add(((TextView) question.findViewById(R.id.user_research_title)).getText().toString());
            // A slide to 70 snaps to the nearest step, 75, and shows that step's label.
            SeekBar slider = (SeekBar) question.findViewById(R.id.user_research_seekbar);
            slider.setProgress(70);
            assertEquals(75, slider.getProgress());
            slidTo70.add(((TextView) question.findViewById(R.id.user_research_value)).getText().toString());
            question.findViewById(R.id.user_research_submit).performClick();
        }
        assertEquals(4, titles.size());
        Set<String> fourthLabels = new HashSet<>();
        for (int labels : new int[] {R.array.capacity_research_labels, R.array.punctuality_research_labels,
                R.array.cleanliness_research_labels, R.array.driver_quality_research_labels}) {
            fourthLabels.add(app.getResources().getStringArray(labels)[3]);
        }
        assertEquals(fourthLabels, slidTo70);
        assertEquals(4, answered.size());
        assertNull(research.createView(102).findViewById(R.id.user_research_title));
        assertNotNull("another stop is still asked", research.createView(107).findViewById(R.id.user_research_title));
        assertNull("kept over a restart",
                new ResearchViewUtility(app, answered::add).createView(102).findViewById(R.id.user_research_title));

        app.getSharedPreferences("research_time_pref_key", 0).edit()
                .putLong("102", System.currentTimeMillis() - 12 * 60 * 60 * 1000L - 1000).commit();
        assertNotNull(new ResearchViewUtility(app, answered::add).createView(102)
                .findViewById(R.id.user_research_title));
    }

    /** The drawer's user locations item as the drawer builds it (null: left out). */
    private static DrawerGroup userLocationsItem(Activity activity) {
        return DrawerItemsFactory.create(activity, DrawerItemsFactory.CreationType.NewGroupItemUserLocations,
                "Meus locais", 0);
    }

    /** A register with its address, the stop with that id and the service with that id there. */
    private AddressRegister complete(AddressRegister.AddressType type, long stopId, long serviceId) throws Exception {
        StopData stop = new StopsRest_(app).getStopDataAndMessages(stopId).getResult();
        AddressRegister register = new AddressRegister(type);
        register.setAddressName("Casa " + stopId);
        register.setLatitude(stop.getLocation().getLat());
        register.setLongitude(stop.getLocation().getLng());
        register.setStopData(stop);
        for (ServiceData service : new PredictionsRest_(app).fetchStopPredictionsAndMessages(stopId).getResult()
                .getServices()) {
            if (service.getServiceId() == serviceId) {
                register.getServiceDataList().add(service);
            }
        }
        return register;
    }

    /**
     * One address of the register form: the address row opens the address search, the Geocoder
     * answers, the stop row opens the stops around the address, the marker tap the services.
     */
    private void register(Activity preferences, int addressRow, int stopRow, Address address,
            String stopName, String routeCode) throws Exception {
        RunGeocoder.answers = Collections.singletonList(address);
        preferences.findViewById(addressRow).performClick();
        IntentForResult pick = shadowOf(preferences).getNextStartedActivityForResult();
        final UserAddressPreferencesActivity search = Robolectric.buildActivity(UserAddressPreferencesActivity.class,
                pick.intent).setup().get();
        ((TextView) search.findViewById(R.id.ausAdressInput)).setText(address.getAddressLine(0));
        final ListView found = (ListView) search.findViewById(R.id.ausList);
        waitFor(() -> found.getAdapter().getCount() > 0);
        shadowOf(found).performItemClick(0);
        reply(preferences, pick, search);
        idle();
        assertEquals(address.getAddressLine(0), text(preferences, addressRow == R.id.card_pref_home_address
                ? R.id.card_pref_home_address_text : R.id.card_pref_work_address_text));

        preferences.findViewById(stopRow).performClick();
        IntentForResult pickStop = shadowOf(preferences).getNextStartedActivityForResult();
        final UserStopsPreferenceActivity_ stops = Robolectric.buildActivity(UserStopsPreferenceActivity_.class,
                pickStop.intent).setup().get();
        waitFor(() -> marker(stops, stopName) != null);
        stops.getMap().clickMarker(marker(stops, stopName));
        IntentForResult pickServices = shadowOf(stops).getNextStartedActivityForResult();
        final UserServicesPreferencesActivity_ services = Robolectric.buildActivity(
                UserServicesPreferencesActivity_.class, pickServices.intent).setup().get();
        final ListView list = (ListView) services.findViewById(R.id.ausvList);
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (routeCode.equals(((TextView) row.findViewById(R.id.ausvRouteCode)).getText().toString())) {
                shadowOf(list).performItemClick(i);
            }
        }
        services.findViewById(R.id.ausvSave).performClick();
        reply(stops, pickServices, services);
        reply(preferences, pickStop, stops);
        idle();
    }

    /** The result the finished screen set, handed to the screen that started it. */
    private static void reply(Activity caller, IntentForResult request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Signs in with Facebook on the login screen the drawer header opens; the user's server id. */
    private long signInFromTheDrawer(String facebookId) throws Exception {
        FacebookStandIn.setAccount(new JSONObject().put("id", facebookId).put("email", facebookId + "@example.com")
                .put("first_name", "Caio").put("last_name", "Reis"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class,
                new Intent(app, LoginActivity_.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
        idle();
        login.findViewById(R.id.signInFacebookBtn).performClick();
        waitFor(() -> login.getSupportFragmentManager().findFragmentById(R.id.linearFragment)
                instanceof UserDetailsFragment_);
        login.finish();
        FacebookStandIn.reset();
        return SessionProvider.getInstance(app).getUser().getUserData().getId();
    }

    private static Fragment page(ShowStopsOnMapActivity_ home, Class<? extends Fragment> kind) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(page) && page.getView() != null) {
                return page;
            }
        }
        return null;
    }

    /** A user signed in through the login's own registration call; its server id. */
    private long signIn(String facebookId) throws Exception {
        User user = new User(app);
        user.setFacebookInfo(new JSONObject().put("id", facebookId).put("email", facebookId + "@example.com")
                .put("first_name", "Caio").put("last_name", "Reis"), null, null, null, AppUtil.getInstance(app));
        assertEquals(UserController.UserUpdateResult.SUCCESS, UserController_.getInstance_(app).setupUser(user));
        return user.getUserData().getId();
    }

    private static Address address(String line, double lat, double lng) {
        Address address = new Address(new Locale("pt", "BR"));
        address.setAddressLine(0, line);
        address.setLocality("Belém");
        address.setAdminArea("PA");
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    private static Marker marker(UserStopsPreferenceActivity_ stops, String title) {
        for (Marker marker : stops.getMap().getMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /** The arrival text of the service row with this route code on the home's address page. */
    private static String arrival(ShowStopsOnMapActivity_ home, String routeCode) {
        Fragment page = page(home, CardsFragments.class);
        ListView cards = page == null ? null : (ListView) page.getView().findViewById(R.id.cards_list);
        for (int i = 0; cards != null && i < cards.getAdapter().getCount(); i++) {
            if (cards.getAdapter().getItem(i) == null) {
                continue;
            }
            ViewGroup rows = (ViewGroup) cards.getAdapter().getView(i, null, cards)
                    .findViewById(R.id.card_address_services);
            for (int r = 0; r < rows.getChildCount(); r++) {
                View row = rows.getChildAt(r);
                if (((TextView) row.findViewById(R.id.card_address_service_name)).getText().toString()
                        .startsWith(routeCode + " - ")) {
                    return ((TextView) row.findViewById(R.id.card_address_service_arrival)).getText().toString();
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work (AsyncTask, BackgroundExecutor) with the main looper turning, about 30 s at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        idle();
        assertTrue(done.getAsBoolean());
    }
}
