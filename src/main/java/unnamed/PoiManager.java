package unnamed;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import selteno.jbus.AppUtil;
import selteno.jbus.ads.activity.CouponsActivity_;
import selteno.jbus.ads.fragment.GrantCouponFragment;
import selteno.jbus.rest.ads.AdCampaignRest;
import selteno.jbus.rest.ads.AdCampaignRest_;
import selteno.jbus.rest.ads.dto.ActionData;
import selteno.jbus.rest.ads.dto.ActivationAndTriggerData;
import selteno.jbus.rest.ads.dto.ActivationRuleData;
import selteno.jbus.rest.ads.dto.AdBannerTypes;
import selteno.jbus.rest.ads.dto.CampaignActivationData;
import selteno.jbus.rest.ads.dto.CampaignActivationDataList;
import selteno.jbus.rest.ads.dto.CouponAndTransactionData;
import selteno.jbus.rest.ads.dto.CouponData;
import selteno.jbus.rest.ads.dto.CouponQuery;
import selteno.jbus.rest.ads.dto.CouponRechargeData;
import selteno.jbus.rest.ads.dto.CouponRechargeResultData;
import selteno.jbus.rest.ads.dto.CouponResult;
import selteno.jbus.rest.ads.dto.FetchCouponResult;
import selteno.jbus.rest.ads.dto.GrantCouponResult;
import selteno.jbus.rest.ads.dto.GrantCouponStatus;
import selteno.jbus.rest.ads.dto.MapPOIData;
import selteno.jbus.rest.ads.dto.TransactionData;
import selteno.jbus.rest.ads.dto.TransactionQuery;
import selteno.jbus.rest.ads.dto.TriggerData;
import selteno.jbus.rest.ads.dto.UserAction;
import selteno.jbus.user.User;

import org.androidannotations.api.BackgroundExecutor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's side of the ad campaigns (AdCampaignRest): the campaign activations near the device,
 * their points of interest on the map, their banners on the stop predictions, the geofences
 * around the points of interest, and the user's coupons.
 * <p>
 * Campaigns: updateLocation(location) asks the server for the activations near the device
 * (POST /ads/campaign/list/v1/{device}/{lat}/{lng}) when the stored ones are older than
 * CAMPAIGN_MAX_AGE_MS or the device has moved more than CAMPAIGN_MAX_DISTANCE_M from where they
 * were asked for, then registers a geofence "poi_&lt;poi&gt;_&lt;id&gt;" around each point of
 * interest (AdGeofencingService_ receives the transitions and reports them through onPoiDwell and
 * onPoiExit). An activation counts while all its rules hold: a TIMESPAN rule from start to end
 * (epoch ms), a TIMEFRAME rule from start to end ms after local midnight.
 * <p>
 * Reports (UserAction, sent on a background thread, failures only logged): u the signed-in user,
 * d the device, p the point of interest, a the activation, c the action (or the campaign when
 * there is no action), t the trigger, b the banner type, ult/uln the device's location, alt/aln the
 * ad's place, ts the time.
 * <p>
 * Coupons: fetchCoupons lists the user's coupons and their transactions
 * (POST /ads/campaign/coupon/list/v0); grantCoupon asks for a coupon of an action
 * (POST /ads/campaign/coupon/grant/v0); requestTransaction and rechargeCoupon follow a coupon's
 * transaction and credit it to a transit card. Campaigns, coupons and transactions are kept in the
 * preferences "belnorel.ads.prefs", so the coupon screens work from what was last fetched.
 */
public class PoiManager {

    private static final String LOG = "busapp.ads";

    public static final long CAMPAIGN_MAX_AGE_MS = 15 * 60 * 1000L;
    public static final float CAMPAIGN_MAX_DISTANCE_M = 2000f;
    public static final float DEFAULT_FENCE_RADIUS_M = 100f;
    public static final int FENCE_LOITERING_MS = 30 * 1000;
    /** Geofencing services accept at most 100 fences per app. */
    public static final int MAX_FENCES = 100;

