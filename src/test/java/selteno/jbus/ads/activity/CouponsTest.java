package selteno.jbus.ads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import selteno.jbus.AppUtil;
import selteno.jbus.Host;
import selteno.jbus.R;
import selteno.jbus.ads.fragment.MustLoginFragment_;
import selteno.jbus.recarga.rest.data.CartaoRecargaVO;
import selteno.jbus.recarga.rest.data.CarteiraCartaoVO;
import selteno.jbus.rest.ads.dto.MapPOIData;
import selteno.jbus.stops.ShowStopsOnMapActivity;
import selteno.jbus.stops.ShowStopsOnMapActivity_;
import selteno.jbus.stops.navigationDrawer.DrawerItemsFactory;
import selteno.jbus.stops.navigationDrawer.login.LoginActivity_;
import selteno.jbus.user.User;
import selteno.jbus.user.UserController;
import selteno.jbus.user.UserController_;
import selteno.jbus.Host;
import standin.BackendStandIn;
import unnamed.CardRepositoryFactory;
import unnamed.PoiManager_;
import unnamed.SessionFactory;
import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final BackendStandIn backend = host.backend;
    private final Application app = host.app;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppUtil.updateAndSave(app);
        // The session of this run's application (no one signed in yet).
        SessionManager.get(app).setSession(SessionFactory.create(app));
    }

    @Test
    public void signedInUserGrantsACouponOnceSeesItListedAndSendsItsCreditToTheChosenCard() {
        ShowCouponActivity_ coupon = grantedCoupon();
        TextView result = (TextView) coupon.findViewById(R.id.show_coupon_result);
        assertEquals("R$ 4,30 de crédito", ((TextView) coupon.findViewById(R.id.show_coupon_summary)).getText().toString());
        assertTrue(result.getText().toString().contains("aguardando"));
        assertEquals(501, backend.posted.get("/ads/campaign/poi/clicked/v0").get(0).get("a").asLong());

        // The credit goes to the card the user picks.
        result.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        // The amount is formatted for pt-BR, with a no-break space after "R$".
        waitFor(() -> result.getText().toString().replace('\u00a0', ' ')
                .startsWith("Recarga de R$ 4,30 feita no cartão Passe Comum final 0405"));
        assertEquals("0102030405", backend.data.get("adTransactions").get(0).get("n").asText());

        // The drawer's Coupons item: the granted credit coupon is on the redeemed tab.
        ActivityController<CouponsActivity_> listed = Robolectric.buildActivity(CouponsActivity_.class, drawerIntent()).setup();
        CouponsActivity_ list = listed.get();
        waitFor(() -> redeemedList(list).getAdapter().getCount() == 1);
        View row = redeemedList(list).getAdapter().getView(0, null, redeemedList(list));
        assertEquals("R$ 4,30 de crédito",
                ((TextView) row.findViewById(R.id.listitem_coupon_textview_average)).getText().toString());
        // The screen recreated (turned, say) and shown again: each tab still lists only the coupons of its state.
        listed.recreate().pause().resume();
        waitFor(() -> shownList(listed.get(), 1).getAdapter().getCount() == 1);
        assertEquals(0, shownList(listed.get(), 0).getAdapter().getCount());

        // The campaign grants no second coupon; a marker shown before its campaign ended grants none.
        waitFor(() -> PoiManager_.getInstance_(app).getActivation(502) != null);
        assertEquals(app.getString(R.string.grant_coupon_active_coupon), grantFrom(501));
        assertEquals(app.getString(R.string.grant_coupon_off_period), grantFrom(502));
        assertEquals(1, backend.data.get("adCoupons").size());
    }

    @Test
    public void aCouponCreditThatCannotBeSentAsksToTryAgain() throws Exception {
        ShowCouponActivity_ coupon = grantedCoupon();
        TextView result = (TextView) coupon.findViewById(R.id.show_coupon_result);
        backend.close();
        result.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> "Tente novamente.".equals(result.getText().toString()));
    }

    @Test
    public void leavingTheGrantScreenBeforeTheCouponOpensDoesNotCrash() {
        ActivityController<CouponsActivity_> grant = Robolectric.buildActivity(CouponsActivity_.class, tapCampaignPoint())
                .setup();
        TextView message = (TextView) grant.get().findViewById(R.id.activity_grantcoupon_textview_message);
        waitFor(() -> app.getString(R.string.grant_coupon_granted).equals(message.getText().toString()));
        // The user leaves within the moment the message shows before the coupon opens.
        grant.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(shadowOf(grant.get()).getNextStartedActivity());
        assertEquals(1, backend.data.get("adCoupons").size());
    }

    @Test
    public void theCampaignPointOnTheHomeMapShowsItsTitleAndTextAndOpensTheGrant() throws Exception {
        PoiManager_.getInstance_(app).updateLocation(at(-1.452, -48.49));
        waitFor(() -> PoiManager_.getInstance_(app).getActivation(501) != null);
        ShowStopsOnMapActivity_ home = Robolectric.buildActivity(ShowStopsOnMapActivity_.class).setup().get();
        Host.waitFor(home, () -> ShowStopsOnMapActivity.saveCameraPosition() != null);
        Thread.sleep(500); // the map refreshes its viewport at most every half second
        home.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-1.452, -48.49), 14));
        // Below zoom 16 the campaign's point is the only marker.
        Host.waitFor(home, () -> !home.getMap().getMarkers().isEmpty());
        Marker point = home.getMap().getMarkers().get(0);
        home.getMap().clickMarker(point);
        assertEquals("Cupom de crédito", ((TextView) home.findViewById(R.id.text)).getText().toString());
        assertEquals("Toque para ganhar", ((TextView) home.findViewById(R.id.snippet)).getText().toString());
        home.getMap().clickInfoWindow(point);
        assertEquals(CouponsActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutUserSeesTheMustLoginPage() {
        CouponsActivity_ coupons = Robolectric.buildActivity(CouponsActivity_.class, drawerIntent()).setup().get();
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.viewPager);
        assertTrue(((CouponsActivity.CouponPagerAdapter) pager.getAdapter()).getItem(0) instanceof MustLoginFragment_);
        coupons.findViewById(R.id.frag_mustlogin_button_login).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, coupons.findViewById(R.id.tabLayout).getVisibility());
    }

    /**
     * Signed in with a card to credit, the user taps the campaign's point on the home map: what that starts, the
     * campaign's grant screen.
     */
    private Intent tapCampaignPoint() {
        signIn("ana@example.com");
        CartaoRecargaVO card = new CartaoRecargaVO();
        card.cidadeId = 1;
        card.numero = "0102030405";
        CarteiraCartaoVO wallet = new CarteiraCartaoVO();
        wallet.applicationId = 3L;
        wallet.applicationName = "Passe Comum";
        wallet.cansellrecharge = true;
        card.carteiras.add(wallet);
        CardRepositoryFactory.getInstance(app).save(card);
        // The home map asks for the campaigns near the device; the user taps the campaign's point.
        PoiManager_.getInstance_(app).updateLocation(at(-1.452, -48.49));
        waitFor(() -> !PoiManager_.getInstance_(app).findPoisInViewport(new LatLng(-1.46, -48.5), new LatLng(-1.44, -48.48)).isEmpty());
        List<MapPOIData> pois = PoiManager_.getInstance_(app).findPoisInViewport(new LatLng(-1.46, -48.5), new LatLng(-1.44, -48.48));
        assertEquals(1, pois.size());
        PoiManager_.getInstance_(app).onPoiSelected(pois.get(0));
        PoiManager_.getInstance_(app).trackPoi(pois.get(0));
        Intent grant = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponsActivity_.class.getName(), grant.getComponent().getClassName());
        return grant;
    }

    /** The grant screen of the tapped point grants the coupon and opens it: the coupon's screen, showing its state. */
    private ShowCouponActivity_ grantedCoupon() {
        CouponsActivity_ coupons = Robolectric.buildActivity(CouponsActivity_.class, tapCampaignPoint()).setup().get();
        waitFor(() -> shadowOf(coupons).peekNextStartedActivity() != null);
        Intent show = shadowOf(coupons).getNextStartedActivity();
        assertEquals(ShowCouponActivity_.class.getName(), show.getComponent().getClassName());
        assertTrue(coupons.isFinishing());

        ShowCouponActivity_ coupon = Robolectric.buildActivity(ShowCouponActivity_.class, show).setup().get();
        TextView result = (TextView) coupon.findViewById(R.id.show_coupon_result);
        waitFor(() -> result.getText().length() > 0);
        return coupon;
    }

    /** What the drawer's Coupons item starts (the drawer lives in an activity). */
    private Intent drawerIntent() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerItemsFactory.create(home, DrawerItemsFactory.CreationType.NewGroupItemCoupons, "Cupons", 0).execute();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the campaign's point on the map and waits for the grant screen's answer. */
    private String grantFrom(long activationId) {
        int grants = grantsSeen();
        PoiManager_.getInstance_(app).onPoiSelected(PoiManager_.getInstance_(app).getActivation(activationId).mappois.get(0));
        CouponsActivity_ coupons = Robolectric.buildActivity(CouponsActivity_.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        TextView message = (TextView) coupons.findViewById(R.id.activity_grantcoupon_textview_message);
        waitFor(() -> grantsSeen() > grants && !message.getText().toString().equals(app.getString(R.string.grant_message_title)));
        // A granted coupon opens after the message has shown for a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return message.getText().toString();
    }

    private int grantsSeen() {
        return Collections.frequency(backend.seen, "POST ads.backend.example /ads/campaign/coupon/grant/v0");
    }

    private ListView redeemedList(CouponsActivity_ activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        return ((CouponsActivity.CouponPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(R.id.frag_listcoupons_listview_coupons);
    }

    /** The list the pager shows on the tab at position. */
    private ListView shownList(CouponsActivity_ activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)
                .getView().findViewById(R.id.frag_listcoupons_listview_coupons);
    }

    private User signIn(String email) {
        User user = new User(app);
        user.getUserData().setEmail(email);
        user.getUserData().setUserProvider(User.UserProvider.Google.getValue());
        user.getUserData().setUserRemoteId(email);
        user.setLogged(true);
        user.setLastTimeLogged(System.currentTimeMillis());
        assertEquals(UserController.UserUpdateResult.SUCCESS, UserController_.getInstance_(app).setupUser(user));
        return user;
    }

    private static Location at(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
