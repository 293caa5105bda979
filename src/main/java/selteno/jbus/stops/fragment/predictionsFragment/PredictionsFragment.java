/*
 * Shows the bus service predictions for one stop as a filtered, sorted list, with one rotating ad
 * item placed into it. A load enters through onPredictionsLoaded, which narrows the list by the
 * search text, runs it through currentFilter, makes one item per service and adds separators in
 * buildItems, and hands the result to showPredictions for the adapter. When a load gives nothing,
 * the cached predictions are shown again with each vehicle's value lowered, and an empty-state
 * message may replace the list. The filter comes from the onlyFavorites flag and the
 * "mobilityFilter" preference, which is watched for changes. The floating button opens a report
 * dialog, and onReport sends a copy of the report and shows a toast with the outcome.
 */
package selteno.jbus.stops.fragment.predictionsFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.ads.dto.ActivationAndTriggerData;
import selteno.jbus.rest.notification.NotificationsRest;
import selteno.jbus.rest.notification.data.NotificationData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.ServicePredictionType;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.user.UserData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.stops.ShowStopServiceDetailsActivity_;
import selteno.jbus.stops.ShowStopDetailsActivity;
import selteno.jbus.stops.fragment.PredictionAdapterItem;
import selteno.jbus.stops.fragment.predictionsFragment.reports.holders.DialogHolderBase;
import selteno.jbus.util.collection.FilteredCollection;
import selteno.jbus.util.collection.PredicateUtils;

import com.flurry.android.FlurryAgent;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PoiManager;
import unnamed.DatabaseHelper;
import unnamed.SessionManager;
import unnamed.FavoriteChecker;
import unnamed.PredictionAdapter;
import unnamed.ReportDialog;
import unnamed.TimeListener;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.Predicate;

public class PredictionsFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        AdapterView.OnItemClickListener, RestUtils.RestErrorMessageHandler, ReportDialog.OnReportListener, TimeListener {

    /**
     * Keeps a service only when favoriteChecker marks its service id as a favorite. It is an inner
     * class because it reads the fragment's favoriteChecker, which exists only after onCreateView
     * has run.
     */
    class FavoriteFilter implements Predicate<ServiceData> {

        private FavoriteFilter() {
        }

        @Override
        public boolean evaluate(ServiceData object) {
            final boolean isFavorite = favoriteChecker.isFavorite(object.getServiceId());
            if (!isFavorite) {
                Logger.log(TAG, "Filtered out a prediction for not being a favorite.");
            }
            return isFavorite;
        }
    }


    public static long lastRequestTime = 0;
    private static final String TAG = "cittabus.PredictionAdapter";
    private static final String PREVISIONS_FRAGMENT_ONLY_FAVORITES = "previsions_fragment_only_favorites";
    private static final String PREVISIONS_FRAGMENT_STOP = "previsions_fragment_stop";
    /**
     * Both loadPreferences and onDestroy open this preferences file, so the change listener is
     * registered and unregistered on the same instance.
     */
    private static final String PREFERENCES_KEY = "CittaBusPrefs";
    /**
     * Intent extra keys that onItemClick uses to pass the chosen service and the stop to the
     * details screen.
     */
    private static final String SERVICE_DETAILS_SERVICE = "selteno.jbus.selected.service";
    private static final String SERVICE_DETAILS_STOP = "selteno.jbus.selected.stop";
    /**
     * These two filters hold no state, so one static instance of each is shared by every fragment.
     */
    private static final WheelchairFilter wheelchairFilter = new WheelchairFilter();
    private static final NoVehicleFilter noVehicleFilter = new NoVehicleFilter();
    /**
     * Always returns true, so adding it to the AND in applyFilters leaves the result unchanged.
     */
    private static final Predicate<ServiceData> allowAllFilter = new Predicate<ServiceData>() {
        @Override
        public boolean evaluate(ServiceData object) {
            return true;
        }
    };
    private static final Predicate<ServiceData> allowAllSecondFilter = new Predicate<ServiceData>() {
        @Override
        public boolean evaluate(ServiceData object) {
            return true;
        }
    };

    private boolean onlyFavorites;
    private boolean attached;

    /**
     * 2 * 60 * 1000 = 120000 ms. isStale compares how long the list has been empty against this
     * value.
     */
    private final long refreshIntervalMs = 2 * 60 * 1000l;

