/*
 * Shows one vehicle's progress along a service's stops: it lists the stops, marks the stop the
 * vehicle is at, shows the remaining value for the next stop and a Street View image around a
 * chosen point, and lets the user arm a repeating stop alarm or send a report. initialize sets up
 * the toolbar, adapter and refresh timer once views and intent extras are in place. The timer's
 * first tick calls loadStops, which fills routes and sets predictionsLoaded; later ticks call only
 * loadPredictions. Both loaders hand their results to onStopsLoaded or onPredictionsLoaded, which
 * update the shared routes, vehicleRoute and location fields, switch between content and message,
 * and decide whether the timer restarts. RouteMonitorActivity_ runs the loaders on a background
 * executor and posts the result handlers to the main thread.
 */
package selteno.jbus.stops;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;
import selteno.jbus.rest.notification.NotificationsRest;
import selteno.jbus.rest.notification.data.NotificationData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.StopsRest;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.stops.data.StopDataRoute;
import selteno.jbus.rest.user.UserData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.rest.vehicles.VehiclesRest;
import selteno.jbus.rest.vehicles.data.VehiclePredictions;
import selteno.jbus.stops.fragment.predictionsFragment.reports.holders.DialogHolderBase;
import selteno.jbus.util.geom.GeoLocation;

import com.melnykov.fab.FloatingActionButton;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsyncLoader;
import unnamed.ReportDialog;
import unnamed.RefreshTimer;
import unnamed.Reporter;
import unnamed.RouteAdapter;
import unnamed.SessionManager;
import unnamed.TaskCallback;
import unnamed.ToastUtils;

public class RouteMonitorActivity extends BaseBelnoRelActivity implements AdapterView.OnItemClickListener, RestUtils.RestErrorMessageHandler, ReportDialog.ReportDialogListener {

    /**
     * Pixel width asked for in each Street View request; the height is scaled from the image
     * view's aspect ratio in loadStreetView.
     */
    private static final int STREET_VIEW_WIDTH = 320;
    /**
     * Number of headings the Street View image steps through; 360 / 8 puts them 45 degrees apart.
     */
    private static final int STREET_VIEW_DIRECTIONS = 8;

    protected StopsRest stopsRest;
    protected VehiclesRest vehiclesRest;
    protected NotificationsRest notificationsRest;
    protected AlarmManager alarmManager;
    protected ProgressBar progressBar;
    protected LinearLayout messageLayout;

    protected RefreshTimer refreshTask;

    /**
     * Stops in service order. onStopsLoaded clears and refills this same instance, which is the
     * one handed to the adapter and put into the alarm extras.
     */
    protected ArrayList<StopDataRoute> routes;
    /**
     * Stop the user armed an alarm for, or null when none is armed.
     */
    protected StopDataRoute selectedRoute;
    /**
     * Stop the latest predictions place the vehicle at, or null when none was found;
     * loadPredictions only updates the view while it is non-null.
     */
    protected StopDataRoute vehicleRoute;

    protected ListView stopsList;
    protected View mainContent;
    protected TextView countView;
    protected TextView statusView;
    protected TextView mnemonicView;
    protected TextView prefixView;
    protected LinearLayout mapLayout;
    protected ImageView streetView;
    protected ViewGroup containerView;

    protected ServiceData service;
    protected VehicleData vehicle;
    protected StopData stop;

    private boolean firstLoad;

    protected RouteAdapter routeAdapter;
    /**
     * Point the Street View image is fetched for: the vehicle's stop after each stops load, or a
     * stop the user located; null hides the image panel.
     */
    private GeoLocation location;
    /**
     * Alarm for the current selection, or null when no alarm is armed.
     */
    protected PendingIntent pendingIntent;
    /**
     * One slot per heading index, filled when a fetch for that heading returns a bitmap.
     */
    private Bitmap[] streetViews = new Bitmap[STREET_VIEW_DIRECTIONS];
    /**
     * Current heading index, kept in 0..7 by the next/previous helpers.
     */
    private int streetViewIndex = 0;
    private Bundle intentExtras;
    /**
     * False until the first stops load with predictions succeeds; the refresh timer uses it to
     * choose between loadStops and loadPredictions.
     */
    private boolean predictionsLoaded = false;