    static final String PREFS = "belnorel.ads.prefs";
    private static final String KEY_ACTIVATIONS = "belnorel.ads.activations";
    private static final String KEY_CURRENT = "belnorel.ads.current";
    private static final String KEY_COUPONS = "belnorel.ads.coupons";
    private static final String KEY_TRANSACTIONS = "belnorel.ads.transactions";
    private static final String KEY_FETCH_TIME = "belnorel.ads.fetch.time";
    private static final String KEY_FETCH_LAT = "belnorel.ads.fetch.lat";
    private static final String KEY_FETCH_LNG = "belnorel.ads.fetch.lng";

    private static final String AD_GEOFENCING_SERVICE = "selteno.jbus.ads.service.AdGeofencingService_";

    private static PoiManager instance;

    protected final Context context;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdCampaignRest campaignRest;

    /** Every activation seen, by id; kept while a coupon refers to it. */
    private final Map<Long, CampaignActivationData> activations = new LinkedHashMap<Long, CampaignActivationData>();
    /** Ids of the activations of the last answer, the ones near the device now. */
    private final Set<Long> currentActivations = new LinkedHashSet<Long>();
    /** The user's coupons, by id. */
    private final Map<Long, CouponData> coupons = new LinkedHashMap<Long, CouponData>();
    /** Transactions by coupon id. */
    private final Map<Long, TransactionData> transactions = new LinkedHashMap<Long, TransactionData>();

    private long fetchTime;
    private Double fetchLat;
    private Double fetchLng;
    private boolean fetching = false;

    /** The location clients of the grant screens, by screen. */
    private final Map<GrantCouponFragment, GoogleApiClient> apiClients = new HashMap<GrantCouponFragment, GoogleApiClient>();

    public PoiManager(Context context) {
        this.context = context.getApplicationContext();
        restore();
    }