    private DatabaseHelper dataLoader;
    private List<ServiceData> predictions = new ArrayList<>();
    private StopData stop;
    /**
     * Starts as the vehicle-only filter and is replaced when loadPreferences calls applyFilters.
     */
    private Predicate<ServiceData> currentFilter = noVehicleFilter;
    private RelativeLayout rootLayout;
    private ListView listView;
    private ViewGroup emptyView;
    /**
     * A value of 0 means "not empty". It is set at the first empty load in normal mode and reset
     * to 0 when a load returns items.
     */
    private long emptySinceMillis;
    /**
     * Set from outside through setLoadError. In showEmptyMessage it wins over every other
     * empty-state message.
     */
    private boolean loadError;
    private PredictionAdapter adapter;
    private List<ActivationAndTriggerData> adCampaigns;
    /**
     * Defaults to NONE, so the two time callbacks never call through a null reference.
     */
    private TimeListener timeListener = TimeListener.NONE;
    private FavoriteChecker favoriteChecker;
    /**
     * Starts at -1 so the first pre-increment in showPredictions picks campaign 0.
     */
    private int adIndex = -1;

    protected ReportDialog reportDialog;

    protected PoiManager adTracker;
    protected ImageLoader predictionCache;
    protected SessionManager favoritesManager;
    protected NotificationsRest notificationsRest;

    @Override
    public void onReport(View view, NotificationData notification) {
        sendNotification(notification);
    }

    /**
     * A null id from the service counts as a failure, and so does any exception, including one
     * thrown while copying. Either way exactly one result toast is shown.
     */
    protected void sendNotification(NotificationData notification) {
        boolean sucessful = false;
        try {
            Long notificationData = notificationsRest.sendNotification(copyNotification(notification));
            if (notificationData != null) {
                sucessful = true;
            }
            showSendResult(sucessful);
        } catch (Exception e) {
            showSendResult(false);
        }
    }

    /**
     * Builds a new object field by field. For the user it creates a fresh UserData that holds only
     * the id, so notification.getUser() must be non-null.
     */
    private NotificationData copyNotification(NotificationData notification) {
        NotificationData copy = new NotificationData();

        copy.setType(notification.getType());
        copy.setTypeDetail(notification.getTypeDetail());
        copy.setText(notification.getText());
        copy.setLat(notification.getLat());
        copy.setLng(notification.getLng());
        copy.setCreatedAt(notification.getCreatedAt());
        copy.setTransitAgencyM3p(notification.getTransitAgencyM3p());
        copy.setAddress(notification.getAddress());
        copy.setVehiclePlate(notification.getVehiclePlate());
        copy.setVehiclePrefix(notification.getVehiclePrefix());
        copy.setStopId(notification.getStopId());
        copy.setRouteId(notification.getRouteId());
        copy.setRouteName(notification.getRouteName());
        copy.setServiceId(notification.getServiceId());
        copy.setServiceName(notification.getServiceName());
        copy.setServiceDirection(notification.getServiceDirection());
        copy.setLocale(notification.getLocale());
        copy.setAddress(notification.getAddress());
        copy.setNeighborhood(notification.getNeighborhood());
        copy.setUser(new UserData());
        copy.getUser().setId(notification.getUser().getId());
        copy.setGcm(notification.getGcm());

        return copy;
    }

