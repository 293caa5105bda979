/*
 * Lets the user pick a bus stop for the home or work card from a map. onCreate reads the address
 * type, opens the local database and wires the address search box, and onResume hooks the map
 * listeners and centers on the registered address. Each camera change runs loadStopsInView:
 * outside coverage or when zoomed out it empties the map, and otherwise it draws stops from the
 * local repository and also fetches them over REST, saving and redrawing the fetched list in
 * onStopsLoaded. markersById and stopsByMarker link markers to stops, a marker click opens the
 * services screen, and an OK result from that screen finishes this one.
 */
package selteno.jbus.stops.cards.userCards;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.R;
import selteno.jbus.rest.message.dto.MessageResult;
import selteno.jbus.rest.predictions.data.TransitAgencyMapFieldData;
import selteno.jbus.rest.stops.StopsRest;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.AppConfig;
import selteno.jbus.util.geom.GeoLocation;
import selteno.jbus.util.icon.StopIconUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityTaskContext;
import unnamed.AsyncLoader;
import unnamed.CardFactory;
import unnamed.DatabaseHelper;
import unnamed.ErrorReporter;
import unnamed.StopSearchAdapter;
import unnamed.StopsCallback;
import unnamed.StopsRepository;
import unnamed.TaskContext;

public class UserStopsPreferenceActivity extends AppCompatActivity implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener, TextWatcher, RestUtils.RestErrorMessageHandler {

    private ProgressBar progressBar;
    private SupportMapFragment mapFragment;
    private GoogleMap map;
    private Toast toast;
    private StopsRepository stopsRepository;
    private DatabaseHelper databaseHelper;
    private TaskContext taskContext;
    private ListView stopList;
    /**
     * Value of the address_type_key extra; compared with CardFactory.REQUEST_HOME_STOP to set
     * isHomeAddress and passed on unchanged to the services screen.
     */
    private int addressType;
    private StopSearchAdapter stopAdapter;
    private FrameLayout resultsContainer;
    private EditText busLine;
    /**
     * Minimum camera zoom at which stops are loaded and drawn; also the zoom used when centering
     * on the registered address, so the first view qualifies.
     */
    public final float defaultZoom = 16.0F;
    protected StopsRest stopsRest;
    private StopData selectedStop;
    private boolean isHomeAddress;

    /**
     * Markers currently on the map, keyed by stop id; showStopMarkers rebuilds it from each
     * result, so stops absent from the new list lose their marker.
     */
    private Map<Long, Marker> markersById = new HashMap<Long, Marker>();
    /**
     * Lookup from a drawn marker back to its stop, used by onMarkerClick; an entry is added when a
     * marker is first created, and a reused marker's StopData is updated in place.
     */
    private Map<Marker, StopData> stopsByMarker = new HashMap<Marker, StopData>();
    /**
     * Stop ids whose marker was clicked an odd number of times; onMarkerClick opens the services
     * screen only when the id is absent.
     */
    private Map<Long, Boolean> pendingStops = new HashMap<Long, Boolean>();
    /**
     * Coverage boxes checked by isInsideCoverage; while null, every viewport counts as covered.
     */
    protected List<TransitAgencyMapFieldData> restrictedAreas;

    public UserStopsPreferenceActivity() {}

    public EditText getBusLine() {
        return busLine;
    }

    public FrameLayout getResultsContainer() {
        return resultsContainer;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.edit_user_stops);
        Bundle extras = getIntent().getExtras();
        // Without extras, addressType stays 0 and isHomeAddress stays false, so onResume centers
        // on the work address.
        if (extras != null) {
            addressType = extras.getInt("address_type_key");
            isHomeAddress = addressType == CardFactory.REQUEST_HOME_STOP;
        }