    /**
     * On finger lift, a touch on the left half steps one heading back and one on the right half
     * steps forward; on a 600-px-wide view a lift at x=300 is <= 300 and goes back. Nothing
     * happens while location is null. Returning false leaves the event unconsumed.
     */
    protected boolean handleStreetViewTouch(View v, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            if (location != null) {
                int half = streetView.getWidth() / 2;
                int index = e.getX() <= half ? previousStreetViewIndex() : nextStreetViewIndex();
                loadStreetView(streetView, index);
            }
        }
        return false;
    }

    /**
     * Static, so every instance shares this map; initialize clears it.
     */
    public static final Map<Long, StopDataRoute> routesById = new HashMap<Long, StopDataRoute>();
    private boolean menuEnabled = false;
    private boolean dataLoaded = false;

    protected SessionManager dialogProvider;

    /**
     * Needs the views bound and service and vehicle injected. If the extras, service or vehicle
     * are missing it finishes and returns before the adapter and timer exist.
     */
    protected void initialize() {
        intentExtras = getIntent().getExtras();
        if (intentExtras == null) {
            finish();
            return;
        }
        if (service == null) {
            finish();
            return;
        }
        if (vehicle == null) {
            finish();
            return;
        }

        routesById.clear();

        // Both REST clients report errors to onMessageError on this activity.
        RestUtils.configureExceptionHandler(stopsRest, this, this);
        RestUtils.configureExceptionHandler(vehiclesRest, this, this);

        streetView.setClickable(true);

        // Setup Material Design Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView serviceTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
        serviceTitle.setText(service.getRouteMnemonic());

        // The list must exist before setupAdapter, which builds the adapter on it.
        routes = new ArrayList<StopDataRoute>();
        setupAdapter();

        prefixView.setText(vehicle.getPrefix());

        // Created last; onStart starts it.
        createRefreshTask();
    }

    /**
     * The adapter reports row taps to this activity, whose onItemClick tells icon taps from locate
     * taps.
     */
    private void setupAdapter() {
        routeAdapter = new RouteAdapter(this, R.layout.stop_item, routes);
        routeAdapter.setListener(this);

        stopsList.setAdapter(routeAdapter);

        setupFloatingButton(stopsList);
    }

    private FloatingActionButton fab;
    /**
     * The report dialog gets the injected stop, service and vehicle and reports back through
     * onReport; the button opens it.
     */
    private void setupFloatingButton(ListView list) {

        fab = (FloatingActionButton)findViewById(R.id.fab);
        reportDialog = new ReportDialog(this, DialogHolderBase.DialogType.RouteMonitor, stop, service, vehicle, this, dialogProvider);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.show();
            }
        });
    }

    /**
     * Each tick reloads the full stop list until one load succeeds, then refreshes only the
     * vehicle's predictions.
     */
    private void createRefreshTask() {
        refreshTask = new RefreshTimer() {
            @Override
            public void run() {
                if (isPredictionsLoaded()) {
                    loadPredictions(service.getServiceId(), vehicle.getPlate());
                } else {
                    loadStops(service.getServiceId());
                }
            }
        };
    }

    protected void setProgressVisible(boolean value) {
        progressBar.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
    }

    private void showContent(boolean value) {
        updateState(value, false);
    }

    /**
     * When value is false the message text is chosen in order: the no-connection text if error is
     * set, else the schedule text if the service has zero scheduled vehicles, else the no-bus
     * text.
     */
    private void updateState(boolean value, boolean error) {
        if (value) {
            messageLayout.setVisibility(View.GONE);
            mainContent.setVisibility(View.VISIBLE);
        } else {
            TextView info = (TextView)messageLayout.findViewById(R.id.message_info);
            if (error) {
                info.setText(R.string.No_connection);
            } else if (service.getScheduledVehicles() == 0) {
                info.setText(R.string.Attention_service_times_maybe_inaccurate_1);
            } else {
                info.setText(R.string.No_bus_21);
            }

            mainContent.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Polling runs only while the activity is started; onStop halts it.
        refreshTask.start();

        Reporter.track(Reporter.EVENT_SCREEN_VIEW, Reporter.PARAM_SERVICE_ID, String.valueOf(service.getServiceId()), this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        refreshTask.stop();
    }

    /**
     * Makes two REST calls in turn and passes both results on; a null from either is shown as a
     * connection error.
     */
    protected void loadStops(long service_id) {
        List<StopData> list = stopsRest.findBusStopsByService(service_id);
        VehiclePredictions predictions = vehiclesRest.getPredictions(service_id, vehicle.getPlate());
        onStopsLoaded(list, predictions);
    }

    /**
     * Rebuilds the stop rows only when both results exist and the predictions hold at least one
     * entry; an empty prediction list shows the message view and stops the timer.
     */
    protected void onStopsLoaded(List<StopData> list, VehiclePredictions predictions) {
        if (list != null && predictions != null) {
            if (predictions.getPredictions() != null && predictions.getPredictions().size() > 0) {
                routes.clear();
                // Starts at -1 so the first stop gets order 0 after the pre-increment.
                int order = -1;
                for (StopData item : list) {
                    StopDataRoute route = new StopDataRoute(item);
                    route.setOrder(++order);
                    // Re-marks the armed stop after the rebuild by matching route id, so the
                    // selection survives each reload.
                    if (selectedRoute != null && route.getId() == selectedRoute.getId()) {
                        route.setTarget(true);
                    }
                    routes.add(route);
                }


                // Finds the vehicle's stop among the new rows; the adapter's target position
                // follows it and drives the selection, scrolling and distance text below.
                vehicleRoute = predictions.getVehicleStop(routes);
                routeAdapter.setTarget(vehicleRoute);
                routeAdapter.setPredictions(predictions);

                routeAdapter.setSelectedPosition(routeAdapter.getTargetPosition());

                if (!firstLoad && routeAdapter.getTargetPosition() + 1 < routeAdapter.getCount()) {
                    firstLoad = true;
                }

                // The Street View point follows the vehicle's stop; with no such stop the image
                // panel is hidden.
                if (vehicleRoute != null && vehicleRoute.getStopData() != null) {
                    location = new GeoLocation();
                    location.setLat(vehicleRoute.getStopData().getLocation().getLat());
                    location.setLng(vehicleRoute.getStopData().getLocation().getLng());
                } else {
                    location = null;
                }
                updateStreetView();
                routeAdapter.notifyDataSetChanged();
                scrollToPosition(routeAdapter.getTargetPosition());
                // From here on the timer calls loadPredictions instead of loadStops.
                setPredictionsLoaded(true);

                showContent(true);
                updateDistanceInfo();
            } else {
                showContent(false);
                refreshTask.stop();
            }
        } else {
            updateState(false, true);
        }

        setProgressVisible(false);
        // Restarts the timer when the vehicle's stop is known, when predictions is null (to retry
        // after an error) or when predictions hold entries. With non-null predictions, an empty
        // list and no vehicle stop, the timer is not restarted.
        if (vehicleRoute != null || predictions == null || (predictions.getPredictions() != null && predictions.getPredictions().size() > 0)) {
            refreshTask.start(20000);
        }
    }

    protected void loadPredictions(long service_id, String vehicle_mnemonic) {
        VehiclePredictions predictions = vehiclesRest.getPredictions(service_id, vehicle_mnemonic);
        onPredictionsLoaded(predictions);
    }

    /**
     * Updates only the vehicle's position on the existing rows; it needs a vehicle stop found by
     * an earlier stops load, and otherwise clears the target, shows the message and stops the
     * timer.
     */
    protected void onPredictionsLoaded(VehiclePredictions predictions) {
        if (predictions != null) {
            if (predictions.getPredictions() != null && predictions.getPredictions().size() > 0 && vehicleRoute != null) {
                vehicleRoute = predictions.getVehicleStop(routes);
                routeAdapter.setTarget(vehicleRoute);
                routeAdapter.setPredictions(predictions);
                routeAdapter.notifyDataSetChanged();

                showContent(true);

                updateDistanceInfo();
            } else {
                routeAdapter.setTarget((StopDataRoute)null);
                showContent(false);
                refreshTask.stop();
            }
        } else {
            updateState(false, true);
        }

        setProgressVisible(false);
        // This check does not look at vehicleRoute, so any non-empty result restarts the timer,
        // even one that just went through the branch that stopped it.
        if (predictions == null || (predictions.getPredictions() != null && predictions.getPredictions().size() > 0)) {
            refreshTask.start(20000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuEnabled) {
        }
        getMenuInflater().inflate(R.menu.activity_route_monitor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up button closes the screen.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Wraps forward: index 7 becomes 0.
     */
    private int nextStreetViewIndex() {
        return streetViewIndex = (streetViewIndex + 1) % STREET_VIEW_DIRECTIONS;
    }

    /**
     * Adds STREET_VIEW_DIRECTIONS before the modulo so it stays non-negative: index 0 becomes (0 +
     * 7) % 8 = 7.
     */
    private int previousStreetViewIndex() {
        return streetViewIndex = (streetViewIndex + STREET_VIEW_DIRECTIONS - 1) % STREET_VIEW_DIRECTIONS;
    }

    /**
     * Fetches one Street View image off the main thread for the current location and heading
     * index. The requested height keeps the view's aspect ratio at a width of 320: a 1080x540 view
     * gives 540 / 1080 * 320 = 160, so size 320x160.
     */
    private void loadStreetView(final ImageView view, final int index) {
        int width = view.getWidth();
        int height = (int)((float)view.getHeight() / (float)width * STREET_VIEW_WIDTH);
        AsyncLoader<Void, Bitmap> loader = new AsyncLoader<Void, Bitmap>(
                new TaskCallback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap result) {
                        // A failed fetch returns null and leaves the current image in place.
                        if (result != null) {
                            streetViews[index] = result;
                            view.setImageBitmap(result);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {

                    }
                },
                new AsyncLoader.Task<Void, Bitmap>() {
                    @Override
                    public Bitmap doInBackground(Void... params) {
                        Bitmap result = null;
                        // Heading is index * 45 degrees, so index 2 asks for heading 90; field of
                        // view and pitch are fixed.
                        String fmt = "http://maps.googleapis.com/maps/api/streetview?size=%sx%s&location=%s,%s&fov=90&heading=%s&pitch=0&sensor=false";
                        String uri = String.format(
                                fmt,
                                Integer.valueOf(STREET_VIEW_WIDTH),
                                Integer.valueOf(height),
                                Double.valueOf(location.getLat()),
                                Double.valueOf(location.getLng()),
                                Integer.valueOf(index * (360 / STREET_VIEW_DIRECTIONS)));

                        // Any failure to build the URL, connect or read leaves result null.
                        try {
                            URL url = new URL(uri);
                            try {
                                URLConnection conn = url.openConnection();
                                try {
                                    InputStream is = conn.getInputStream();
                                    try {
                                        result = BitmapFactory.decodeStream(is);
                                    } finally {
                                        // The stream is closed even when decoding throws.
                                        is.close();
                                    }
                                } catch (IOException ex) {
                                }
                            } catch (IOException ex) {
                            }
                        } catch (MalformedURLException ex) {
                        }
                        return result;
                    }
                }
                );
        loader.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the id of the tapped child view; taps on other views are ignored.
        switch (view.getId()) {
            case R.id.stop_item_icon:
                onStopItemClick(view, position, id);
                break;
            case R.id.stop_location:
                onStopLocate(view, position, id);
                break;
        }
    }

    /**
     * Toggles the alarm stop: tapping the armed stop again clears the selection and cancels its
     * alarm, and tapping another stop moves the selection and alarm to it.
     */
    protected void onStopItemClick(View view, int position, long id) {
        StopDataRoute route = routeAdapter.getRoute(position);
        View lastSelected = routeAdapter.getSelectedView();
        if (lastSelected != null) {
            updateStopIcon(lastSelected, false, selectedRoute);
            selectedRoute.setTarget(false);
        }
        // Stops are compared by stop-data id.
        if (selectedRoute != null && route.getStopData().getId() == selectedRoute.getStopData().getId()) {
            routeAdapter.setSelectedView(null);
            cancelNotification();
            selectedRoute = null;
        } else {
            updateStopIcon(view, true, route);

            routeAdapter.setSelectedView(view);
            startNotification(route);
            selectedRoute = route;
            route.setTarget(true);
        }
    }

    /**
     * The vehicle's current stop keeps its own icon and is never switched to the selected or plain
     * icon. With no vehicleRoute set, no stop counts as the current one.
     */
    protected void updateStopIcon(View view, boolean selected, StopDataRoute route) {
        boolean isCurrent = vehicleRoute != null && route.getStopData().getId() == vehicleRoute.getStopData().getId();
        ImageView stopIcon = (ImageView)view.findViewById(R.id.stop_item_icon);

        if (!isCurrent) {
            if (selected) {
                stopIcon.setImageResource(R.drawable.stop_selected);
            } else {
                stopIcon.setImageResource(R.drawable.stop);
            }
        }
    }

    /**
     * Shows the value for the stop after the vehicle's stop, or for the vehicle's stop itself when
     * it is last; with target 4 of 10 rows it uses row 5, and with target 9 of 10 it uses row 9.
     * Nothing changes when there is no target.
     */
    private void updateDistanceInfo() {
        int position = this.routeAdapter.getTargetPosition();
        if (position != ListView.INVALID_POSITION) {
            StopDataRoute route;
            if (position < this.routeAdapter.getCount() - 1) {
                route = this.routeAdapter.getRoute(position + 1);
            } else {
                route = this.routeAdapter.getRoute(position);
            }

            String value = this.routeAdapter.formatDistance(route, false);
            this.countView.setText(value);
            // An empty or non-positive value shows the arriving text and hides the count.
            if (value.isEmpty() || Integer.valueOf(value) <= 0) {
                this.statusView.setText(getResources().getString(R.string.Bus_is_arriving));
                this.countView.setVisibility(View.GONE);
            } else {
                this.statusView.setText(getResources().getString(R.string.remaining));
                this.countView.setVisibility(View.VISIBLE);
            }
            this.mnemonicView.setText(route.getStopData().getMnemonic());
        }
    }

    /**
     * Moves the Street View point to the tapped stop and moves the row highlight from the
     * previously selected row to this one.
     */
    protected void onStopLocate(View view, int position, long id) {
        StopDataRoute route = routeAdapter.getRoute(position);
        location = new GeoLocation();
        location.setLat(route.getStopData().getLocation().getLat());
        location.setLng(route.getStopData().getLocation().getLng());

        Integer selectedPosition = routeAdapter.getSelectedPosition();
        // The old row is un-highlighted only if it is on screen, since only visible rows have
        // child views.
        if (selectedPosition != null && isPositionVisible(selectedPosition)) {
            int listPosition = toListPosition(selectedPosition);
            View infoLayout = stopsList.getChildAt(listPosition).findViewById(R.id.info_layout);
            if (infoLayout != null) {
                infoLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // The highlight goes on the tapped view's parent.
        View v = (View)view.getParent();
        v.setBackgroundColor(getResources().getColor(R.color.darkgray1));
        routeAdapter.setSelectedPosition(position);

        updateStreetView();
    }

    private void updateStreetView() {
        LinearLayout mapLayout = (LinearLayout) findViewById(R.id.streetview_layout);
        // Shows the panel and loads the image for the current heading after a 100 delay; with no
        // location the panel is hidden.
        if (location != null) {
            mapLayout.setVisibility(View.VISIBLE);

            // Load the street view after a short delay
            new RefreshTimer() {
                @Override
                public void run() {
                    loadStreetView(streetView, streetViewIndex);
                }
            }.startDelayed(100);
        } else {
            mapLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any earlier alarm is cancelled first, so at most one is armed. The broadcast carries the
     * service id, vehicle plate, chosen stop and whole stop list.
     */
    private void startNotification(StopDataRoute route) {
        cancelNotification();
        Intent intent = new Intent("selteno.jbus.STOP_NOTIFICATION");
        Bundle extras = new Bundle();
        extras.putLong("selteno.jbus.service_id", service.getServiceId());
        extras.putString("selteno.jbus.vehicle_plate", vehicle.getPlate());
        extras.putSerializable("selteno.jbus.selected.stop", route);
        extras.putSerializable("selteno.jbus.services_stop", routes);
        intent.putExtras(extras);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each call.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A trigger time of 0 is already past, so the first broadcast goes out at once and then
        // repeats every 30000 ms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 0, 30000, pendingIntent);

        Map<String, String> params = new HashMap<String, String>();
        params.put(Reporter.PARAM_SERVICE_ID, String.valueOf(service.getServiceId()));
        params.put(Reporter.PARAM_ROUTE_ID, String.valueOf(route.getId()));
        Reporter.track(Reporter.EVENT_NOTIFICATION_SET, params, this);
    }

    private void cancelNotification() {
        // The null check makes repeated calls harmless.
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent = null;
        }
    }

    public boolean isPositionVisible(int position) {
        return position >= stopsList.getFirstVisiblePosition() && position <= stopsList.getLastVisiblePosition();
    }

    /**
     * Converts an adapter position to a child index: with first visible 10, position 13 is child
     * 3.
     */
    public int toListPosition(int position) {
        return position - stopsList.getFirstVisiblePosition();
    }

    private boolean scrollPending = true;

    /**
     * Scrolls so the row sits two rows below the top: position 5 selects 3, positions 0 to 2
     * select 0. Invalid positions are ignored.
     */
    public void scrollToPosition(int position) {
        if (position != ListView.INVALID_POSITION) {
            if (position - 2 > 0) {
                stopsList.setSelection(position - 2);
            } else {
                stopsList.setSelection(0);
            }

            // On the first call only, waits for the next scroll change of the button's view tree,
            // then after 500 attaches the button to the list and shows it; the listener removes
            // itself so this runs once.
            if (scrollPending) {
                scrollPending = false;
                fab.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fab.attachToListView(stopsList);
                                fab.show();
                                fab.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                        fab.getViewTreeObserver().removeOnScrollChangedListener(this);
                    }
                });
            }
        }
    }

    public boolean isPredictionsLoaded() {
        return predictionsLoaded;
    }

    public void setPredictionsLoaded(boolean predictionsLoaded) {
        this.predictionsLoaded = predictionsLoaded;
    }

    protected ReportDialog reportDialog;

    @Override
    public void onMessageError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a new object from the given fields; the user is a fresh UserData carrying only the
     * id.
     */
    private NotificationData copyNotification(NotificationData notification) {
        NotificationData result = new NotificationData();

        result.setType(notification.getType());
        result.setTypeDetail(notification.getTypeDetail());
        result.setText(notification.getText());
        result.setLat(notification.getLat());
        result.setLng(notification.getLng());
        result.setCreatedAt(notification.getCreatedAt());
        result.setTransitAgencyM3p(notification.getTransitAgencyM3p());
        result.setAddress(notification.getAddress());
        result.setVehiclePlate(notification.getVehiclePlate());
        result.setVehiclePrefix(notification.getVehiclePrefix());
        result.setStopId(notification.getStopId());
        result.setRouteId(notification.getRouteId());
        result.setRouteName(notification.getRouteName());
        result.setServiceId(notification.getServiceId());
        result.setServiceName(notification.getServiceName());
        result.setServiceDirection(notification.getServiceDirection());
        result.setLocale(notification.getLocale());
        result.setAddress(notification.getAddress());
        result.setNeighborhood(notification.getNeighborhood());

        result.setUser(new UserData());
        result.getUser().setId(notification.getUser().getId());

        result.setGcm(notification.getGcm());
        result.setCompanyId(notification.getCompanyId());

        return result;
    }

    /**
     * A non-null response counts as sent; any exception is reported as a failure.
     */
    protected void sendNotification(NotificationData notification) {
        try {
            boolean value = notificationsRest.sendNotification(copyNotification(notification)) != null;
            showNotificationResult(value);
        } catch (Exception ex) {
            showNotificationResult(false);
        }
    }

    protected void showNotificationResult(boolean value) {
        if (value) {
            ToastUtils.show(R.string.Your_report_has_been_sent_successfully, this);
        } else {
            ToastUtils.show(R.string.Cannot_send_your_report_Please_retry_later, this);
        }
    }

    @Override
    public void onReport(View view, NotificationData notification) {
        sendNotification(notification);
    }


}
