/*
 * Shows transit stops, points of interest and a recharge button on a map, and keeps them in step
 * with the camera and the device location. Each camera change, throttled to one per half second,
 * runs onViewportChanged. That method needs the region list from loadAvailableRegions and matches
 * regions against the viewport and current location in updateAgenciesInBounds. Depending on zoom,
 * it then draws cached stops, fetches fresh stops and messages, and loads POIs. Status toasts go
 * through a small priority queue where lower slot indexes win and a slot is not repeated until the
 * camera moves or the activity pauses. The agency maps and region list are static, so every
 * instance and the static getters share them.
 */
package selteno.jbus.stops;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.CittaBusApplication;
import selteno.jbus.R;
import selteno.jbus.map.AbstractMapActivity;
import selteno.jbus.message.WarningBox;
import selteno.jbus.message.WarningBox_;
import selteno.jbus.recarga.rest.data.CidadeDisponivelRecargaCittaPagVO;
import selteno.jbus.recarga.rest.data.DisponibilidadeRecargaVO;
import selteno.jbus.rest.ads.dto.MapPOIData;
import selteno.jbus.rest.message.MessageRest;
import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.AvailabilityRest;
import selteno.jbus.rest.predictions.data.TransitAgencyMapFieldData;
import selteno.jbus.rest.splash.SplashAd;
import selteno.jbus.rest.splash.SplashAdData;
import selteno.jbus.rest.stops.StopsRest;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.user.UserData;
import selteno.jbus.rest.user.UserRest;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.share.rest.data.PromotionDataVO;
import selteno.jbus.share.rest.data.PromotionVO;
import selteno.jbus.stops.navigationDrawer.NavigationDrawerFragment;
import selteno.jbus.stops.navigationDrawer.NavigationDrawerFragment_;
import selteno.jbus.stops.search.mapSearch.MapSearchView;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.AppConfig;
import selteno.jbus.user.User;
import selteno.jbus.util.SlidingTabLayout;
import selteno.jbus.util.icon.StopIconUtil;

import com.amazonaws.util.IOUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melnykov.fab.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.converter.HttpMessageNotReadableException;

import unnamed.ActivityRegistry;
import unnamed.ActivityRegistry.ActivityRegistryListener;
import unnamed.Analytics;
import unnamed.ConfigLoader;
import unnamed.DepthPageTransformer;
import unnamed.ErrorReporter;
import unnamed.ImageLoader;
import unnamed.LastLocationInfo;
import unnamed.LocationRepository;
import unnamed.LocationTracker;
import unnamed.Logger;
import unnamed.MainPagerAdapter;
import unnamed.MapUpdateHandler;
import unnamed.MapUpdateListener;
import unnamed.PoiManager;
import unnamed.PreferenceHelper;
import unnamed.PromotionCodeStore;
import unnamed.PromotionCodes;
import unnamed.PromotionService;
import unnamed.PromotionStore;
import unnamed.RechargeService;
import unnamed.RestConfigurator;
import unnamed.StopMarkerManager;
import unnamed.StopMarkerManager.StopMarker;
import unnamed.StopsCache;
import unnamed.Tracker;
import unnamed.UserSession;

/**
 * Serves as its own info window adapter and info window click listener for the map, and as the
 * registry listener for address register changes.
 */