        // Needs stopsRest already set, which the subclass does before calling this onCreate.
        RestUtils.configureExceptionHandler(stopsRest, this, this);
        databaseHelper = DatabaseHelper.getInstance(this);
        // The repository below and the background save and query tasks all go through this opened
        // helper.
        databaseHelper.open();
        stopsRepository = new StopsRepository(databaseHelper);
        taskContext = new ActivityTaskContext(this);
        resultsContainer = (FrameLayout) findViewById(R.id.autoCompleteContainer);
        progressBar = ((ProgressBar) this.findViewById(R.id.progressBar));
        initStopsList();
        busLine = (EditText) findViewById(R.id.autoCompleteTextView);
        // Each text change triggers a geocoding search in onTextChanged.
        busLine.addTextChangedListener(this);
    }

    /**
     * The adapter is both the list's data source and its item click handler; onTextChanged feeds
     * geocoded addresses into it.
     */
    private void initStopsList() {
        stopList = (ListView) findViewById(R.id.stopList);
        stopAdapter = new StopSearchAdapter(this);
        stopList.setAdapter(stopAdapter);
        stopList.setOnItemClickListener(stopAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on every resume; getMap caches the map the first time it is non-null.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.editStopMapFragment);
        GoogleMap map = getMap();
        if (map != null) {
            // register map click, camera change and marker click listeners
            map.setOnCameraChangeListener((GoogleMap.OnCameraChangeListener) this);
            map.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) this);
            map.setOnMapClickListener((GoogleMap.OnMapClickListener) this);
            // Its home or work coordinates become the initial camera target, so a registered
            // config with that address is expected here.
            AppConfig appConfig = AddressRegisterUtil.getRegisteredAppConfig(this);
            // center the camera on the registered home or work address
            if (isHomeAddress) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(appConfig.getHomeAddressRegister().getLatitude(), appConfig.getHomeAddressRegister()
                        .getLongitude()), defaultZoom));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(appConfig.getWorkAddressRegister().getLatitude(), appConfig.getWorkAddressRegister()
                        .getLongitude()), defaultZoom));
            }
        }
        // Shown until onStopsLoaded runs after a network fetch, or until a view that needs no
        // fetch is reached.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Lazy lookup: until the fragment exists and returns a map, this returns null and callers skip
     * all map work.
     */
    public GoogleMap getMap() {
        if (this.map == null && this.mapFragment != null) {
            this.map = this.mapFragment.getMap();
        }
        return this.map;
    }

    private boolean autoCenter = true;
    private boolean busy = false;

    /**
     * Called on each camera change, with three outcomes. Outside coverage it shows a warning and
     * empties the map. With zoom below defaultZoom, e.g. zoom 15 against 16, it only empties the
     * map. Otherwise stops are loaded from both the local repository and the network.
     */
    public void loadStopsInView() {
        if (!busy) {
            GoogleMap gMap = getMap();
            if (gMap != null) {
                CameraPosition pos = gMap.getCameraPosition();
                // bounds of the currently visible region
                LatLngBounds bounds = gMap.getProjection().getVisibleRegion().latLngBounds;
                LatLng southWest = bounds.southwest;
                LatLng northEast = bounds.northeast;
                if (!isInsideCoverage(southWest, northEast)) {
                    showToast(R.string.msg_stops_warn_not_available);
                    clearStopMarkers();
                    gMap.clear();
                    progressBar.setVisibility(View.GONE);
                } else if (pos.zoom < defaultZoom) {
                    clearStopMarkers();
                    gMap.clear();
                    progressBar.setVisibility(View.GONE);
                } else {
                    // The local query draws cached stops quickly; the network fetch then saves the
                    // fresh list and redraws it.
                    loadStopsAsync(southWest, northEast);
                    loadStopsInBounds(pos, southWest, northEast);
                }
            }
        }
    }

    /**
     * Hook that the subclass moves onto the main thread before fetchStops runs.
     */
    protected void loadStopsInBounds(CameraPosition pos, LatLng southWest, LatLng northEast) {
        fetchStops(pos, northEast, southWest);
    }

    /**
     * Blocking REST call, which the subclass runs on a background executor. An exception is
     * reported and onStopsLoaded is not reached, so the progress bar stays visible.
     */
    protected void fetchStops(CameraPosition pos, LatLng southWest, LatLng northEast) {
        try {
            MessageResult<List<StopData>> result = stopsRest.findBusStopsAndMessageByViewport(southWest.latitude, southWest.longitude, northEast.latitude, northEast.longitude);
            if (result != null) {
                // Only a non-null MessageResult reaches onStopsLoaded; its inner list may still be
                // null.
                onStopsLoaded(result.getResult(), pos, southWest, northEast);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Receives a fetch result together with the camera position the fetch was made for. If the
     * camera has not moved, the list is drawn. If it moved but zoom is still at least defaultZoom,
     * a new fetch starts for the current viewport. If it zoomed out below that, nothing is drawn.
     */
    protected void onStopsLoaded(List<StopData> result, CameraPosition pos, LatLng southWest, LatLng northEast) {
        progressBar.setVisibility(View.GONE);
        if (result != null) {
            // Saved even when the camera has moved, so the repository gains the data either way.
            persistStops(northEast, southWest, result);
        }
        GoogleMap map = getMap();
        if (map != null) {
            CameraPosition currentPosition = map.getCameraPosition();
            // Any change to the camera since the request, such as a pan, makes these positions
            // unequal.
            if (currentPosition.equals(pos)) {
                if (result != null) {
                    showStopMarkers(result);
                }
            } else if (currentPosition.zoom >= defaultZoom) {
                // the camera moved while loading: reload for the new viewport
                LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                loadStopsInBounds(currentPosition, bounds.southwest, bounds.northeast);
            }
        }
    }

    /**
     * Writes the fetched stops to the local repository off the UI thread; no result handler is
     * attached.
     */
    private void persistStops(final LatLng southWest, final LatLng northEast, final List<StopData> result) {
        new AsyncLoader<Void, Void>(new AsyncLoader.Task<Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                stopsRepository.save(southWest, northEast, result);
                return null;
            }

        }).execute();
    }

    /**
     * Queries the local repository on a background task and draws the result through a
     * StopsCallback built with taskContext.
     */
    private void loadStopsAsync(LatLng southWest, LatLng northEast) {
        final AsyncLoader.Task<Void, List<StopData>> getStops = createStopsTask(southWest, northEast);
        StopsCallback<List<StopData>> resultHandler = new StopsCallback<List<StopData>>(taskContext) {
            @Override
            public void onResult(List<StopData> result) {
                showStopMarkers(result);
            }
        };
        new AsyncLoader<Void, List<StopData>>(resultHandler, getStops).execute();
    }

    /**
     * Merges a stop list into the markers. Stops already drawn keep their marker with updated
     * position, icon and title, and new stops get a new marker anchored at its center. Example:
     * with markers for ids 1, 2 and 3 and a result of 2, 3 and 4, markers 2 and 3 are reused, 4 is
     * added and 1 is removed.
     */
    private void showStopMarkers(List<StopData> result) {
        if (result != null) {
            Map<Long, Marker> mapOfMarkers = new HashMap<Long, Marker>();
            LatLng latLng;
            GoogleMap gm = getMap();
            if (gm != null) {
                for (StopData stopDTO : result) {
                    latLng = new LatLng(stopDTO.getLocation().getLat(), stopDTO.getLocation().getLng());
                    stopDTO.getBearing();
                    MarkerOptions options = null;
                    BitmapDescriptor icon = StopIconUtil.getStopIcon(stopDTO.getKind(), stopDTO.getRouteTypes());
                    Marker currentMarker = null;
                    // Ids not yet drawn get a new marker, which is registered in stopsByMarker.
                    if (!markersById.containsKey(stopDTO.getId())) {
                        options = new MarkerOptions();
                        options.position(latLng);
                        options.title(stopDTO.getMnemonic());
                        options.icon(icon);
                        options.anchor(0.5F, 0.5F);
                        currentMarker = gm.addMarker(options);
                        stopsByMarker.put(currentMarker, stopDTO);
                    } else {
                        // reuse the existing marker and update its stop data
                        currentMarker = markersById.remove(stopDTO.getId());
                        currentMarker.setPosition(latLng);
                        currentMarker.setIcon(icon);
                        currentMarker.setTitle(stopDTO.getMnemonic());
                        // Showing the info window again refreshes an open one so it displays the
                        // new title.
                        if (currentMarker.isInfoWindowShown()) {
                            currentMarker.showInfoWindow();
                        }
                        // Updates the StopData already held for this marker, so onMarkerClick
                        // sends the current values.
                        StopData current = stopsByMarker.get(currentMarker);
                        current.setMnemonic(stopDTO.getMnemonic());
                        GeoLocation location = new GeoLocation();
                        location.setLat(stopDTO.getLocation().getLat());
                        location.setLng(stopDTO.getLocation().getLng());
                        current.setLocation(location);
                        current.setBearing(stopDTO.getBearing());
                        current.setKind(stopDTO.getKind());
                    }
                    // By the end of the loop, mapOfMarkers holds exactly the stops of this result.
                    mapOfMarkers.put(stopDTO.getId(), currentMarker);
                }
                // remove markers of stops that are no longer shown
                clearStopMarkers();
                // Reused markers were taken out of markersById above, so the clear only removed
                // markers of stops missing from this result.
                markersById.putAll(mapOfMarkers);
            }
        }
    }

    /**
     * Removes each tracked marker from the map and empties markersById.
     */
    private void clearStopMarkers() {
        for (Marker m : markersById.values()) {
            m.remove();
        }
        markersById.clear();
    }

    private AsyncLoader.Task<Void, List<StopData>> createStopsTask(final LatLng southWest, final LatLng northEast) {
        return new AsyncLoader.Task<Void, List<StopData>>() {
            @Override
            public List<StopData> doInBackground(Void... params) {
                return queryStops(southWest, northEast);
            }
        };
    }

    /**
     * Runs on the AsyncLoader background thread through createStopsTask.
     */
    private List<StopData> queryStops(LatLng southWest, LatLng northEast) {
        return stopsRepository.findStops(southWest, northEast);
    }

    /**
     * Returns true if at least one restricted area passes the box test against the viewport
     * corners. Each area's top and bottom, and left and right, are first put into a fixed order,
     * so areas stored either way round compare alike.
     */
    protected boolean isInsideCoverage(LatLng southWest, LatLng northEast) {
        boolean isInside = false;
        if (restrictedAreas != null) {
            double top;
            double bottom;
            double left;
            double right;
            for (TransitAgencyMapFieldData restrictedArea : restrictedAreas) {
                if (restrictedArea.getTop() > restrictedArea.getBottom()) {
                    top = restrictedArea.getTop();
                    bottom = restrictedArea.getBottom();
                } else {
                    top = restrictedArea.getBottom();
                    bottom = restrictedArea.getTop();
                }
                if (restrictedArea.getLeft() > restrictedArea.getRight()) {
                    right = restrictedArea.getRight();
                    left = restrictedArea.getLeft();
                } else {
                    right = restrictedArea.getLeft();
                    left = restrictedArea.getRight();
                }
                // The |= keeps the result true once any area has matched.
                isInside |= bottom <= northEast.latitude && top >= southWest.latitude && left >= southWest.longitude && right <= northEast.longitude;
            }
        } else {
            isInside = true;
        }
        return isInside;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        loadStopsInView();
    }

    @Override
    public void onMessageError(String message) {

    }

    private List<Address> geocodeAddress(String arg) {
        List<Address> addresses = new ArrayList<Address>();
        // Searches in Brazilian Portuguese with " brasil" appended to the query, asking for at
        // most five matches.
        Geocoder geo = new Geocoder(this, new Locale("pt", "BR"));
        String preparedArg = arg + " brasil";
        try {
            addresses = geo.getFromLocationName(preparedArg, 5);
        } catch (Exception e) {
            // On any failure the empty list created above is returned, so callers get no results
            // instead of an exception.
            ErrorReporter.report(e);
        }
        return addresses;
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // showStopMarkers registers each marker it creates in stopsByMarker, which is where this
        // stop comes from.
        selectedStop = stopsByMarker.get(marker);
        // Toggle per stop id: a first click marks the stop pending and opens the services screen
        // with the stop and the address type, and the next click on the same stop only clears the
        // mark. For example, clicks one, two and three open, skip and open.
        if (!pendingStops.containsKey(selectedStop.getId())) {
            pendingStops.put(selectedStop.getId(), true);
            Intent intent = new Intent(UserStopsPreferenceActivity.this, UserServicesPreferencesActivity_.class);
            intent.putExtra("stop_param", selectedStop);
            intent.putExtra("address_type_key", addressType);
            startActivityForResult(intent, 0);
        } else {
            pendingStops.remove(selectedStop.getId());
        }
        // Returning true consumes the click, so the map skips its default marker behavior, such as
        // showing the info window.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result from the services screen is passed on to this activity's caller and ends
        // this activity; other results leave the user on the map.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Blank or whitespace-only text starts no search and leaves the results panel as it is.
        if (!s.toString().trim().equals("")) {
            // Each non-blank change starts its own geocoding task, and each task updates the panel
            // when it finishes.
            new AsyncTask<String, Void, List<Address>>() {

                @Override
                protected List<Address> doInBackground(String... params) {
                    return geocode(params);
                }

                @Override
                protected void onPostExecute(List<Address> result) {
                    showAddressResults(result);
                }

                protected List<Address> geocode(String... params) {
                    return geocodeAddress(params[0]);
                }

                protected void showAddressResults(List<Address> result) {
                    // Non-empty results fill the adapter and show the panel; null or empty results
                    // hide it.
                    if (result != null && result.size() > 0) {
                        resultsContainer.setVisibility(View.VISIBLE);
                        stopAdapter.setAddresses(result);
                    } else {
                        resultsContainer.setVisibility(View.GONE);
                    }
                    super.onPostExecute(result);
                }
            }.execute(s.toString());
        }
    }

    /**
     * Cancels the previous toast first, so repeated warnings replace one another instead of
     * queuing.
     */
    private void showToast(int resMessageId) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, resMessageId, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map dismisses the address results panel.
        resultsContainer.setVisibility(View.GONE);
    }

    /**
     * Click handler: emptying the search box fires onTextChanged with blank text, which starts no
     * search, and the results are then hidden.
     */
    public void eraseButtonClick(View view) {
        ((TextView) findViewById(R.id.autoCompleteTextView)).setText("");
        resultsContainer.setVisibility(View.GONE);
    }
}