    /**
     * The application's manager; a new Application (a new process) gets a new one.
     */
    public static synchronized PoiManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PoiManager(context);
        }
        return instance;
    }

    // ---------------------------------------------------------------------------------------
    // Screens' lifecycle

    /**
     * The home map is shown: the points of interest get their geofences.
     */
    public void start() {
        registerFences();
    }

    /**
     * The home map is no longer shown. The geofences stay, they work in the background.
     */
    public void stop() {
    }

    /**
     * A stop's details are shown: same as start() followed by a campaign check at the last known
     * location.
     */
    public void resume() {
        start();
        updateLocation(null);
    }

    public void pause() {
        stop();
    }

    // ---------------------------------------------------------------------------------------
    // Campaigns

    /**
     * Asks the server for the campaigns near location (null: the last known location) when the
     * stored ones are stale. The answer arrives in the background.
     */
    public void updateLocation(Location location) {
        final Location here = location != null ? location : lastKnownLocation();
        if (here == null) {
            return;
        }
        synchronized (this) {
            if (fetching || !isStale(here)) {
                return;
            }
            fetching = true;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchCampaigns(here);
                } finally {
                    synchronized (PoiManager.this) {
                        fetching = false;
                    }
                }
            }
        });
    }

    private synchronized boolean isStale(Location here) {
        if (fetchLat == null || fetchLng == null) {
            return true;
        }
        if (System.currentTimeMillis() - fetchTime > CAMPAIGN_MAX_AGE_MS) {
            return true;
        }
        float[] distance = new float[1];
        Location.distanceBetween(fetchLat, fetchLng, here.getLatitude(), here.getLongitude(), distance);
        return distance[0] > CAMPAIGN_MAX_DISTANCE_M;
    }

    private void fetchCampaigns(Location here) {
        String deviceId = deviceId();
        if (deviceId == null) {
            return;
        }
        CampaignActivationDataList list;
        try {
            list = rest().listCampaigns(deviceId, here.getLatitude(), here.getLongitude());
        } catch (RuntimeException e) {
            Log.w(LOG, "campaign list failed", e);
            return;
        }
        if (list == null) {
            return;
        }
        synchronized (this) {
            currentActivations.clear();
            for (CampaignActivationData activation : list) {
                activations.put(activation.activationId, activation);
                currentActivations.add(activation.activationId);
            }
            dropUnusedActivations();
            fetchTime = System.currentTimeMillis();
            fetchLat = here.getLatitude();
            fetchLng = here.getLongitude();
            save();
        }
        registerFences();
    }

    /**
     * Activations neither near the device nor referred to by a coupon are forgotten.
     */
    private void dropUnusedActivations() {
        Set<Long> used = new HashSet<Long>(currentActivations);
        for (CouponData coupon : coupons.values()) {
            used.add(coupon.a);
        }
        activations.keySet().retainAll(used);
    }

    /**
     * The activations near the device whose rules hold now.
     */
    private synchronized List<CampaignActivationData> activeActivations() {
        List<CampaignActivationData> result = new ArrayList<CampaignActivationData>();
        long now = System.currentTimeMillis();
        for (Long id : currentActivations) {
            CampaignActivationData activation = activations.get(id);
            if (activation != null && isActive(activation, now)) {
                result.add(activation);
            }
        }
        return result;
    }

    static boolean isActive(CampaignActivationData activation, long now) {
        if (activation.rules == null) {
            return true;
        }
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long sinceMidnight = now - midnight.getTimeInMillis();

        for (ActivationRuleData rule : activation.rules) {
            if (rule == null || rule.type == null) {
                continue;
            }
            switch (rule.type) {
                case TIMESPAN:
                    if (now < rule.start || now > rule.end) {
                        return false;
                    }
                    break;
                case TIMEFRAME:
                    boolean inside = rule.start <= rule.end
                            ? sinceMidnight >= rule.start && sinceMidnight <= rule.end
                            // A frame across midnight, e.g. 22:00 to 02:00.
                            : sinceMidnight >= rule.start || sinceMidnight <= rule.end;
                    if (!inside) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    public synchronized CampaignActivationData getActivation(long activationId) {
        return activations.get(activationId);
    }

    public synchronized ActionData getAction(long activationId, long actionId) {
        CampaignActivationData activation = activations.get(activationId);
        if (activation == null || activation.actions == null) {
            return null;
        }
        for (ActionData action : activation.actions) {
            if (action.id == actionId) {
                return action;
            }
        }
        return null;
    }

    /**
     * Same as getAction(activationId, actionId).
     */
    public ActionData findAction(long activationId, long actionId) {
        return getAction(activationId, actionId);
    }

    public synchronized TriggerData getTrigger(long activationId, long triggerId) {
        CampaignActivationData activation = activations.get(activationId);
        if (activation == null || activation.triggers == null) {
            return null;
        }
        for (TriggerData trigger : activation.triggers) {
            if (trigger.id == triggerId) {
                return trigger;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // Map points of interest

    /**
     * The points of interest of the active campaigns inside the viewport (edges included).
     */
    public List<MapPOIData> findPoisInViewport(LatLng southwest, LatLng northeast) {
        List<MapPOIData> result = new ArrayList<MapPOIData>();
        Set<Long> seen = new HashSet<Long>();
        for (CampaignActivationData activation : activeActivations()) {
            if (activation.mappois == null) {
                continue;
            }
            for (MapPOIData poi : activation.mappois) {
                if (poi.inside(southwest, northeast) && seen.add(poi.id)) {
                    result.add(poi);
                }
            }
        }
        return result;
    }

    /**
     * The user picked a point of interest's info window: its activation's first action is opened,
     * a coupon to grant (the coupons screen) or a web page.
     */
    public void onPoiSelected(MapPOIData poi) {
        CampaignActivationData activation = getActivation(poi.activation);
        if (activation == null || activation.actions == null || activation.actions.isEmpty()) {
            return;
        }
        ActionData action = activation.actions.get(0);
        if (action.t == ActionData.ActionTypes.GRANT_COUPON) {
            Intent intent = new Intent(context, CouponsActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("grant_coupon_action_arg", action.id);
            intent.putExtra("grant_coupon_activation_arg", activation.activationId);
            intent.putExtra("grant_coupon_trigger_arg", poi.trigger);
            context.startActivity(intent);
        } else if (action.t == ActionData.ActionTypes.OPEN_URL && action.tu != null) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action.tu))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                Log.w(LOG, "no browser for " + action.tu);
            }
        }
    }

    /**
     * Reports the click on a point of interest (POST /ads/campaign/poi/clicked/v0).
     */
    public void trackPoi(MapPOIData poi) {
        final UserAction action = newAction();
        CampaignActivationData activation = getActivation(poi.activation);
        action.p = poi.poi;
        action.a = poi.activation;
        action.t = poi.trigger;
        action.c = activation != null ? activation.campaignId : 0;
        action.alt = poi.lat;
        action.aln = poi.lng;
        report(new Runnable() {
            @Override
            public void run() {
                rest().poiClicked(action);
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Stop banners

    /**
     * The active campaigns with something to show on a stop's predictions (a banner, or an icon
     * and a text) whose trigger covers the stop at (lat, lng), oldest shown first. A VICINITY or
     * RADIUS trigger covers the stops within its radius of its centre; a SERVICE trigger covers
     * every stop.
     */
    public List<ActivationAndTriggerData> getActivations(double lat, double lng) {
        List<ActivationAndTriggerData> result = new ArrayList<ActivationAndTriggerData>();
        for (CampaignActivationData activation : activeActivations()) {
            if (!activation.hasPrintableContent(CampaignActivationData.STOP_BANNER)
                    && !activation.hasPrintableContent(CampaignActivationData.STOP_ICON_TEXT)) {
                continue;
            }
            TriggerData trigger = coveringTrigger(activation, lat, lng);
            if (trigger != null) {
                ActivationAndTriggerData item = new ActivationAndTriggerData();
                item.activation = activation;
                item.trigger = trigger;
                result.add(item);
            }
        }
        Collections.sort(result);
        return result;
    }

    private static TriggerData coveringTrigger(CampaignActivationData activation, double lat, double lng) {
        if (activation.triggers == null) {
            return null;
        }
        for (TriggerData trigger : activation.triggers) {
            if (trigger.type == null) {
                continue;
            }
            if (trigger.type == TriggerData.TriggerTypes.SERVICE) {
                return trigger;
            }
            float radius = Math.max(trigger.veradius, trigger.vtradius);
            float[] distance = new float[1];
            Location.distanceBetween(trigger.vlat, trigger.vlng, lat, lng, distance);
            if (distance[0] <= radius) {
                return trigger;
            }
        }
        return null;
    }

    /**
     * Reports that a campaign's banner was shown on the predictions of the stop at (lat, lng)
     * (POST /ads/campaign/banner/print/v0).
     */
    public void trackAd(ActivationAndTriggerData ad, double lat, double lng) {
        final UserAction action = newAction();
        action.a = ad.activation.activationId;
        action.c = ad.activation.campaignId;
        action.t = ad.trigger != null ? ad.trigger.id : 0;
        action.b = AdBannerTypes.STOP;
        action.alt = lat;
        action.aln = lng;
        report(new Runnable() {
            @Override
            public void run() {
                rest().bannerShown(action);
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Geofences

    /**
     * The device stayed in the geofence of a point of interest (POST /ads/campaign/poi/entry/v0).
     */
    public void onPoiDwell(long poiId, long poiVersion, double lat, double lng) {
        reportFence(poiId, poiVersion, lat, lng, true);
    }

    /**
     * The device left the geofence of a point of interest (POST /ads/campaign/poi/exit/v0).
     */
    public void onPoiExit(long poiId, long poiVersion, double lat, double lng) {
        reportFence(poiId, poiVersion, lat, lng, false);
    }

    private void reportFence(long poiId, long poiVersion, double lat, double lng, final boolean entry) {
        final UserAction action = newAction();
        action.p = poiId;
        action.ult = lat;
        action.uln = lng;
        MapPOIData poi = findPoi(poiId, poiVersion);
        if (poi != null) {
            CampaignActivationData activation = getActivation(poi.activation);
            action.a = poi.activation;
            action.t = poi.trigger;
            action.c = activation != null ? activation.campaignId : 0;
            action.alt = poi.lat;
            action.aln = poi.lng;
        }
        report(new Runnable() {
            @Override
            public void run() {
                if (entry) {
                    rest().poiEntry(action);
                } else {
                    rest().poiExit(action);
                }
            }
        });
    }

    private synchronized MapPOIData findPoi(long poiId, long poiVersion) {
        for (CampaignActivationData activation : activations.values()) {
            if (activation.mappois == null) {
                continue;
            }
            for (MapPOIData poi : activation.mappois) {
                if (poi.poi == poiId && poi.id == poiVersion) {
                    return poi;
                }
            }
        }
        return null;
    }

    static String fenceId(MapPOIData poi) {
        return "poi_" + poi.poi + "_" + poi.id;
    }

    /**
     * A geofence around each point of interest of the active campaigns (dwell and exit), the
     * previous ones replaced. Needs the fine location permission; without it nothing happens.
     */
    private void registerFences() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        List<Geofence> fences = new ArrayList<Geofence>();
        Set<String> ids = new HashSet<String>();
        for (CampaignActivationData activation : activeActivations()) {
            if (activation.mappois == null) {
                continue;
            }
            for (MapPOIData poi : activation.mappois) {
                String id = fenceId(poi);
                if (fences.size() >= MAX_FENCES || !ids.add(id)) {
                    continue;
                }
                fences.add(new Geofence.Builder()
                        .setRequestId(id)
                        .setCircularRegion(poi.lat, poi.lng, fenceRadius(activation, poi))
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setLoiteringDelay(FENCE_LOITERING_MS)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL | Geofence.GEOFENCE_TRANSITION_EXIT)
                        .build());
            }
        }

        PendingIntent pendingIntent = fencePendingIntent();
        try {
            LocationServices.getGeofencingClient(context).removeGeofences(pendingIntent);
            if (!fences.isEmpty()) {
                GeofencingRequest request = new GeofencingRequest.Builder()
                        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL)
                        .addGeofences(fences)
                        .build();
                LocationServices.getGeofencingClient(context).addGeofences(request, pendingIntent);
            }
        } catch (SecurityException e) {
            Log.w(LOG, "geofences not registered", e);
        }
    }

    private float fenceRadius(CampaignActivationData activation, MapPOIData poi) {
        if (activation.triggers != null) {
            for (TriggerData trigger : activation.triggers) {
                if (trigger.id == poi.trigger && trigger.veradius > 0) {
                    return trigger.veradius;
                }
            }
        }
        return DEFAULT_FENCE_RADIUS_M;
    }

    private PendingIntent fencePendingIntent() {
        Intent intent = new Intent().setClassName(context, AD_GEOFENCING_SERVICE);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 31) {
            // The geofencing service fills the transition into the intent.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getService(context, 1, intent, flags);
    }

    // ---------------------------------------------------------------------------------------
    // Coupons

    /**
     * Fetches the user's coupons and transactions; callback gets SUCCESS, FAILURE_NO_USER or
     * FAILURE_NETWORK on the main thread.
     */
    public void fetchCoupons(final TaskCallback<FetchCouponResult> callback) {
        final Long userId = userId();
        if (userId == null) {
            deliver(callback, FetchCouponResult.FAILURE_NO_USER);
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CouponQuery query = new CouponQuery();
                query.u = userId;
                query.ts = System.currentTimeMillis();
                CouponAndTransactionData data;
                try {
                    data = rest().listCoupons(query);
                } catch (RuntimeException e) {
                    Log.w(LOG, "coupon list failed", e);
                    data = null;
                }
                if (data == null) {
                    deliver(callback, FetchCouponResult.FAILURE_NETWORK);
                    return;
                }
                synchronized (PoiManager.this) {
                    coupons.clear();
                    if (data.c != null) {
                        for (CouponData coupon : data.c) {
                            coupons.put(coupon.id, coupon);
                        }
                    }
                    transactions.clear();
                    if (data.t != null) {
                        for (TransactionData transaction : data.t) {
                            transactions.put(transaction.c, transaction);
                        }
                    }
                    save();
                }
                deliver(callback, FetchCouponResult.SUCCESS);
            }
        });
    }

    /**
     * The stored coupons in the given state (null: all), in the order the server listed them.
     */
    public synchronized Set<CouponData> getCoupons(CouponData.CouponDataState state) {
        Set<CouponData> result = new LinkedHashSet<CouponData>();
        for (CouponData coupon : coupons.values()) {
            if (state == null || coupon.s == state) {
                result.add(coupon);
            }
        }
        return result;
    }

    public synchronized CouponData findCoupon(long couponId) {
        return coupons.get(couponId);
    }

    /**
     * The stored transaction of a coupon, or null.
     */
    public synchronized TransactionData findTransaction(long couponId) {
        return transactions.get(couponId);
    }

    /**
     * Asks the server for the transaction of a coupon (POST /ads/campaign/coupon/transaction/v0);
     * callback gets it (null when there is none) on the main thread.
     */
    public void requestTransaction(final CouponData coupon, final TaskCallback<TransactionData> callback) {
        final Long userId = userId();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TransactionQuery query = new TransactionQuery();
                    query.c = coupon.id;
                    TransactionData known = findTransaction(coupon.id);
                    query.t = known != null ? known.id : null;
                    query.u = userId != null ? userId : 0;
                    TransactionData transaction = rest().getTransaction(query);
                    if (transaction != null) {
                        synchronized (PoiManager.this) {
                            transactions.put(coupon.id, transaction);
                            save();
                        }
                    }
                    deliver(callback, transaction);
                } catch (RuntimeException e) {
                    fail(callback, e);
                }
            }
        });
    }

    /**
     * Credits a coupon's transaction to a transit card (POST /ads/campaign/coupon/recharge/v0):
     * c the city, n the card number, u the user, a the card's application, t the transaction.
     * callback gets the answer on the main thread.
     */
    public void rechargeCoupon(final TransactionData transaction, final String cardNumber, final long cityId,
            final long applicationId, final TaskCallback<CouponRechargeResultData> callback) {
        final Long userId = userId();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CouponRechargeData request = new CouponRechargeData();
                    request.c = cityId;
                    request.n = cardNumber;
                    request.u = userId != null ? userId : 0;
                    request.a = applicationId;
                    request.t = transaction.id;
                    CouponRechargeResultData result = rest().placeCouponRecharge(request);
                    if (result == null) {
                        fail(callback, new IllegalStateException("no answer to the coupon recharge"));
                        return;
                    }
                    if (result.t != null) {
                        synchronized (PoiManager.this) {
                            transactions.put(result.t.c, result.t);
                            save();
                        }
                    }
                    deliver(callback, result);
                } catch (RuntimeException e) {
                    fail(callback, e);
                }
            }
        });
    }

    /**
     * Connects a location client for the grant screen; the fragment is told when it is connected
     * (or failed), and then grants the coupon. Each fragment has its own client; connecting again
     * a fragment whose client is connected tells it again.
     */
    public synchronized void connect(GrantCouponFragment fragment) {
        GoogleApiClient client = apiClients.get(fragment);
        if (client == null) {
            client = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(fragment)
                    .addOnConnectionFailedListener(fragment)
                    .build();
            apiClients.put(fragment, client);
        }
        if (client.isConnected()) {
            final GrantCouponFragment listener = fragment;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isConnected(listener)) {
                        listener.onConnected(null);
                    }
                }
            });
        } else if (!client.isConnecting()) {
            client.connect();
        }
    }

    private synchronized boolean isConnected(GrantCouponFragment fragment) {
        GoogleApiClient client = apiClients.get(fragment);
        return client != null && client.isConnected();
    }

    /**
     * The grant screen is paused: its location client is let go.
     */
    public synchronized void disconnect(GrantCouponFragment fragment) {
        GoogleApiClient client = apiClients.remove(fragment);
        if (client != null) {
            client.unregisterConnectionCallbacks(fragment);
            client.unregisterConnectionFailedListener(fragment);
            client.disconnect();
        }
    }

    /**
     * Asks the server for the coupon of an action (blocking; called on a background thread).
     * The device's location at the moment goes with the request.
     */
    public GrantCouponResult grantCoupon(CampaignActivationData activation, ActionData actionData, TriggerData trigger) {
        GrantCouponResult result = new GrantCouponResult();
        if (activation == null || actionData == null) {
            result.status = GrantCouponStatus.ERROR_ILLEGAL_ARGS;
            return result;
        }
        if (userId() == null) {
            result.status = GrantCouponStatus.ERROR_NO_USER;
            return result;
        }

        UserAction action = newAction();
        action.a = activation.activationId;
        action.c = actionData.id;
        action.t = trigger != null ? trigger.id : 0;
        if (trigger != null) {
            action.alt = trigger.vlat;
            action.aln = trigger.vlng;
        }
        Location here = grantLocation();
        if (here != null) {
            action.ult = here.getLatitude();
            action.uln = here.getLongitude();
        }

        CouponResult answer;
        try {
            answer = rest().grantCoupon(action);
        } catch (RuntimeException e) {
            Log.w(LOG, "coupon grant failed", e);
            answer = null;
        }
        if (answer == null || answer.status == null) {
            result.status = GrantCouponStatus.ERROR_NETWORK;
            return result;
        }

        result.coupon = answer.coupon;
        switch (answer.status) {
            case GRANTED:
                result.status = answer.coupon != null ? GrantCouponStatus.GRANTED : GrantCouponStatus.ERROR_UNEXPECTED;
                break;
            case DENIED_OFF_CAMPAIGN_PERIOD:
                result.status = GrantCouponStatus.ERROR_OFF_PERIOD;
                break;
            case DENIED_ALREADY_HAS_COUPON:
                result.status = GrantCouponStatus.ERROR_ACTIVE_COUPON;
                break;
            case DENIED_ALREADY_HAS_COUPON_WITH_ID:
                result.status = GrantCouponStatus.ERROR_ACTIVE_COUPON_WITH_ID;
                break;
            case DENIED_NEED_ID:
                result.status = GrantCouponStatus.ERROR_NEED_ID;
                break;
            default:
                result.status = GrantCouponStatus.ERROR_UNEXPECTED;
                break;
        }

        if (answer.coupon != null) {
            // A coupon the user already had comes back too; either way it is kept.
            synchronized (this) {
                coupons.put(answer.coupon.id, answer.coupon);
                save();
            }
        }
        return result;
    }

    private Location grantLocation() {
        List<GoogleApiClient> clients;
        synchronized (this) {
            clients = new ArrayList<GoogleApiClient>(apiClients.values());
        }
        for (GoogleApiClient client : clients) {
            if (!client.isConnected()) {
                continue;
            }
            try {
                Location location = LocationServices.FusedLocationApi.getLastLocation(client);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException e) {
                Log.w(LOG, "no location permission", e);
            }
        }
        return lastKnownLocation();
    }

    // ---------------------------------------------------------------------------------------
    // Helpers

    private UserAction newAction() {
        UserAction action = new UserAction();
        action.u = userId();
        action.d = deviceId();
        action.ts = System.currentTimeMillis();
        Location here = lastKnownLocation();
        if (here != null) {
            action.ult = here.getLatitude();
            action.uln = here.getLongitude();
        }
        return action;
    }

    private void report(final Runnable call) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call.run();
                } catch (RuntimeException e) {
                    Log.w(LOG, "report failed", e);
                }
            }
        });
    }

    private <T> void deliver(final TaskCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    private <T> void fail(final TaskCallback<T> callback, final Exception e) {
        Log.w(LOG, "coupon call failed", e);
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    private Long userId() {
        return LocationTracker.locate(SessionProvider.getInstance(context));
    }

    private String deviceId() {
        AppUtil appUtil = AppUtil.getInstance(context);
        String deviceId = appUtil != null ? appUtil.getDeviceId() : null;
        return deviceId == null || deviceId.isEmpty() ? null : deviceId;
    }

    /**
     * The app's last fix, else the framework's last known location (when permitted).
     */
    private Location lastKnownLocation() {
        Location location = LocationTracker.getLastLocationInfo().getLocation();
        if (location != null) {
            return location;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private synchronized AdCampaignRest rest() {
        if (campaignRest == null) {
            campaignRest = new AdCampaignRest_(context);
        }
        return campaignRest;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized void save() {
        prefs().edit()
                .putString(KEY_ACTIVATIONS, gson.toJson(new ArrayList<CampaignActivationData>(activations.values())))
                .putString(KEY_CURRENT, gson.toJson(new ArrayList<Long>(currentActivations)))
                .putString(KEY_COUPONS, gson.toJson(new ArrayList<CouponData>(coupons.values())))
                .putString(KEY_TRANSACTIONS, gson.toJson(new ArrayList<TransactionData>(transactions.values())))
                .putLong(KEY_FETCH_TIME, fetchTime)
                .putString(KEY_FETCH_LAT, fetchLat != null ? String.valueOf(fetchLat) : null)
                .putString(KEY_FETCH_LNG, fetchLng != null ? String.valueOf(fetchLng) : null)
                .apply();
    }

    private synchronized void restore() {
        SharedPreferences prefs = prefs();
        try {
            List<CampaignActivationData> storedActivations = read(prefs, KEY_ACTIVATIONS,
                    new TypeToken<List<CampaignActivationData>>() { }.getType());
            for (CampaignActivationData activation : storedActivations) {
                activations.put(activation.activationId, activation);
            }
            List<Long> storedCurrent = read(prefs, KEY_CURRENT, new TypeToken<List<Long>>() { }.getType());
            currentActivations.addAll(storedCurrent);
            List<CouponData> storedCoupons = read(prefs, KEY_COUPONS, new TypeToken<List<CouponData>>() { }.getType());
            for (CouponData coupon : storedCoupons) {
                coupons.put(coupon.id, coupon);
            }
            List<TransactionData> storedTransactions = read(prefs, KEY_TRANSACTIONS,
                    new TypeToken<List<TransactionData>>() { }.getType());
            for (TransactionData transaction : storedTransactions) {
                transactions.put(transaction.c, transaction);
            }
            fetchTime = prefs.getLong(KEY_FETCH_TIME, 0L);
            String lat = prefs.getString(KEY_FETCH_LAT, null);
            String lng = prefs.getString(KEY_FETCH_LNG, null);
            fetchLat = lat != null ? Double.valueOf(lat) : null;
            fetchLng = lng != null ? Double.valueOf(lng) : null;
        } catch (RuntimeException e) {
            // Unreadable data is dropped; it is fetched again.
            Log.w(LOG, "stored campaigns dropped", e);
            activations.clear();
            currentActivations.clear();
            coupons.clear();
            transactions.clear();
            fetchTime = 0L;
            fetchLat = null;
            fetchLng = null;
        }
    }

    private <T> List<T> read(SharedPreferences prefs, String key, Type type) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return new ArrayList<T>();
        }
        List<T> list = gson.fromJson(json, type);
        return list != null ? list : new ArrayList<T>();
    }
}