    protected void showSendResult(boolean sucessful) {
        if (sucessful) {
            ToastUtils.showMessage(R.string.report_feedback_accept_message, getActivity());
        } else {
            ToastUtils.showMessage(R.string.report_feedback_refuse_message, getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(getActivity(), getString(R.string.flurry_key));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes the preference listener that loadPreferences registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        FlurryAgent.onEndSession(getActivity());
    }

    /**
     * createHeader calls getActivity(), so the fragment must be attached here. Saved state is used
     * before the arguments, and both supply stop and onlyFavorites.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = createHeader();
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.previsions_fragment, null);
        listView = (ListView) rootLayout.findViewById(R.id.previsions);

        // The empty-state view sits at the top of the root layout and stays hidden until
        // showMessage makes it visible.
        rootLayout.addView(emptyView);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            restoreState(getArguments());
        }

        // The checker gets the current value of dataLoader, so setDataLoader has to be called
        // before this point.
        favoriteChecker = new FavoriteChecker();
        favoriteChecker.setDataLoader(dataLoader);

        return rootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);

        setupFab();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The report button exists only in normal mode. There it opens a ReportDialog for this stop,
     * and attachToListView ties the button to the list's scrolling. In favorites mode the button
     * is hidden.
     */
    private void setupFab() {
        FloatingActionButton fab = (FloatingActionButton) rootLayout.findViewById(R.id.button_floating);
        if (!onlyFavorites) {
            reportDialog = new ReportDialog(getActivity(), DialogHolderBase.DialogType.Stop, stop, this, favoritesManager);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportDialog.open();
                }
            });
            fab.attachToListView(listView);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the empty-state view, gives it the id loading, and lays it out full width at the
     * top of the parent RelativeLayout with 15/4 px margins.
     */
    private ViewGroup createHeader() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup viewgroup = (ViewGroup) inflater.inflate(R.layout.empty_stop_view, null);
        viewgroup.setId(R.id.loading);
        viewgroup.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        layoutParams.setMargins(15, 4, 15, 4);

        viewgroup.setLayoutParams(layoutParams);

        return viewgroup;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(PREVISIONS_FRAGMENT_ONLY_FAVORITES, onlyFavorites);
        outState.putSerializable(PREVISIONS_FRAGMENT_STOP, stop);
    }

    /**
     * Reads the same keys that restoreState reads. loadPreferences then creates a new adapter, so
     * the adapter can only be set on the list after it. Finally the cached predictions are drawn
     * with the current filter.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            onlyFavorites = savedInstanceState.getBoolean(PREVISIONS_FRAGMENT_ONLY_FAVORITES, false);
            stop = (StopData) savedInstanceState.getSerializable(PREVISIONS_FRAGMENT_STOP);
        }

        loadPreferences();

        listView.setAdapter(adapter);

        refreshPredictions();
    }

    /**
     * Registers this fragment for preference changes and reads the mobility flag, which defaults
     * to false. The adapter is built for the current stop and dataLoader before applyFilters sets
     * the filter.
     */
    private void loadPreferences() {
        SharedPreferences preferences = getActivity().getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);
        boolean pref0 = preferences.getBoolean("mobilityFilter", false);

        adapter = new PredictionAdapter(getActivity(), this, dataLoader, stop, adTracker, predictionCache);