public class ShowStopsOnMapActivity extends AbstractMapActivity implements InfoWindowAdapter,
        OnInfoWindowClickListener, ActivityRegistryListener {

    private static final String LOG = "cittabus.ShowStopsOnMapActivity";

    /**
     * Message slot of the region-not-available text; it is the highest slot, so MESSAGE_COUNT is
     * five and covers slots 0 to 4.
     */
    private static final int REGION_NOT_AVAILABLE = 4;

    /**
     * Tag given to BackgroundExecutor.cancelAll on pause and stop, so background tasks carrying
     * this id are cancelled with interruption.
     */
    private static final String CANCELLABLE_TASK = "cittabus.ShowStopsOnMapActivity.CANCELLABLE_TASK";

    private static final int MESSAGE_COUNT = REGION_NOT_AVAILABLE + 1;

    /**
     * Preference key under which applySplashAd stores the image URL of a newly received splash ad.
     */
    private static final String SPLASH_AD_FILE_NAME = "splashAdFileName";

    private ViewPager viewPager;

    private LocationTracker locationTracker;

    /**
     * Only index 0 of each 360-entry array is filled by loadStopBitmaps; the other entries stay
     * null.
     */
    private HashMap<StopData.StopKinds, Bitmap[]> stopBitmaps = new HashMap<StopData.StopKinds, Bitmap[]>();

    protected ImageLoader imageLoader;

    /**
     * Static, so one toast is shared by all instances; showNextMessage creates it lazily and
     * onPause cancels and drops it.
     */
    private static Toast toast;

    /**
     * Slot 0 holds the latest error text from onMessageError, and onPostCreate fills slots 1 to 4
     * from string resources. Static, so the reallocation in onCreate resets the texts for every
     * instance.
     */
    private static String[] messageTexts;

    /**
     * Pending flag per slot: requestMessage sets it and consumeMessage clears it once the toast is
     * shown.
     */
    private static boolean[] messagePending;

    /**
     * Slot shown most recently, or -1. requestMessage ignores a repeat of this slot, and onPause
     * and onCameraChange reset it so the same text can show again.
     */
    private int lastShownMessage;

    /**
     * Ceiling above which requestMessage rejects a slot. consumeMessage sets it back to
     * Integer.MAX_VALUE after every toast, so between toasts every slot is accepted.
     */
    private int minPendingIndex;

    private StopsCache stopsCache;

    /**
     * True while a server stops fetch runs. It is read and changed only under the activity's
     * monitor, so a second viewport load returns at once instead of overlapping.
     */
    private volatile boolean loadingViewport;

    private StopMarkerManager stopMarkers;

    /**
     * True until the first fix arrives. It is saved in instance state, so a recreated activity
     * does not repeat the first-fix tracking and config load.
     */
    private boolean firstLocation = true;

    /**
     * Regions returned by the availability service. It stays null until loadAvailableRegions
     * succeeds, and onViewportChanged keeps retrying the load while it is null.
     */
    private static List<TransitAgencyMapFieldData> regionList;

    private ActionBarDrawerToggle drawerToggle;

    protected WarningBox warningBox = new WarningBox_();


    private MapUpdateHandler mapUpdateHandler;

    protected RestConfigurator restConfigurator;
    protected MessageRest messageRest;
    protected AvailabilityRest availabilityRest;
    protected StopsRest stopsRest;

    protected SplashAd splashAdRest;

    protected UserSession userSession;

    protected UserRest userRest;

    protected PoiManager poiManager;

    protected ConfigLoader configLoader;

    /**
     * Loads the layout and the recharge button animations, links the two animations into an
     * endless loop, sizes the message tables and starts loading config. The button field is
     * assigned in showRechargeButton, which also starts the first in-animation, so the listeners
     * below only run once it is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_stops_on_map);
        progressBar = (ProgressBar) findViewById(R.id.loadingProgress);

        // Animação do botão de Recarga
        fabInAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_append);
        fabOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fab_remove);

        // Each run of the in-animation waits 5 * 1000 ms, five seconds, so the button rests
        // between cycles.
        fabInAnimation.setStartOffset(5 * 1000l);
        fabInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (rechargeIconList.size() > 0) {

                    if (iconIndex >= rechargeIconList.size()) {
                        iconIndex = 0;
                    }
                    fab.setImageDrawable(null);// removendo imagem padrão recarga para colocar imagem recebida
                    fab.setBackgroundDrawable(rechargeIconList.get(iconIndex));
                    iconIndex++;
                }

                fab.setAnimation(fabOutAnimation);
                fab.startAnimation(fabOutAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fabOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fab.setAnimation(fabInAnimation);
                fab.startAnimation(fabInAnimation);
            }

        });


        // Five slots, indexes 0 to 4. Both arrays are static, so creating a new instance resets
        // the pending flags and texts for all instances; the ceiling starts fully open and no slot
        // counts as last shown.
        messagePending = new boolean[MESSAGE_COUNT];
        messageTexts = new String[MESSAGE_COUNT];
        lastShownMessage = -1;
        minPendingIndex = Integer.MAX_VALUE;
        stopMarkers = new StopMarkerManager();
        loadConfig();
    }

    /**
     * Returns the shared region list as loaded by loadAvailableRegions; null before a successful
     * load.
     */
    public static List<TransitAgencyMapFieldData> saveCameraPosition() {
        return regionList;
    }

    /**
     * On the first fix only, sends the location to analytics and reloads config for that position.
     * Reverse geocoding runs when the repository has no address yet or its stored location differs
     * from the new fix. The user's location is sent only while userLocationSent is false.
     */
    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        LastLocationInfo locInfo = LocationRepository.getLocationInfo();
        if (firstLocation) {
            Analytics.trackLocation(locInfo.getLocation(), ShowStopsOnMapActivity.this);
            loadConfigAt(location);
            firstLocation = false;
        }
        if (locInfo.getAddress() == null || locInfo.getLocation().getLatitude() != location.getLatitude()
                || locInfo.getLocation().getLongitude() != location.getLongitude()) {
            // The repository's stored location, not the incoming fix, is geocoded, and the result
            // is written back into the repository's info.
            reverseGeocode(locInfo.getLocation());
        }

        if(userLocationSent == false) {
            updateUserLocation(location);
        }
    }


    protected PromotionService promotionService;

    protected PromotionCodeStore promotionCodeStore;

    protected PromotionStore promotionStore;


    /**
     * Fetches a promotion at most once every five minutes. The time of the last success is kept on
     * the application class, and a fetch happens when no time is recorded or when 5 * 1000 * 60 =
     * 300000 ms have passed since it. Example: a success at 10:00:00 allows the next fetch only
     * after 10:05:00.
     */
    protected void refreshPromotions() {

        PromotionVO promotionVO = null;

        if (CittaBusApplication.getDateTo() == null) {
            promotionVO = promotionService.fetchPromotion();
        } else {

            Date lastCheck = new Date(CittaBusApplication.getDateTo().getTime() + (5 * 1000 * 60));
            Date atual = new Date();

            if (lastCheck.getTime() < atual.getTime()) {
                promotionVO = promotionService.fetchPromotion();
            }
        }

        if (null != promotionVO && promotionVO.getCode() != null) {

            // Only a result carrying a code counts as a success and restarts the five-minute
            // window; a failed or code-less result leaves the time unchanged, so the next call
            // fetches again.
            CittaBusApplication.setDateTo(new Date());

            User user = userSession.getUser();
            // When no user is logged in, the code is stored under user id 0.
            long userId = 0;
            if (user != null) {
                userId = user.getUserData().getId();
            }

            // save promotion code
            if (!PromotionCodes.exists(promotionVO.getCode())) {
                // A code that PromotionCodes already knows is left as it is. Otherwise the user's
                // previous code is removed before the new one is saved, so each user keeps a
                // single stored code.
                promotionCodeStore.removeByUser(userId);
                promotionCodeStore.save(promotionVO, userId);
            }

            // save promotion data
            promotionStore.clear();
            // The data store was cleared just above, so it ends up holding exactly this
            // promotion's items, or nothing when the list is null or empty.
            if (null != promotionVO.getPromotionDataVOList() && promotionVO.getPromotionDataVOList().size() > 0) {
                for (PromotionDataVO promotionDataVO : promotionVO.getPromotionDataVOList()) {
                    promotionStore.save(promotionDataVO);
                }
            }
        }

    }

    /**
     * Uses the same five-minute throttle as refreshPromotions, but on the separate "from"
     * timestamp, to fetch recharge availability. A fetched result is stored on the application
     * class. Cities carrying the map-show flag are marked, and their icons are loaded when the map
     * view exists. The button is shown when the city list is non-empty and hidden when it is
     * empty.
     */
    protected void refreshRecharge() {

        DisponibilidadeRecargaVO disponibilidadeRecargaVO = null;

        if (CittaBusApplication.getDateFrom() == null) {
            disponibilidadeRecargaVO = rechargeService.fetchRechargeAvailability();
        } else {

            Date lastCheck = new Date(CittaBusApplication.getDateFrom().getTime() + (5 * 1000 * 60));
            Date atual = new Date();

            if (lastCheck.getTime() < atual.getTime()) {
                disponibilidadeRecargaVO = rechargeService.fetchRechargeAvailability();
            }
        }

        if (disponibilidadeRecargaVO != null) {
            CittaBusApplication.setRechargeAvailability(disponibilidadeRecargaVO);
            CittaBusApplication.setDateFrom(new Date());

            // Verifica se a cidade do mapa possui recarga


            for (CidadeDisponivelRecargaCittaPagVO cidadeCittaPag : disponibilidadeRecargaVO.cidadesCittaPag) {

                // hasRechargeCities is only ever set to true here; onMapReady reads it to turn off
                // zoom gestures.
                if (cidadeCittaPag.getMapShowRechargeButton()) {
                    hasRechargeCities = true;
                    if(mapView != null)
                    {
                        showRechargeIcon(
                                cidadeCittaPag.getId()
                        );
                    }
                }

            }

            // Any non-empty city list shows the button, even when no city has the map-show flag;
            // in that case no icon is added and the default image stays.
            if(disponibilidadeRecargaVO.cidadesCittaPag.size() > 0)
                showRechargeButton();
            else
                hideRechargeButton();
        }
    }

    /**
     * Adds one city's icon to the rotation used by the recharge button animation. It needs a
     * nearby agency with a positive id, and any exception from that lookup is swallowed and
     * treated as no agency. The download runs on the calling thread.
     */
    public void loadRechargeIcon(Long idCidade) {

        TransitAgencyMapFieldData agency = null;
        try {

            agency = getFirstNearbyAgency();

        } catch (Exception e) {
        }

        if (agency != null) {
            Long transitAgencyId = agency.getTransitAgencyid();

            File ic = new File(getFilesDir(), idCidade + ".png");

            if (transitAgencyId != null && transitAgencyId > 0) {

                String imgPath = "https://assets.example/recarga/" + idCidade + ".png";
                // The city's old drawable leaves the rotation first, so addRechargeIcon can add
                // the new one without keeping a stale copy.
                rechargeIconList.remove(rechargeIcons.get(idCidade));

                // A cached file is used at once and then downloaded again to refresh the file for
                // later; the drawable from that second download is not used now. Without a cached
                // file, the downloaded drawable is used, and it is null if the download failed.
                if (ic.exists()) {
                    Drawable d = Drawable.createFromPath(getFilesDir().toString() + "/" + idCidade + ".png");
                    rechargeIcons.put(idCidade, d);
                    downloadIcon(imgPath, "imgFab", idCidade + ".png");
                } else {
                    Drawable d = downloadIcon(imgPath, "imgFab", idCidade + ".png");
                    rechargeIcons.put(idCidade, d);
                }

                addRechargeIcon(idCidade);
            }

        }
    }

    private int iconIndex = 0;

    /**
     * Adds the city's stored drawable to the rotation unless an equal drawable is already there or
     * the drawable is null. Cities with no entry in rechargeIcons are ignored.
     */
    public void addRechargeIcon(Long idCidade) {
        if(rechargeIcons.containsKey(idCidade)) { // O ícone desta cidade recarga já foi baixado?
            boolean jaExiste = false;

            for (int i = 0; i < rechargeIconList.size(); i++) { // Verifica se já colocamos o ícone na lista.
                if (rechargeIconList.get(i).equals(rechargeIcons.get(idCidade))) {
                    jaExiste = true;
                }
            }

            if (!jaExiste) {
                Drawable icon = rechargeIcons.get(idCidade);
                if (icon != null) {
                    rechargeIconList.add(icon);
                }
            }
        }
    }

    /**
     * Reads the whole response from source into memory, decodes it as a bitmap, writes it as PNG
     * at quality 100 into the app files directory under filename, and reads it back as a drawable.
     * Any failure while fetching, decoding or writing is swallowed and the method returns null.
     */
    public  Drawable downloadIcon(String source, String dirname, String filename) {

        Drawable d = null;

        try {
            byte[] imageBytes = IOUtils.toByteArray(
                    (InputStream) new URL(source).getContent()
            );

            File file = new File(getFilesDir(), filename);
            OutputStream os = new FileOutputStream(file);
            boolean saved = false;
            try {
                if (file.exists()) {
                    file.createNewFile();
                }

                // Bytes that cannot be decoded make the decoder return null, so compress throws
                // and saved stays false.
                Bitmap img = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                img.compress(Bitmap.CompressFormat.PNG, 100, os);
                saved = true;
            } finally {
                os.close();
                // When writing did not finish, the partly written file is deleted after the stream
                // closes, so a later exists check in loadRechargeIcon does not pick up a broken
                // file.
                if (!saved) {
                    file.delete();
                }
            }

            d = Drawable.createFromPath(getFilesDir() + "/" + filename);

        } catch (Exception e) {

        }

        return d;
    }

    protected void loadConfig() {

        configLoader.load(this);
    }

    /**
     * Called on the first location fix so the config loader can use the position.
     */
    protected void loadConfigAt(Location location) {
        configLoader.load(this, location);
    }

    /**
     * Limits the splash ad request to once per instance, and only after a nearby agency is known.
     */
    private boolean splashRequested = false;

    /**
     * Asks the splash ad service for an ad sized to the screen, for the nearby agency ids and the
     * current user (0 when there is none), and stores the outcome through applySplashAd. Until
     * nearbyAgencies has an entry the flag stays false, so each later run of
     * updateAgenciesInBounds tries again.
     */
    protected void loadSplashAd() {
        if (splashRequested == false) {

            if(nearbyAgencies.size() > 0) {

                splashRequested = true;
                User user = userSession.getUser();
                long userId = user == null ? 0 : user.getUserData().getId();

                Point size = getScreenSize(getWindowManager().getDefaultDisplay());
                int width = size.x;
                int height = size.y;
                String agency = buildAgencyIds();
                SplashAdData adData = splashAdRest.getSplashAd(agency, "and", width, height, userId);
                applySplashAd(adData);
            }
        }
    }

    /**
     * Joins the nearby agency ids with commas in the map's iteration order. Example: ids 12 and 34
     * give "12,34,", and the trailing comma is cut to give "12,34". Returns null when there are no
     * nearby agencies.
     */
    private String buildAgencyIds() {

        if(nearbyAgencies.size() > 0) {

            StringBuilder buffer = new StringBuilder();
            Collection<TransitAgencyMapFieldData> data = nearbyAgencies.values();
            for (TransitAgencyMapFieldData region : data) {
                buffer.append(region.getTransitAgencyid());
                buffer.append(",");
            }

            String ids = buffer.toString();

            if (!ids.isEmpty()) {
                // Remove the trailing comma
                ids = ids.substring(0, ids.length() - 1);
                return ids;
            }
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private Point getScreenSize(Display display) {
        Point point = new Point();

        try {
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }

        return point;
    }

    /**
     * A missing or inactive ad is replaced by an empty SplashAdData before saving, so the stored
     * splash data is overwritten and the earlier ad stops showing. For an active ad whose image
     * URL differs from the locally stored one, the new URL is written under SPLASH_AD_FILE_NAME
     * before the data is saved.
     */
    protected void applySplashAd(SplashAdData splashAdData) {
        if (splashAdData == null || !splashAdData.isActive()) {
            // Make sure we disable the splash ad if server said it was inactive OR an error occurred during call
            splashAdData = new SplashAdData();
        } else {
            // Check if a file has been downloaded previously
            SplashAdData local = SplashAdData.getSplashAdData(this);
            if (local.getImgUrl() == null || local.getImgUrl().equals(splashAdData.getImgUrl()) == false) {
                PreferenceHelper.putString(this, SPLASH_AD_FILE_NAME, splashAdData.getImgUrl());
            }
        }
        SplashAdData.setSplashData(this, splashAdData);
    }


    /*
	 * Sends the user's current location to the server
	 */

    private void updateUserLocation(Location location) {

        if(location != null) {

            final User user = userSession.getUser();
            if (user != null)  // Only update location if user is already registered
            {
                user.getUserData().setLat(location.getLatitude());
                user.getUserData().setLng(location.getLongitude());

                checkUserExists(user.getUserData());

                userLocationSent = true;
            }
        }

    }

    protected void checkUserExists(UserData userData) {
        userRest.checkIfUserExists(userData);
    }

    private boolean userLocationSent = false;


    /**
     * Latest drawable per city id, filled by loadRechargeIcon. rechargeIconList holds the
     * drawables that the button animation cycles through.
     */
    private Map<Long, Drawable> rechargeIcons = new HashMap<>();
    List<Drawable> rechargeIconList = new ArrayList<>();

    /**
     * Asks the platform geocoder for a single address at the location. Its second address line is
     * stored as the region, its first line as the address, and its sub-admin area as well. An
     * IOException from the geocoder leaves the stored info unchanged.
     */
    protected void reverseGeocode(Location location) {
        try {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());

            LastLocationInfo info = LocationRepository.getLocationInfo();

            if (location != null && info != null) {

                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                if (addresses != null && addresses.size() > 0) {
                    info.setRegion(addresses.get(0).getAddressLine(1));
                    info.setAddress(addresses.get(0).getAddressLine(0));
                    info.setSubAdminArea(addresses.get(0).getSubAdminArea());

                }
            }

        } catch (IOException e) {
        }
    }

    private FloatingActionButton fab;
    private Animation fabInAnimation;
    private Animation fabOutAnimation;
    /**
     * Looks up the button in mapView and keeps it for the animation listeners. The in-animation
     * starts only when no animation is attached, so repeated calls do not restart a loop that is
     * already running. Reads mapView, which setMapView provides.
     */
    public void showRechargeButton() {

        fab = (FloatingActionButton) mapView.findViewById(R.id.fab);
        if (fab.getAnimation() == null) {
            fab.setAnimation(fabInAnimation);
            fab.startAnimation(fabInAnimation);
        }
    }

    /**
     * Only makes the button invisible. The animation loop keeps running, and showRechargeIcon
     * makes the button visible again.
     */
    public void hideRechargeButton() {

        View fab = mapView.findViewById(R.id.fab);
        if(fab != null){
            fab.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the city icon before making the button visible; does nothing when mapView has no
     * button.
     */
    public void showRechargeIcon(Long idCidade) {

        View fab = mapView.findViewById(R.id.fab);
        if(fab != null){
            loadRechargeIcon(idCidade); // Download e aplicação do ícone da recarga
            fab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Get and store the Search view.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search menu and MapSearchView are created only when a geocoder backend is present.
        // Otherwise mapSearchView stays null, and every caller checks for that.
        if (Geocoder.isPresent()) {

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.map, menu);

            SearchView nativeSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

            mapSearchView = new MapSearchView(nativeSearchView, stopsRest);

            nativeSearchView.setQueryHint(getResources().getString(R.string.search_hint));
        }

        return super.onCreateOptionsMenu(menu);
    }

    private MapSearchView mapSearchView;


    /**
     * Fetches the regions into the static list. A null result or a runtime failure shows the
     * warning box with no message list. Catch order matters: IllegalArgumentException and
     * HttpMessageNotReadableException are runtime exceptions too, so they must come before the
     * RuntimeException catch. An unreadable response is only reported and shows no warning box.
     */
    protected void loadAvailableRegions() {
        try {
            regionList = availabilityRest.listAvailableRegions();

            if (regionList == null) {
                warningBox.setMessageRest(messageRest);
                warningBox.showMessages(ShowStopsOnMapActivity.this, null);
            }

        } catch (java.lang.IllegalArgumentException iae) {

            ErrorReporter.report(iae);
            showGenericError();
            warningBox.setMessageRest(messageRest);
            warningBox.showMessages(ShowStopsOnMapActivity.this, null);

        } catch (HttpMessageNotReadableException hmnre) {
            ErrorReporter.report(hmnre);

        } catch (RuntimeException e) {

            ErrorReporter.report(e);

            warningBox.setMessageRest(messageRest);
            warningBox.showMessages(ShowStopsOnMapActivity.this, null);
        }

    }

    protected void showGenericError() {
        onMessageError(getString(R.string.generic_error));
    }

    /**
     * Starts location tracking and builds the toolbar, drawer and pager. It then creates the stops
     * cache, fills message slots 1 to 4, configures the REST clients and their error handlers, and
     * restores firstLocation. onCreate has already allocated the message arrays that are filled
     * here.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        locationTracker = LocationTracker.get(this);
        locationTracker.start();

        setupToolbar();
        setupViewPager(savedInstanceState);
        ActivityRegistry.register(this);
        stopsCache = new StopsCache(locationTracker);
        messageTexts[1] = this.getString(R.string.empty);
        messageTexts[2] = this.getString(R.string.grant_location_access);
        messageTexts[3] = this.getString(R.string.turn_on_location);
        messageTexts[REGION_NOT_AVAILABLE] = getString(R.string.region_not_available);

        restConfigurator.configure(stopsRest.getRestTemplate());
        RestUtils.configureExceptionHandler(availabilityRest, this, this);
        RestUtils.configureExceptionHandler(stopsRest, this, this);
        // Errors from the splash ad and user REST clients are only reported; no message is shown.
        splashAdRest.setRestErrorHandler(new RestErrorHandler() {
            @Override
            public void onRestClientExceptionThrown(NestedRuntimeException e) {
                ErrorReporter.report(e);
            }
        });

        RestErrorHandler restErrorHandler = new RestErrorHandler() {

            @Override
            public void onRestClientExceptionThrown(NestedRuntimeException e) {
                ErrorReporter.report(e);
            }
        };

        userRest.setRestErrorHandler(restErrorHandler);
        mapUpdateHandler = new MapUpdateListener(this);

        firstLocation = savedInstanceState != null ? savedInstanceState.getBoolean("firstLocation") : true;

        User user = userSession.getUser();
        if (user != null) LocationRepository.setUser(user);
    }

    private MainPagerAdapter pagerAdapter;

    private void setupViewPager(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MainPagerAdapter(this);

        viewPager.setAdapter(pagerAdapter);
        // Opens page 1 unless a saved page exists; showNextMessage shows toasts only while page 1
        // is current.
        viewPager.setCurrentItem(savedInstanceState != null ? savedInstanceState.getInt("selectedPage") : 1);
        viewPager.setPageTransformer(true, new DepthPageTransformer());

        SlidingTabLayout pagerTabs = (SlidingTabLayout) findViewById(R.id.pagerTabs);
        pagerTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.white);
            }
        });
        pagerTabs.setViewPager(viewPager);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setupDrawer(toolbar);
    }

    /**
     * The drawer fragment is published through NavigationDrawerFragment.setInstance so that
     * refreshDrawer and updateAgenciesInBounds can reach it. syncState matches the toggle icon to
     * the drawer's current open or closed state.
     */
    private void setupDrawer(Toolbar toolbar) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        NavigationDrawerFragment_ drawerFragment = (NavigationDrawerFragment_) getSupportFragmentManager()
                .findFragmentById(R.id.drawer_nav);
        NavigationDrawerFragment.setInstance(drawerFragment);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        drawerToggle.onConfigurationChanged(config);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the home button first.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops tracking and pager work, cancels tagged background tasks with interruption, and drops
     * the shared toast. lastShownMessage is reset so the same message can show again after resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        locationTracker.stop();
        pagerAdapter.pause();
        BackgroundExecutor.cancelAll(CANCELLABLE_TASK, true);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        lastShownMessage = -1;
    }

    /**
     * Also stops the POI manager; onResume starts it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        locationTracker.stop();
        poiManager.stop();
        BackgroundExecutor.cancelAll(CANCELLABLE_TASK, true);
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.unregister(this);
        locationTracker.stop();
        super.onDestroy();
    }

    /**
     * Prepares the map: stop bitmaps, map handle, gestures, banner and listeners, then starts
     * loading regions, which later viewport changes need. Zoom gestures follow the value of
     * hasRechargeCities at this moment; a later change to the flag does not reach the map
     * settings.
     */
    public void onMapReady(GoogleMap mapHandle) {
        loadStopBitmaps();
        setMap(mapHandle);
        if (mapSearchView != null) {
            mapSearchView.setMap(mapHandle);
        }
        UiSettings uiSettings = getMap().getUiSettings();

        // Se houver recarga, disabilite o zoom das configurações do mapa
        uiSettings.setZoomGesturesEnabled(!hasRechargeCities);

        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        showBanner();
        checkPlayServices();
        getMap().setOnMarkerClickListener(new OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return handleMarkerClick(marker);
            }
        });
        getMap().setOnCameraChangeListener(this);
        getMap().setOnInfoWindowClickListener(this);
        getMap().setInfoWindowAdapter(this);
        loadAvailableRegions();
    }

    /**
     * Runs the viewport update with the current camera and visible bounds, but only when
     * shouldRefreshViewport allows it.
     */
    protected void refreshStops() {
        if (shouldRefreshViewport()) {
            onViewportChanged(getMap().getCameraPosition(), getMap().getProjection().getVisibleRegion().latLngBounds);
        }
    }

    /**
     * While the region list is null, this only retries loading it. Inside an available region,
     * zoom 16 and above shows cached stops at once and then fetches fresh stops and messages;
     * below 16 the stop markers are cleared and slot 4 is requested. POIs load from zoom 12 and
     * are removed below it. Outside every region, markers are cleared and slot 1 is requested.
     * Example: zoom 14 inside a region gives POIs and the slot 4 message but no stops.
     */
    protected void onViewportChanged(CameraPosition cameraPosition, LatLngBounds bounds) {
        if (regionList == null) {
            loadAvailableRegions();

        } else {

            LatLng southwest = bounds.southwest;
            LatLng northeast = bounds.northeast;

            boolean regionAvailable = updateAgenciesInBounds(southwest, northeast);
            if (regionAvailable) {
                if (cameraPosition.zoom >= 16) {
                    showProgress();
                    loadStopsInViewport(southwest, northeast);
                    loadStopsAndMessages(cameraPosition, northeast, southwest);
                } else {
                    clearMessages();
                    requestMessage(REGION_NOT_AVAILABLE);
                }
                if (cameraPosition.zoom >= 12) {
                    loadPoisInViewport(southwest, northeast);
                } else {
                    replacePoiMarkers(Collections.<Long, ShowStopsOnMapActivity.PoiMarker>emptyMap());
                }
            } else {
                clearMessages();
                requestMessageDefault();
            }
        }
        endViewportUpdate();
    }

    /**
     * Runs after every viewport change: asks for location permission through the base class and
     * clears the search selection.
     */
    protected void endViewportUpdate() {
        super.requestLocationPermission();
        if (mapSearchView != null) {
            mapSearchView.clearSelection();
        }
    }

    private long lastCameraCheck;

    /**
     * The timestamp is updated on every call, so a refresh needs a 500 ms gap since the previous
     * call, not since the previous refresh. Example: after a long pause, calls at 0, 300 and 600
     * ms refresh only at 0, because 300 - 0 and 600 - 300 are both under 500.
     */
    private boolean shouldRefreshViewport() {
        final long ONE_HALF_SECOND = 500;

        boolean shouldRefresh = System.currentTimeMillis() - lastCameraCheck >= ONE_HALF_SECOND;
        lastCameraCheck = System.currentTimeMillis();
        return shouldRefresh;
    }

    /**
     * Removes the stop markers and refreshes the warning box with no message list.
     */
    protected void clearMessages() {
        stopMarkers.clearMarkers();

        warningBox.setMessageRest(messageRest);
        warningBox.showMessages(ShowStopsOnMapActivity.this, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDrawer();
        pagerAdapter.resume();
        // The POI manager restarts here after being stopped in onStop.
        poiManager.start();
        poiManager.updateLocation(null);
    }

    public void refreshDrawer() {
        if (NavigationDrawerFragment.getInstance() != null) {
            NavigationDrawerFragment.getInstance().refreshDrawerItems();
        }
    }

    private View mapView;

    /**
     * Attaches the warning box to the banner layout inside mapView, so mapView has to be set by
     * then.
     */
    public void showBanner() {
        warningBox.setMessageRest(messageRest);
        warningBox.attachView(ShowStopsOnMapActivity.this, (RelativeLayout) mapView.findViewById(R.id.rlBanner));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Logger.info(LOG, "Camera changed to " + cameraPosition.toString());
        refreshStops();
        // The reset comes after refreshStops. A repeat of the last message is still suppressed
        // during this refresh and allowed again from the next camera change.
        lastShownMessage = -1;

        super.onCameraChange(cameraPosition);
    }

    private List<StopData> findStopsInViewport(LatLng southwest, LatLng northeast) {
        return stopsCache.getStops(southwest, northeast);
    }

    /**
     * Static maps keyed by agency id. visibleAgencies holds regions whose box overlaps the
     * viewport, and nearbyAgencies holds those whose box contains the current location. Both are
     * rebuilt on each updateAgenciesInBounds call that has bounds.
     */
    private static Map<Long, TransitAgencyMapFieldData> visibleAgencies = new HashMap<>();
    private static Map<Long, TransitAgencyMapFieldData> nearbyAgencies = new HashMap<>();

    /**
     * Rebuilds both agency maps from regionList and returns whether any region overlaps the
     * viewport. Along the way it notifies the drawer when nearby agencies changed, requests the
     * splash ad, passes the visible regions to search, and refreshes recharge when an agency is
     * nearby. Promotions are refreshed on every call, even when regionList or the bounds are null.
     */
    protected boolean updateAgenciesInBounds(LatLng southwest, LatLng northeast) {
        boolean regionAvailable = false;
        boolean hasRegionChanged = false;

        if (regionList != null) {
            if (southwest != null && northeast != null) {

                // The previous nearby agencies are copied before clearing so a change can be
                // detected. An empty previous set counts as a change.
                List<TransitAgencyMapFieldData> agenciesNearby = new ArrayList<>(nearbyAgencies.values());
                nearbyAgencies.clear();
                visibleAgencies.clear();

                if (agenciesNearby.size() == 0)
                    hasRegionChanged = true;

                for (TransitAgencyMapFieldData region : regionList) {

                    double topLeft;
                    double topRight;

                    // Invertendo as coordenadas caso necessário.
                    if (region.getTop() > region.getBottom()) {
                        topLeft = region.getTop();
                        topRight = region.getBottom();
                    } else {
                        topLeft = region.getBottom();
                        topRight = region.getTop();
                    }

                    double bottomLeft;
                    double bottomRight;

                    if (region.getLeft() > region.getRight()) {
                        bottomLeft = region.getRight();
                        bottomRight = region.getLeft();
                    } else {
                        bottomLeft = region.getLeft();
                        bottomRight = region.getRight();
                    }

                    try {
                        // After normalizing, (topRight, bottomLeft) is the southwest corner and
                        // (topLeft, bottomRight) the northeast corner, as LatLngBounds needs. Any
                        // exception here is reported, and the region is still tested for
                        // visibility below.
                        LatLngBounds latLngBounds = new LatLngBounds(new LatLng(topRight, bottomLeft), new LatLng(topLeft, bottomRight));

                        if (currentLocation != null && latLngBounds.contains(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))) {

                            // A region that contains the location marks a change when any
                            // previously nearby agency has a different id. Once a change is found,
                            // this check is skipped for later regions. Example: previous {7} and
                            // region 7 gives no change; region 9 gives a change.
                            if (!hasRegionChanged) {
                                for (TransitAgencyMapFieldData r1 : agenciesNearby) { // Verificando se alguma região mudou.
                                    if (!region.getTransitAgencyid().equals(r1.getTransitAgencyid())) {
                                        hasRegionChanged = true;
                                        break;
                                    }
                                }
                            }

                            nearbyAgencies.put(region.getTransitAgencyid(), region);
                        }

                    } catch (Exception ex) {
                        ErrorReporter.report(ex);
                        Logger.error("cittabus.jbus", ex.getMessage());
                    }

                    // Box overlap test: the region's south is at or below the viewport's north,
                    // its west at or left of the viewport's east, its north at or above the
                    // viewport's south, and its east at or right of the viewport's west. Example:
                    // viewport latitudes -23.6 to -23.4 and region -23.7 to -23.5 overlap, since
                    // -23.7 ≤ -23.4 and -23.5 ≥ -23.6, when the longitudes also overlap.
                    if (topRight <= northeast.latitude
                            && bottomLeft <= northeast.longitude
                            && topLeft >= southwest.latitude
                            && bottomRight >= southwest.longitude){

                        regionAvailable = true;
                        visibleAgencies.put(region.getTransitAgencyid(), region);

                    }
                }

                if (hasRegionChanged == true) // A região mudou?
                {
                    if (NavigationDrawerFragment.getInstance() != null) {
                        NavigationDrawerFragment.getInstance().onRechargeChecked();
                    }
                }

                loadSplashAd();

                if (mapSearchView != null) {
                    mapSearchView.setMapFields(visibleAgencies.values());
                }

                if (nearbyAgencies != null && nearbyAgencies.size() > 0) {
                    refreshRecharge();
                }
            }
        }
        refreshPromotions();
        return regionAvailable;
    }

    private void requestMessageDefault() {
        // Slot 1, the empty text set in onPostCreate.
        requestMessage(1);
    }

    private ProgressBar progressBar;

    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches stops and messages for the viewport on the caller's thread, replaces the stop
     * markers, caches the stops and passes the messages to the warning box. Only one fetch runs at
     * a time. A call made during another fetch returns before the try and leaves the flag to the
     * running fetch.
     */
    protected void loadStopsAndMessages(CameraPosition cameraPosition, LatLng northeast, LatLng southwest) {
        List messageDataList = null;

        warningBox.setMessageRest(messageRest);
        warningBox.setLocation(currentLocation);

        synchronized (this) {
            /*
             * Don't attempt to load the viewport if an attempt is currently
             * in progress
             */

            if (loadingViewport) {
                return;
            }

            loadingViewport = true;
        }

        try {

            MessageResult<List<StopData>> data = stopsRest.findBusStopsAndMessageByViewport(
                    northeast.latitude, northeast.longitude,
                    southwest.latitude, southwest.longitude);

            // A null result leaves the markers and cache as they are, and the box is shown with no
            // messages.
            if (data != null) {
                messageDataList = data.getMessages();
                updateStopMarkers(data.getResult());
                cacheStops(southwest, northeast, data.getResult());
            }

            hideProgress();

        } catch (HttpMessageNotReadableException hmne) {
            ErrorReporter.report(hmne);
        } finally {
            // The finally clears the flag even when another runtime exception passes through, so
            // later viewport changes can fetch again; messageDataList is still null in that case.
            synchronized (this) {
                loadingViewport = false;
            }

            warningBox.showMessages(ShowStopsOnMapActivity.this, messageDataList);

            hideProgress();
        }

    }

    /**
     * Draws stops already cached for the viewport so markers appear before the server answers.
     */
    protected void loadStopsInViewport(LatLng southwest, LatLng northeast) {
        addStopMarkers(findStopsInViewport(southwest, northeast));
    }

    protected void cacheStops(LatLng southwest, LatLng northeast, List<StopData> stops) {
        stopsCache.storeStops(southwest, northeast, stops);
    }

    /**
     * Only ids the manager does not yet hold get new markers. Existing markers are left untouched,
     * so a second call with the same stops adds nothing.
     */
    protected void addStopMarkers(List<StopData> stops) {
        GoogleMap map = getMap();

        for (StopData stop : stops) {
            if (!stopMarkers.contains(stop.getId())) {
                StopMarker stopMarker = createStopMarker(stop, map);
                stopMarkers.register(stopMarker);
                stopMarkers.show(stopMarker);
            }
        }
    }

    /**
     * Builds the final id-to-marker map for the server result. Known ids reuse their existing
     * StopMarker. New ids get a new marker, passed to showExcluding along with the markers
     * gathered so far in this pass. The manager then runs cleanup and clearMarkers, and replaceAll
     * receives the new map keyed by stop id.
     */
    protected void updateStopMarkers(List<StopData> stops) {
        GoogleMap map = getMap();
        Map<Long, StopMarker> newMarkers = new HashMap<Long, StopMarker>();

        for (StopData stop : stops) {
            StopMarker stopMarker;

            if (!stopMarkers.contains(stop.getId())) {
                stopMarker = createStopMarker(stop, map);
                stopMarkers.showExcluding(stopMarker, newMarkers.values());
            } else {
                stopMarker = stopMarkers.get(stop.getId());
            }

            newMarkers.put(stop.getId(), stopMarker);
        }

        stopMarkers.cleanup();
        stopMarkers.clearMarkers();
        stopMarkers.replaceAll(newMarkers);
    }

    /**
     * Adds the stop marker with the mnemonic as its title and an icon chosen by kind and route
     * types. A second, rotated marker is added only for a bearing of 0 or more; null or a negative
     * bearing means none.
     */
    private StopMarker createStopMarker(StopData stop, GoogleMap map) {
        final LatLng latLng;
        final double lat = stop.getLocation().getLat();
        final double lng = stop.getLocation().getLng();

        latLng = new LatLng(lat, lng);

        Integer bearing = stop.getBearing();

        BitmapDescriptor stopIcon = StopIconUtil.getStopIcon(stop.getKind(), stop.getRouteTypes());

        MarkerOptions options = new MarkerOptions();
        options.position(latLng);
        options.title(stop.getMnemonic());
        options.icon(stopIcon);

        Marker marker = map.addMarker(options);

        Marker bearingMarker = null;
        if (bearing != null && bearing > -1) {
            bearingMarker = map.addMarker(createBearingMarker(latLng, bearing, stop));
        }

        return new StopMarker(marker, bearingMarker, stop);
    }

    /**
     * Uses the orange drawable when kind is 1 and route types is 2, and the blue one otherwise.
     * The centre anchor makes the rotation turn around the stop position. The bitmap is decoded
     * from resources on every call.
     */
    private MarkerOptions createBearingMarker(LatLng latLng, int bearing, StopData stop) {
        int bearingIconRes = R.drawable.bus_marker_blue;
        if (stop.getKind() == 1 && stop.getRouteTypes() == 2) {
            bearingIconRes = R.drawable.brt_loc_orange;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bearingIconRes);
        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .rotation(bearing);
        return options;
    }

    /**
     * For a stop marker, stops location following, opens the stop details screen with the stop and
     * current location, then logs analytics and a tracker event. Returning true consumes the
     * click. Only POI markers return false, which lets the map do its default centring and info
     * window. Markers that are neither are consumed as well.
     */
    public boolean handleMarkerClick(Marker marker) {
        StopMarker stopMarker = stopMarkers.findByMarker(marker);

        if (stopMarker != null) {
            StopData stop = stopMarker.getStopData();

            if (stopMarker.getMarker() != null) {

                pagerAdapter.getMapFragment().setPromptEnabled(false);

                locationTracker.stop();
                followMyLocation = false;

                Intent intent = new Intent(this, ShowStopDetailsActivity_.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("selteno.jbus.selected.stop", stop);
                intent.putExtra("selteno.jbus.location.currentLocation", currentLocation);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, 0);
            }

            Map<String, String> trackingMap = Analytics.buildParams(
                    LocationRepository.getLocationInfo().getLocation(),
                    ShowStopsOnMapActivity.this);

            if (trackingMap != null) {
                trackingMap.put(Analytics.KEY_STOP_ID, String.valueOf(stop.getId()));
                Analytics.track(Analytics.EVENT_MAP_STOP, trackingMap, ShowStopsOnMapActivity.this);
            }

            Tracker tracker = Tracker.get(this);
            tracker.send(EventCategory.MAP, EventAction.ACTION_ICON_PRESS, EventLabel.LABEL_BUS_STOP_MARKER);

        } else { // The marker is a poi.
            if (findPoiByMarker(marker) != null) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onMessageError(String errorMessage) {
        // Slot 0 ranks above every other slot, so the error text wins over any pending status
        // message.
        messageTexts[0] = errorMessage;
        requestMessage(0);
    }

    /**
     * Shows the lowest pending slot, but only while pager page 1 is current; on other pages
     * messages stay pending. If the lowest pending slot is the one shown last, nothing is shown
     * and higher slots wait. toastGuard lets one caller in at a time, and a concurrent caller
     * backs out without showing anything.
     */
    protected void showNextMessage() {
        if (viewPager.getCurrentItem() == 1) {
            if (toastGuard.addAndGet(1) != 1) {
                toastGuard.addAndGet(-1);
                return;
            }

            try {
                if (toast == null) {
                    toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
                }

                for (int i = 0; i < messagePending.length; i++) {
                    if (messagePending[i]) {
                        if (lastShownMessage != i) {
                            toast.setText(messageTexts[i]);
                            toast.show();
                            minPendingIndex = i;
                            consumeMessage(i);
                        }

                        break;
                    }
                }
            } finally {
                toastGuard.addAndGet(-1);
            }
        }
    }

    /**
     * Clears the slot, reopens the ceiling to every slot and records the slot as last shown.
     */
    protected void consumeMessage(int index) {
        messagePending[index] = false;
        minPendingIndex = Integer.MAX_VALUE;
        lastShownMessage = index;
    }

    /**
     * Counter guards: the first caller raises the count to 1 and goes on. A concurrent caller sees
     * a larger value, undoes its increment and returns, so its request is dropped rather than
     * queued.
     */
    private static final AtomicInteger toastGuard = new AtomicInteger();

    private static final AtomicInteger messageGuard = new AtomicInteger();

    /**
     * Marks a slot pending and tries to show it. A slot equal to the last shown one, or above
     * minPendingIndex, is ignored. Example: right after onPause lastShownMessage is -1, so
     * requestMessage(4) marks slot 4 and shows it, and a second requestMessage(4) then returns at
     * once.
     */
    protected void requestMessage(int index) {
        if (messageGuard.addAndGet(1) != 1) {
            messageGuard.addAndGet(-1);
            return;
        }

        try {
            if (lastShownMessage == index || index > minPendingIndex) {
                return;
            }

            messagePending[index] = true;
            showNextMessage();
        } finally {
            messageGuard.addAndGet(-1);
        }
    }

    /**
     * Decodes one base icon per stop kind into index 0 of a fresh array, replacing any arrays from
     * an earlier map.
     */
    private void loadStopBitmaps() {
        Bitmap[] iconNormal = new Bitmap[360];
        iconNormal[0] = BitmapFactory.decodeResource(getResources(), R.drawable.bus_marker_blue);
        stopBitmaps.put(StopData.StopKinds.NORMAL, iconNormal);

        Bitmap[] iconTerminal = new Bitmap[360];
        iconTerminal[0] = BitmapFactory.decodeResource(getResources(), R.drawable.terminal_marker_red);
        stopBitmaps.put(StopData.StopKinds.TERMINAL, iconTerminal);

        Bitmap[] iconBrt = new Bitmap[360];
        iconBrt[0] = BitmapFactory.decodeResource(getResources(), R.drawable.brt_marker_grey);
        stopBitmaps.put(StopData.StopKinds.BRT, iconBrt);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // setupViewPager and onPostCreate read the page and firstLocation back.
        super.onSaveInstanceState(outState);
        outState.putBoolean("firstLocation", firstLocation);
        outState.putInt("selectedPage", viewPager.getCurrentItem());
    }

    /**
     * Read by showBanner, which onMapReady calls, and by the recharge button methods; among those,
     * only refreshRecharge checks it for null.
     */
    public void setMapView(View mapView) {
        this.mapView = mapView;

    }

    /**
     * Returns a copy, so callers cannot change the static map. The null check recreates the map
     * when it is missing.
     */
    public static List<TransitAgencyMapFieldData> getVisibleAgencies() {
        if (visibleAgencies == null) visibleAgencies = new HashMap<>();

        return new ArrayList<>(visibleAgencies.values());
    }

    /**
     * "First" means first in HashMap iteration order, not a chosen agency; returns null when no
     * agency is visible.
     */
    public static TransitAgencyMapFieldData getFirstVisibleAgency() {
        if (visibleAgencies == null) visibleAgencies = new HashMap<>();

        List<TransitAgencyMapFieldData> list = new ArrayList<>(visibleAgencies.values());
        return visibleAgencies.size() > 0 ? list.get(0) : null;
    }

    /**
     * Works the same way over nearby agencies; any exception is swallowed and gives null.
     */
    public static TransitAgencyMapFieldData getFirstNearbyAgency() {

        TransitAgencyMapFieldData response = null;

        try {

            if (nearbyAgencies == null) nearbyAgencies = new HashMap<>();

            List<TransitAgencyMapFieldData> list = new ArrayList<>(nearbyAgencies.values());
            response = nearbyAgencies.size() > 0 ? list.get(0) : null;

        } catch (Exception e) {
        }

        return response;

    }

    @Override
    public void onBackPressed() {
        // Go home when the user presses back
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onAddressRegisterChanged(boolean active) {
        if (active) {
            if (AddressRegisterUtil.hasCompletedAddressRegister(this)) {
                AppConfig appConfig = AddressRegisterUtil.getRegisteredAppConfig(this);
                pagerAdapter.showAddress(appConfig);
            } else {
                pagerAdapter.showAddressRegister();
            }
        } else {
            pagerAdapter.hideAddressRegister();
        }

        viewPager.setCurrentItem(1);
    }

    /**
     * Holds one POI and its map marker. marker stays null until the icon has loaded. removed is
     * set when the holder is dropped, so a late icon callback does not add a marker.
     */
    public static class PoiMarker {
        public MapPOIData poi;
        public Marker marker;
        boolean removed;

        protected PoiMarker() {
        }
    }

    /**
     * Linear scan over all holders; holders without a marker never match.
     */
    private PoiMarker findPoiByMarker(Marker marker) {
        for (PoiMarker poiMarker : poiMarkers.values()) {
            if (poiMarker.marker != null && poiMarker.marker.equals(marker)) {
                return poiMarker;
            }
        }

        return null;
    }

    /**
     * Builds a holder for each POI in the viewport, reusing existing holders by id, then swaps
     * them in.
     */
    private void loadPoisInViewport(LatLng sw, LatLng ne) {
        List<MapPOIData> poiList = poiManager.findPoisInViewport(sw, ne);
        Map<Long, PoiMarker> markers = new HashMap<>();
        for (MapPOIData poi : poiList) {
            markers.put(poi.id, createPoiMarker(poi));
        }
        replacePoiMarkers(markers);
    }

    /**
     * Example: current ids {1, 2} and new ids {2, 3}. Removing the new keys leaves {1}, clearing
     * removes marker 1 from the map, and putAll gives {2, 3}, where 2 is the same holder and keeps
     * its live marker. An empty argument removes every POI marker.
     */
    protected void replacePoiMarkers(Map<Long, PoiMarker> markers) {
        // Remove from our collection markers that will be replaced.
        poiMarkers.keySet().removeAll(markers.keySet());
        // Remove the actual markers from the map.
        clearPoiMarkers();
        // Add/replace all new markers.
        poiMarkers.putAll(markers);
    }

    private void clearPoiMarkers() {
        for (PoiMarker poiMarker : poiMarkers.values()) {
            poiMarker.removed = true;
            if (poiMarker.marker != null) {
                poiMarker.marker.remove();
            }
        }
        poiMarkers.clear();
    }

    /**
     * A known id reuses its holder, so its marker is kept. A new holder starts an asynchronous
     * icon load and gets its marker only in applyPoiIcon.
     */
    private PoiMarker createPoiMarker(final MapPOIData poi) {
        final PoiMarker holder;
        if (poiMarkers.containsKey(poi.id)) {
            holder = poiMarkers.get(poi.id);
        } else {
            holder = new PoiMarker();
            holder.poi = poi;
            imageLoader.load(poi.icon, new ImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(Bitmap icon) {
                    applyPoiIcon(holder, icon, poi);
                }
            });
        }

        return holder;
    }

    private Map<Long, PoiMarker> poiMarkers = new HashMap<>();

    /**
     * Skips holders removed while their icon was loading. Scales the icon to the configured width
     * while keeping its aspect ratio: a 100 x 50 icon has ratio 2, so a width of 60 gives a height
     * of 30. A zero height falls back to ratio 1. The marker is anchored at its centre.
     */
    protected void applyPoiIcon(PoiMarker holder, Bitmap icon, MapPOIData poi) {
        if (holder.removed) {
            return;
        }
        LatLng latLng = new LatLng(poi.lat, poi.lng);
        double iconWidth = icon.getWidth();
        double iconHeight = icon.getHeight();
        double ratio = iconHeight > 0 ? iconWidth / iconHeight : 1d;
        int resultWidth = getResources().getInteger(R.integer.poiMarkerSize);
        int resultHeight = (int) (resultWidth / ratio);
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(icon, resultWidth, resultHeight, false));

        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .title(poi.title)
                .snippet(poi.text)
                .icon(markerIcon)
                .anchor(0.5f, 0.5f);

        holder.marker = getMap().addMarker(options);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }


    @Override
    public View getInfoContents(Marker marker) {

        View v = null;
        PoiMarker poiMarker = findPoiByMarker(marker);

        if (poiMarker != null) {

            v = inflater.inflate(R.layout.map_info_window, null);
            TextView title = (TextView) v.findViewById(R.id.text);
            TextView snippet = (TextView) v.findViewById(R.id.snippet);

            title.setText(poiMarker.poi.title);
            snippet.setText(poiMarker.poi.text);
        }

        return v;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        PoiMarker poiMarker = findPoiByMarker(marker);
        if (poiMarker != null && poiMarker.poi.actions) {
            poiManager.onPoiSelected(poiMarker.poi);
            poiManager.trackPoi(poiMarker.poi);
        }
    }

    // Recarga
    protected RechargeService rechargeService;

    protected LayoutInflater inflater;

    /**
     * Set in refreshRecharge; onMapReady reads it to turn off zoom gestures.
     */
    private boolean hasRechargeCities = false;

}