        applyFilters(onlyFavorites, pref0);
    }

    /**
     * Separator and ad rows do nothing when clicked. Any other row opens the service details
     * screen with its ServiceData and the stop, and FLAG_ACTIVITY_SINGLE_TOP stops that screen
     * from being stacked twice.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        PredictionAdapterItem item = (PredictionAdapterItem) this.listView.getAdapter().getItem(position);

        if (item.getItemType() != PredictionAdapterItem.PredictionItemType.ArrivalSeparator
                && item.getItemType() != PredictionAdapterItem.PredictionItemType.DepartureSeparator
                && item.getItemType() != PredictionAdapterItem.PredictionItemType.AdCampaign) {
            ServiceData info = item.getServiceData();

            Intent intent = new Intent(getActivity(), ShowStopServiceDetailsActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(SERVICE_DETAILS_SERVICE, info);
            intent.putExtra(SERVICE_DETAILS_STOP, stop);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in, 0);
        }
    }

    public List<ServiceData> getPredictions() {
        return this.predictions;
    }

    /**
     * Changes the given list in place. It chooses the next campaign in turn, marks when it was
     * shown, and puts it at index 2, or at the end when there are two items or fewer. If the
     * adapter is still null, nothing is drawn, but the campaign index still moves on.
     */
    public void showPredictions(List<PredictionAdapterItem> items) {
        // Insert an ad campaign item at index 2 of the list
        if (adCampaigns != null && !adCampaigns.isEmpty() && !items.isEmpty()) {
            PredictionAdapterItem adItem = new PredictionAdapterItem(
                    PredictionAdapterItem.PredictionItemType.AdCampaign,
                    getActivity().getApplicationContext()
            );

            // The increment happens before the modulo. With 3 campaigns and adIndex 2, ++ gives 3,
            // and 3 % 3 = 0, so the choice wraps back to the first campaign.
            adIndex = ++adIndex % adCampaigns.size();
            ActivationAndTriggerData activation = adCampaigns.get(adIndex);
            activation.activation.stime = System.currentTimeMillis();

            // A campaign is reported to adTracker only in normal mode and only when it was last
            // shown on a different stop, so redrawing the same stop does not report it again. stop
            // must be non-null here.
            if (!onlyFavorites && (!stop.getId().equals(activation.activation.lastShownOnStop))) {
                activation.activation.lastShownOnStop = stop.getId();

                adTracker.trackAd(activation, stop.getLocation().getLat(), stop.getLocation().getLng());
            }

            adItem.setActivation(activation);

            if (items.size() > 2) {
                items.add(2, adItem);
            } else {
                items.add(adItem);
            }
        }

        if (adapter != null) {
            adapter.clearItems();
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Draws the cached predictions again through the current filter, for example after the filter
     * has changed.
     */
    public void refreshPredictions() {
        updateList(this.predictions);
    }

    /**
     * updateEmptyState only acts in favorites mode, so in normal mode this call leaves the empty
     * view as it is.
     */
    public void updateList(List<ServiceData> predictions) {
        List<PredictionAdapterItem> adapterItems = toAdapterItems(predictions);
        updateEmptyState(adapterItems);
        showPredictions(adapterItems);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.attached = true;
    }

    /**
     * adCampaigns is replaced on every load. The predictions cache is replaced only when the
     * query-filtered list yields items, so an empty load keeps the previous predictions, and
     * decrementPredictions redraws them with lowered values.
     */
    public void onPredictionsLoaded(List<ServiceData> predictions, List<ActivationAndTriggerData> ads, String filter) {
        this.adCampaigns = ads;
        predictions = filterByQuery(predictions, filter);

        List<PredictionAdapterItem> adapterItems = toAdapterItems(predictions);

        if (!adapterItems.isEmpty()) {
            this.predictions = predictions;
            showPredictions(adapterItems);
            showList();
            emptySinceMillis = 0;
        } else {
            if (!this.onlyFavorites) {
                // Records only the first empty load, so isStale measures from the start of the
                // current run of empty results.
                if (emptySinceMillis == 0) {
                    emptySinceMillis = new Date().getTime();
                }
                showEmptyMessage(adapterItems, true);
            } else {
                // In favorites mode, the "no favorites" message appears only when nothing has been
                // cached yet.
                if (this.predictions.isEmpty()) {
                    updateEmptyState(adapterItems);
                }
            }
            decrementPredictions(filter);
        }
    }

    /**
     * The query is applied only when it has at least 3 characters after trimming. For example,
     * "12" is ignored and "123" searches. The host activity must be a ShowStopDetailsActivity.
     */
    private List<ServiceData> filterByQuery(List<ServiceData> predictions, String filter) {
        if (filter != null && filter.trim().length() >= 3) {
            predictions = ((ShowStopDetailsActivity) getActivity()).getSearchFilter().search(predictions, filter);
        }

        return predictions;
    }

    /**
     * Example: empty since t, checked at t + 120000 ms, gives 120000 >= 120000, so the list counts
     * as stale. A value of 0 is never stale.
     */
    private boolean isStale() {
        return emptySinceMillis > 0
                && (new Date().getTime() - emptySinceMillis >= refreshIntervalMs);
    }

    /**
     * Acts in favorites mode only. It shows the "no favorites" message when there are no items,
     * and the list otherwise.
     */
    private void updateEmptyState(List<PredictionAdapterItem> adapterItems) {
        if (this.onlyFavorites) {
            if (adapterItems.isEmpty()) {
                showMessage(getResources().getString(R.string.previsions_empty_no_favorites));
            } else {
                showList();
            }
        }
    }

    /**
     * && binds tighter than ||. The load-error text wins. If there is no error, a message appears
     * when there are no items and the cache is empty, or when there are no items and the list is
     * stale. Otherwise message stays null and whatever is on screen stays.
     */
    private void showEmptyMessage(List<PredictionAdapterItem> adapterItems, boolean justFailedFetching) {
        String message = null;
        boolean stale = isStale();
        if (loadError) {
            message = getResources().getString(R.string.previsions_empty_error_loading);
        } else if (adapterItems.isEmpty() && predictions.isEmpty() || adapterItems.isEmpty() && stale) {
            message = getErrorMessage(justFailedFetching);
        }

        if (message != null) {
            showMessage(message);
        }
    }

    /**
     * Rebuilds the items from the cache with the same query and subtracts 25 from each vehicle's
     * prediction, stopping at 0. For example, 30 becomes 5 and 10 becomes 0. The VehicleData
     * objects are changed in place, so the cached values keep dropping with each further empty
     * load.
     */
    private void decrementPredictions(String filter) {
        if (!predictions.isEmpty()) {
            List<PredictionAdapterItem> showingNow = toAdapterItems(filterByQuery(predictions, filter));
            for (PredictionAdapterItem adapterItem : showingNow) {
                for (VehicleData vehicle : adapterItem.getServiceData().getVehicles()) {
                    int predictionTime = vehicle.getPrediction() - 25;
                    if (predictionTime < 0) {
                        predictionTime = 0;
                    }
                    vehicle.setPrediction(predictionTime);
                }
            }

            showPredictions(showingNow);
        }
    }


    /**
     * Puts the text in the empty view and swaps visibility so that only the message shows.
     */
    private void showMessage(String message) {
        ((TextView) emptyView.findViewById(R.id.emptyView)).setText(message);
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the list in a FilteredCollection using currentFilter, makes one item per service, then
     * sorts all items, separators included, by PredictionAdapterItem's natural order.
     */
    private List<PredictionAdapterItem> toAdapterItems(List<ServiceData> predictions) {
        FilteredCollection predictionCollection = new FilteredCollection(predictions, currentFilter);
        List<PredictionAdapterItem> items = buildItems(predictionCollection);
        Collections.sort(items);
        Logger.log(TAG, "Filtered " + predictions.size() + " predictions down to " + items.size() + ".");

        return items;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    public void refreshFilters(boolean pref0) {
        applyFilters(this.onlyFavorites, pref0);
    }

    /**
     * Chooses among four combinations, and each one includes noVehicleFilter. For example,
     * favorites on and mobility off gives FavoriteFilter AND noVehicleFilter. This method does not
     * redraw anything: onSharedPreferenceChanged calls refreshPredictions afterwards, but
     * refreshFilters does not.
     */
    public void applyFilters(boolean showFavoritesOnly, boolean showMobilityOnly) {
        if (showFavoritesOnly && showMobilityOnly) {
            this.currentFilter = PredicateUtils.all(wheelchairFilter, new FavoriteFilter(), noVehicleFilter);
        } else if (showFavoritesOnly) {
            this.currentFilter = PredicateUtils.both(new FavoriteFilter(), noVehicleFilter);
        } else if (showMobilityOnly) {
            this.currentFilter = PredicateUtils.both(wheelchairFilter, noVehicleFilter);
        } else {
            this.currentFilter = noVehicleFilter;
        }

        this.currentFilter = PredicateUtils.all(currentFilter, allowAllFilter, allowAllSecondFilter);
    }

    /**
     * Keeps one item per service id, holding the ServiceData whose first vehicle compares lowest.
     * separatorIndex is the count of services seen, duplicates included, before the prediction
     * type first changes. For example, with types DEPARTURE, DEPARTURE, ARRIVAL it becomes 2. If
     * the type never changes, it stays 0 and no separators are added.
     */
    private List<PredictionAdapterItem> buildItems(Collection<ServiceData> predictions) {
        Map<Long, PredictionAdapterItem> adapteItems = new HashMap<>();

        int separatorIndex = 0;
        int lastIndex = 0;
        ServicePredictionType lastPredictionType = null;
        for (ServiceData info : predictions) {
            // The list of vehicles must not be empty. noVehicleFilter, which is part of every
            // filter that applyFilters builds, drops services with no vehicles before they reach
            // this point.
            VehicleData lastBus = info.getVehicles().get(0);
            if (separatorIndex == 0 && lastPredictionType != null && lastPredictionType != info.getPredictionType() && !info.getVehicles().isEmpty()) {
                separatorIndex = lastIndex;
            }
            lastPredictionType = info.getPredictionType();
            lastIndex++;

            if (!adapteItems.containsKey(info.getServiceId())) {
                adapteItems.put(info.getServiceId(), new PredictionAdapterItem(info));
            } else {
                // Keep only the item whose first vehicle comes first
                if (lastBus.compareTo(adapteItems.get(info.getServiceId()).getServiceData().getVehicles().get(0)) < 0)
                    adapteItems.put(info.getServiceId(), new PredictionAdapterItem(info));
            }
        }

        // HashMap gives its values in no fixed order, so the separator indexes below refer to that
        // order. toAdapterItems sorts the whole list afterwards.
        List<PredictionAdapterItem> result = new ArrayList<>(adapteItems.values());

        if (separatorIndex > 0) {
            // The index is capped at size - 1. With 3 unique items and separatorIndex 5, the
            // arrival header goes in at index 2, and the departure header is then placed at index
            // 0.
            result.add(separatorIndex > (result.size() - 1) ? (result.size() - 1) : separatorIndex, new PredictionAdapterItem(PredictionAdapterItem.PredictionItemType.ArrivalSeparator, getResources().getString(R.string.arrival_header), ServicePredictionType.ARRIVAL));
            result.add(0, new PredictionAdapterItem(PredictionAdapterItem.PredictionItemType.DepartureSeparator, getResources().getString(R.string.departure_header), ServicePredictionType.DEPARTURE));
        }

        return result;
    }

    /**
     * Without an available active network the "no network" text is returned. With one,
     * justFailedFetching chooses between "try again later" and "outside service".
     */
    private String getErrorMessage(boolean justFailedFetching) {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isAvailable()) {
            return justFailedFetching ? getResources().getString(R.string.previsions_empty_try_again_later) : getResources().getString(R.string.previsions_empty_outside_service);
        } else {
            return getResources().getString(R.string.previsions_empty_no_network);
        }
    }

    /**
     * Falls back to false when the flag is missing, and to null when the stop is missing.
     */
    private void restoreState(Bundle savedInstanceState) {
        this.onlyFavorites = savedInstanceState.getBoolean(PREVISIONS_FRAGMENT_ONLY_FAVORITES, false);
        this.stop = (StopData) savedInstanceState.getSerializable(PREVISIONS_FRAGMENT_STOP);
    }

    /**
     * Passes both time callbacks on to the listener set through setTimeListener.
     */
    @Override
    public void onTimeUpdated(long currentTimeMillis) {
        this.timeListener.onTimeUpdated(currentTimeMillis);
    }

    @Override
    public void onTimeExpired(long currentTimeMillis) {
        this.timeListener.onTimeExpired(currentTimeMillis);
    }

    /**
     * Reacts only to the mobility key: it rebuilds the filter with the current favorites mode and
     * redraws the cached predictions.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("mobilityFilter".equals(key)) {
            boolean pref0 = sharedPreferences.getBoolean("mobilityFilter", false);
            applyFilters(onlyFavorites, pref0);
            refreshPredictions();
        }
    }

    /**
     * Only the first vehicle decides. An empty list, or a null first vehicle, is rejected.
     */
    static class WheelchairFilter implements Predicate<ServiceData> {

        private WheelchairFilter() {
        }

        @Override
        public boolean evaluate(ServiceData object) {
            boolean mobilityFriendly;
            if (object.getVehicles().isEmpty()) {
                mobilityFriendly = false;
            } else {
                VehicleData bus = object.getVehicles().get(0);
                mobilityFriendly = bus != null && bus.isWheelchair();
                if (!mobilityFriendly) {
                    Logger.log(TAG, "Filtered out a prediction for not being wheelchair friendly.");
                }
            }

            return mobilityFriendly;
        }
    }

    /**
     * Rejects services that have no vehicles, which lets buildItems safely read the first vehicle.
     */
    static class NoVehicleFilter implements Predicate<ServiceData> {

        private NoVehicleFilter() {
        }

        @Override
        public boolean evaluate(ServiceData object) {
            boolean hasVehicle = !object.getVehicles().isEmpty();
            if (!hasVehicle) {
                Logger.log(TAG, "Filtered out a prediction for not having a vehicle.");
            }
            return hasVehicle;
        }
    }

    /**
     * Must be called before onCreateView, where favoriteChecker copies this value. loadPreferences
     * also passes it to the adapter.
     */
    public void setDataLoader(DatabaseHelper loader) {
        this.dataLoader = loader;
    }

    public PredictionAdapter getAdapter() {
        return adapter;
    }

    /**
     * A null listener is replaced by NONE, so the time callbacks never need a null check.
     */
    public void setTimeListener(TimeListener listener) {
        if (listener == null) {
            this.timeListener = TimeListener.NONE;
        } else {
            this.timeListener = listener;
        }
    }

    /**
     * The subclass posts this to the main thread before the toast is shown.
     */
    @Override
    public void onMessageError(String message) {
        ToastUtils.showText(message, getActivity());
    }
}
