/*
 * Shows one bus service on a Google map: its stops as markers joined by a polyline and direction
 * arrows, the live positions of its vehicles, and the user's location. setRoute supplies the stop,
 * service and progress bar before attach. onAttach then builds a RefreshTimer whose run calls
 * refreshVehicles, which loads the stop list once, triggers drawRoute and passes fresh vehicle
 * positions to updateVehicleMarkers. The map arrives asynchronously through initMapCallback, so
 * drawRoute checks both googleMap and stops and draws only once both exist. Vehicle markers are
 * kept by plate, stop markers by marker id, and marker and info-window clicks open the vehicle's
 * route monitor or the stop's details.
 */
package selteno.jbus.stops;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import selteno.jbus.CittaBusApplication;
import selteno.jbus.R;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.StopsRest;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.rest.vehicles.VehiclesRest;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ErrorLogger;
import unnamed.LocationTracker;
import unnamed.RefreshTimer;

public class ShowVehicleOnStopsMapFragment
    extends Fragment
    implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, RestUtils.RestErrorMessageHandler
{

    protected VehiclesRest vehiclesRest;
    protected StopsRest stopsRest;
    protected CittaBusApplication application;

    /**
     * Created in onAttach only when a service is set; its run refreshes vehicles while the
     * fragment is added, and onDestroy cancels it.
     */
    protected RefreshTimer refreshTask;

    private ServiceData service;
    private VehicleData selectedVehicle;
    private StopData selectedStop;
    /**
     * Copied from setRoute's showLocation; it only decides whether the map's built-in my-location
     * button is enabled in onMapReady.
     */
    private boolean followMyLocation;
    /**
     * True when the last stop has a smaller longitude than the first; drawRoute sets it and
     * vehicleIcon uses it for vehicles that report no positive bearing.
     */
    private boolean reversedRoute;
    /**
     * Null until the first refreshVehicles call loads it; once non-null it is never reloaded.
     */
    private List<StopData> stops;
    /**
     * For each stop kind, a 360-slot cache of arrow bitmaps indexed by whole degrees; slot 0 holds
     * the unrotated source from loadStopBitmaps, and drawDirectionArrow fills the other slots on
     * demand.
     */
    private HashMap<StopData.StopKinds, Bitmap[]> stopBitmaps = new HashMap<StopData.StopKinds, Bitmap[]>();
    /**
     * Vehicle markers are keyed by plate, while markerStops and stopMarkers are keyed by the map
     * marker's id from marker.getId().
     */
    private Map<String, VehicleMarker> vehicleMarkers = new HashMap<String, VehicleMarker>();
    private Map<String, StopData> markerStops = new HashMap<String, StopData>();
    private Map<String, Marker> stopMarkers = new HashMap<String, Marker>();

    private boolean loaded = false;

    private boolean showLocation = true;

    private GoogleMap googleMap;
    private ProgressBar progressBar;
    private SupportMapFragment mapFragment;
    /**
     * updateMyLocationMarker removes this marker before adding a new one, so at most one location
     * marker exists.
     */
    private Marker myLocationMarker;


    /**
     * With no progress bar, setProgressVisible later does nothing.
     */
    public void setRoute(StopData selectedStop, ServiceData service, boolean showLocation) {
	setRoute(selectedStop, service, null, showLocation);
    }

    /**
     * Must be called before attach: onAttach(Activity) creates the refresh timer only when service is
     * already set.
     */
    public void setRoute(StopData selectedStop, ServiceData service, ProgressBar progressBar, boolean showLocation) {
	this.selectedStop = selectedStop;
	this.service = service;
	this.progressBar = progressBar;
	this.followMyLocation = showLocation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View v = inflater.inflate(R.layout.fragment_show_vehicle_on_stops, null);

	// Routes REST errors from stopsRest to onMessageError, so stopsRest must already be set when
	// the view is created.
	RestUtils.configureExceptionHandler(stopsRest, getActivity(), this);

	v.findViewById(R.id.footer_map_center).setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
		    onMyLocationButtonClick(v);
		}
	    });

	// The arrow caches must be filled before drawRoute reads them; the map callback that leads to
	// drawRoute is only registered later, in onActivityCreated.
	loadStopBitmaps();

	return v;
    }

    /**
     * When the map is ready, stores it, sets this fragment as the marker-click and
     * info-window-click listener, places the location marker and tries to draw the route;
     * whichever comes second, this callback or the first stop load in refreshVehicles, is the one
     * that actually draws.
     */
    private void initMapCallback() {
	mapFragment.getMapAsync(new OnMapReadyCallback() {

		public void onMapReady(GoogleMap map) {
		    googleMap = map;
		    googleMap.getUiSettings().setMyLocationButtonEnabled(followMyLocation);
		    googleMap.setOnMarkerClickListener((GoogleMap.OnMarkerClickListener)ShowVehicleOnStopsMapFragment.this);
		    googleMap.setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener)ShowVehicleOnStopsMapFragment.this);
		    updateMyLocationMarker();
		    drawRoute();
		}

	    });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// The map fragment must exist before getMapAsync can be called on it, so initMapFragment has
	// to run first.
	initMapFragment();
	initMapCallback();
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	if (service != null) {
	    // The timer is built once and kept across detach and reattach; start is called again on
	    // every attach.
	    if (refreshTask == null) {
		this.refreshTask = new RefreshTimer()
		{
		    @Override
		    public void run() {
			// Ticks that arrive while the fragment is not added do nothing, so the map is not
			// touched then.
			if (isAdded()) {
			    setProgressVisible(true);
			    refreshVehicles(service.getServiceId());
			}
		    }
		};
	    }
	    this.refreshTask.start();
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	if (refreshTask != null) {
	    // Started again on each resume; onPause leaves it running and only onDestroy cancels it.
	    this.refreshTask.start();
	}
    }

    @Override
    public void onPause() {
	super.onPause();
    }

    @Override
    public void onStop() {
	super.onStop();
	if (googleMap != null) {
	    // Drops the info-window adapter installed by addVehicleMarker, an inner object that refers
	    // to this fragment; the next new vehicle marker installs a fresh one.
	    googleMap.setInfoWindowAdapter((GoogleMap.InfoWindowAdapter)null);
	}
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	if (refreshTask != null) {
	    refreshTask.cancel();
	}
    }


    private void initMapFragment() {
	FragmentManager fm = getChildFragmentManager();
	// Reuses a map fragment the child fragment manager already holds, so a second map is not added
	// on top of it.
	mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.show_on_map_map_container);
	if (mapFragment == null) {
	    mapFragment = SupportMapFragment.newInstance();
	    fm.beginTransaction().replace(R.id.show_on_map_map_container, mapFragment).commit();
	}
    }

    /**
     * Loads the stop list only on the first call, then fetches the service's vehicles. Every path
     * ends in refreshTask.schedule(25000L): here for a null list or an exception, or at the top of
     * updateVehicleMarkers. This keeps polling going after failures.
     */
    protected void refreshVehicles(long serviceId) {
	if (stops == null) {
	    // A null result leaves stops null, so the next call tries again.
	    this.stops = stopsRest.findBusStopsByService(serviceId);
	    drawRoute();
	}
	try {
	    List<VehicleData> vehicles = vehiclesRest.getVehiclesService(serviceId);
	    if (vehicles != null) {
		updateVehicleMarkers(vehicles);
	    } else {
		refreshTask.schedule(25000L);
	    }
	} catch (Exception e) {
	    ErrorLogger.log(e);
	    refreshTask.schedule(25000L);
	}
    }

    /**
     * Brings the marker set in line with the given vehicles. Markers of vehicles no longer listed
     * are removed, known plates are moved and get a new icon, and new plates get a marker. A
     * vehicle whose position falls outside the age window loses its marker or gets none.
     */
    protected void updateVehicleMarkers(List<VehicleData> vehicles) {
	refreshTask.schedule(25000L);

	// Stale removal runs first and matches by VehicleData equality, while the loop below matches
	// by plate.
	removeStaleMarkers(vehicles);

	for (VehicleData vehicle : vehicles) {
	    BitmapDescriptor icon = vehicleIcon(vehicle);
	    if (vehicleMarkers.containsKey(vehicle.getPlate())) {
		VehicleMarker vehicleMarker = vehicleMarkers.get(vehicle.getPlate());
		Marker marker = vehicleMarker.getMarker();
		// A null icon means the position is too old, exactly five minutes old or in the future, so
		// the marker is dropped instead of moved.
		if (icon != null) {
		    // An open info window is shown again after the icon and position change, so the
		    // selection stays visible.
		    boolean infoShown = marker.isInfoWindowShown();
		    marker.setIcon(icon);
		    marker.setPosition(new LatLng(vehicle.getLat(), vehicle.getLng()));
		    if (infoShown) {
			marker.showInfoWindow();
		    }
		} else {
		    removeVehicleMarker(vehicleMarker);
		}
	    } else {
		// Adds nothing when the icon is null or the map or activity is missing; such a vehicle is
		// tried again on the next refresh.
		addVehicleMarker(vehicle, icon);
	    }
	}
	showSelectedVehicleInfo();
	setProgressVisible(false);
    }

    private void removeStaleMarkers(List<VehicleData> vehicles) {
	// An empty list removes every vehicle marker.
	Set<VehicleData> vehicleSet = new HashSet<VehicleData>(vehicles);
	Iterator<VehicleMarker> it = vehicleMarkers.values().iterator();
	while(it.hasNext()) {
	    VehicleMarker vehicleMarker = it.next();
	    if (! vehicleSet.contains(vehicleMarker.getVehicle())) {
		vehicleMarker.getMarker().remove();
		// Removing through the iterator keeps the walk over the map's values valid.
		it.remove();
	    }
	}
    }

    private void showSelectedVehicleInfo() {
	if ((selectedVehicle != null) && vehicleMarkers.containsKey(selectedVehicle.getPlate())) {
	    vehicleMarkers.get(selectedVehicle.getPlate())
		.getMarker().showInfoWindow();
	}
    }

    /**
     * Returns null unless the timestamp is from 0 to 10 minutes old, with exactly 5 minutes
     * (300000 ms) also giving null. Example: a timestamp 7 minutes old gives 420000, so
     * pastPresent5M is true; one 12 minutes old gives 720000 and no icon.
     */
    private BitmapDescriptor vehicleIcon(VehicleData vehicle) {
	BitmapDescriptor vehicleMarker = null;
	Boolean pastPresent5M = null;
	long ts = vehicle.getTs();
	long now = System.currentTimeMillis();
	// position between 5 and 10 minutes old: stale, younger than 5 minutes: recent
	if ((now - ts) > 300000L &&
	    (now - ts) <= 600000L) {
	    pastPresent5M = true;
	} else if (now - ts < 300000L && (now - ts >= 0)) {
	    pastPresent5M = false;
	}

	if (pastPresent5M != null) {
	    try {
		// A bearing in (0, 180] counts as forward and one above 180 as reversed; 0 or less falls
		// back to reversedRoute. Example: bearing 90 gives rev false, bearing 270 gives rev true.
		boolean rev = true;
		if (vehicle.getBearing() > 0) {
		    if (vehicle.getBearing() <= 180) {
			rev = false;
		    }
		} else {
		    rev = reversedRoute;
		}
		if (rev) {
		    vehicleMarker = pastPresent5M ?
			BitmapDescriptorFactory.fromResource(R.drawable.map_icon_bus_blue)
			:
			BitmapDescriptorFactory.fromResource(R.drawable.map_icon_bus_blue)
			;
		} else {
		    vehicleMarker = pastPresent5M ?
			BitmapDescriptorFactory.fromResource(R.drawable.map_icon_bus_blue)
			:
			BitmapDescriptorFactory.fromResource(R.drawable.map_icon_bus_blue)
			    ;
		}
	    } catch (Exception e) {
		// A failure is logged and leaves the icon null, which removes or skips the marker.
		ErrorLogger.log(e);
	    }
	}
	return vehicleMarker;
    }

    private void addVehicleMarker(VehicleData vehicle, BitmapDescriptor vehicleMarker) {

	if ((vehicleMarker != null) && (googleMap != null) && (getActivity() != null)) {
	    MarkerOptions options = new MarkerOptions();
	    options.position(new LatLng(vehicle.getLat(), vehicle.getLng()));
	    options.icon(vehicleMarker);
	    // The adapter applies to the whole map, so it also serves stop markers. getInfoContents
	    // returns null for any marker that is not a vehicle, and the map then draws its default
	    // window with the marker's title.
	    googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
		{
		    // Returning null keeps the default window frame and asks getInfoContents for the body.
		    public View getInfoWindow(Marker marker) {
			return null;
		    }

		    public View getInfoContents(Marker marker) {
			View v = null;
			if (getActivity() != null) {
			    VehicleMarker vehicleMarker = findVehicleByMarker(marker);
			    if (vehicleMarker != null) {
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.show_vehicle_on_stops_info_window, null);
				TextView tvPlate = null;
				if (v != null) {
				    tvPlate = (TextView) v.findViewById(R.id.show_vehicle_on_stops_info_window_vehicleId);
				}
				if (tvPlate != null) {
				    // The window shows the vehicle's id from VehicleData, not its plate.
				    tvPlate.setText(vehicleMarker.getVehicle().getId());
				}
			    }
			}
			return v;
		    }

		});
	    addMarker(options, googleMap, vehicle);
	}
    }

    private void removeVehicleMarker(VehicleMarker vehicleMarker) {
	vehicleMarker.getMarker().remove();
	// Keyed by plate, matching the put in addMarker.
	vehicleMarkers.remove(vehicleMarker.vehicle.getPlate());
    }

    private void addMarker(MarkerOptions options, GoogleMap googleMap, VehicleData vehicle) {
	Marker marker = googleMap.addMarker(options);
	VehicleMarker vehicleMarker = new VehicleMarker(vehicle);
	vehicleMarker.setMarker(marker);
	vehicleMarkers.put(vehicle.getPlate(), vehicleMarker);
    }

    /**
     * Adds a marker for each stop, a direction arrow at every stop but the last pointing to the
     * next one, and a polyline through all stops, then fits the camera to them once the map has
     * loaded. Without a map or with an empty stop list it only hides the progress bar.
     */
    protected void drawRoute() {
	if (isAdded() && (getActivity() != null)) {
	    if ((googleMap != null) && (stops != null) && (stops.size() > 0)) {
		googleMap.getUiSettings().setMapToolbarEnabled(false);
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();

		PolylineOptions rectOptions = new PolylineOptions();
		rectOptions.color(getResources().getColor(R.color.route_line_color)).width(10.0F);
		// Example: a first stop at longitude 9.20 and a last at 9.10 give reversedRoute true.
		reversedRoute = stops.get(stops.size() - 1)
		    .getLocation().getLng()
		    <
		    stops.get(0).getLocation().getLng();

		int i = 0;
		for (StopData stop : stops) {
		    BitmapDescriptor markerIcon = stopIcon(stop);
		    LatLng stopLocation = new LatLng(stop.getLocation().getLat(), stop.getLocation().getLng());
		    MarkerOptions options = new MarkerOptions();
		    options.position(stopLocation);

		    options.title(stop.getMnemonic());
		    options.icon(markerIcon);
		    options.anchor(0.5f, 0.5f);
		    Marker marker = googleMap.addMarker(options);
		    // Both maps are keyed by marker id so the click handlers can get from a Marker back to
		    // its stop.
		    stopMarkers.put(marker.getId(), marker);
		    markerStops.put(marker.getId(), stop);
		    // The last stop has no next stop, so it gets no arrow.
		    if (i < stops.size() - 1) {
			drawDirectionArrow(stopLocation, new LatLng(stops.get(i + 1).getLocation().getLat(), stops.get(i + 1).getLocation().getLng()), googleMap, stop.getKind());
		    }
		    i++;
		    bounds.include(stopLocation);
		    rectOptions.add(stopLocation);
		}

		// The camera move waits for the map to load because newLatLngBounds needs the map's size;
		// any failure is only logged.
		googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback()
		    {
			@Override
			public void onMapLoaded() {
			    try {
				// Leaves 10 pixels of padding around the bounds of the stops.
				googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 10));
			    } catch (Exception e) {
				ErrorLogger.log(e);
			    }

			}

		    });
		googleMap.addPolyline(rectOptions);
	    }
	    // Runs whenever the fragment is added, even if nothing was drawn.
	    setProgressVisible(false);
	}
    }

    /**
     * Centers on the last known location and raises the zoom to at least 15, keeping a closer
     * zoom. Example: zoom 12 becomes 15, zoom 17 stays 17.
     */
    public void onMyLocationButtonClick(View v) {
	if (LocationTracker.getLastLocationInfo().getLocation() != null) {
	    if (googleMap != null) {
		float zoom = googleMap.getCameraPosition().zoom;
		if (zoom < 15) {
		    zoom = 15;
		}
		CameraPosition currentPlace = new CameraPosition.Builder().target(new LatLng(LocationTracker.getLastLocationInfo().getLocation().getLatitude(), LocationTracker.getLastLocationInfo().getLocation().getLongitude())).zoom(zoom).build();
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
	    }
	}
    }

    /**
     * Without a last location or a map it does nothing and leaves any old marker in place.
     */
    protected void updateMyLocationMarker() {
	if (LocationTracker.getLastLocationInfo() != null && LocationTracker.getLastLocationInfo().getLocation() != null && googleMap != null) {
	    LatLng me = new LatLng(LocationTracker.getLastLocationInfo().getLocation().getLatitude(), LocationTracker.getLastLocationInfo().getLocation().getLongitude());
	    if (myLocationMarker != null) {
		myLocationMarker.remove();
	    }
	    MarkerOptions options = new MarkerOptions().position(me).icon(BitmapDescriptorFactory.fromResource(R.drawable.man));
	    myLocationMarker = googleMap.addMarker(options);
	}
    }


    /**
     * Every stop gets the white oval except the one whose id equals selectedStop's, which gets the
     * pin.
     */
    private BitmapDescriptor stopIcon(StopData stop) {
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.oval_white);
	if (selectedStop != null && stop.getId().equals(selectedStop.getId())) {
	    markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.pin);
	}

	return markerIcon;
    }

    /**
     * stopKindIndex indexes StopKinds.values(); an index past the end, or a kind without a cache,
     * falls back to the NORMAL arrows. Slot 0 is rotated and cached the first time a given angle
     * is needed.
     */
    private void drawDirectionArrow(LatLng start, LatLng end, GoogleMap googleMap, int stopKindIndex) {
	Bitmap[] stopBitmapCache = stopBitmaps.get(StopData.StopKinds.NORMAL);
	if (stopKindIndex < StopData.StopKinds.values().length) {
	    StopData.StopKinds stopKind = StopData.StopKinds.values()[stopKindIndex];
	    if (stopBitmaps.containsKey(stopKind)) {
		stopBitmapCache = stopBitmaps.get(stopKind);
	    }
	}
	// Heading from start to end measured clockwise from north, with longitude as x and latitude as
	// y. Example: a point due east gives atan2(1, 0) = 90 degrees; due west gives -90, raised to
	// 270.
	float temp = (float)Math.toDegrees(Math.atan2(end.longitude - start.longitude, end.latitude - start.latitude));
	if (temp < 0) {
	    temp = temp + 360;
	}
	// Truncation drops the fraction, so 89.9 degrees uses slot 89.
	int angle = (int)temp;

	if (stopBitmapCache[angle] == null) {
	    Bitmap src = stopBitmapCache[0];
	    /* Matrix allows us to 'map' the initial image onto a new one
	     * this is what allows us to apply transformations to the image
	     */
	    Matrix matrix = new Matrix();
	    //Apply a rotation transformation to the Matrix with an angle in degrees
	    matrix.postRotate(angle);
	    //Create a new image, based on the original bitmap, but applying the matrix transformation
	    stopBitmapCache[angle] = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	// The arrow marker sits centered on the starting stop.
	BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(stopBitmapCache[angle]);

	MarkerOptions options = new MarkerOptions();
	options.position(start);
	options.icon(icon);
	options.anchor(0.5f, 0.5f);
	googleMap.addMarker(options);
    }

    /**
     * Scans every vehicle marker comparing marker ids; returns null for stop, arrow and location
     * markers.
     */
    private VehicleMarker findVehicleByMarker(Marker marker) {
	VehicleMarker vehicleMarker = null;
	Iterator<VehicleMarker> markers = vehicleMarkers.values().iterator();
	while(markers.hasNext()) {
	    VehicleMarker vMarker = markers.next();
	    Marker m = vMarker.getMarker();
	    if (m.getId().equals(marker.getId())) {
		vehicleMarker = vMarker;
		break;
	    }
	}
	return vehicleMarker;
    }

    private StopData findStopByMarker(Marker marker) {
	return markerStops.get(marker.getId());
    }

    /**
     * Returning true consumes the click, so the map neither moves the camera nor opens a window by
     * itself. Only stop and vehicle markers open a window here; arrow and location markers show
     * nothing.
     */
    public boolean onMarkerClick(Marker marker) {
	VehicleMarker vehicleMarker = findVehicleByMarker(marker);
	if (stopMarkers.containsKey(marker.getId()) ||
	    (vehicleMarker != null) && (vehicleMarker.getMarker() != null)) {
	    marker.showInfoWindow();
	}
	return true;
    }

    /**
     * Pairs a vehicle snapshot with its map marker; the outer fragment builds it and sets the
     * marker right after, in addMarker.
     */
    public class VehicleMarker
    {
	private Marker marker;
	/**
	 * Set once when the marker is added; updateVehicleMarkers moves the marker but keeps this
	 * object, so removeStaleMarkers compares against the first VehicleData seen for the plate.
	 */
	private VehicleData vehicle;

	private VehicleMarker(VehicleData vehicle) {
	    this.vehicle = vehicle;
	}

	public Marker getMarker() {
	    return marker;
	}

	public void setMarker(Marker marker) {
	    this.marker = marker;
	}

	public VehicleData getVehicle() {
	    return vehicle;
	}
    }

    private void setProgressVisible(boolean visible) {
	if (progressBar != null) {
	    progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
    }

    /**
     * Vehicle markers come first: their window opens the route monitor with the service, the
     * stored vehicle and the selected stop if there is one. Otherwise a stop marker opens that
     * stop's details, and any other marker does nothing.
     */
    public void onInfoWindowClick(Marker marker) {
	Intent intent = null;
	VehicleMarker vehicleMarker = findVehicleByMarker(marker);
	if (vehicleMarker != null) {
	    intent = new Intent(getActivity(), RouteMonitorActivity_.class);
	    intent.putExtra("selteno.jbus.selected.service", service);
	    intent.putExtra("selteno.jbus.selected.vehicle", vehicleMarker.getVehicle());
	    if (selectedStop != null) {
		intent.putExtra("selteno.jbus..stop", selectedStop);
	    }
	} else {
	    StopData stop = findStopByMarker(marker);
	    if (stop != null) {
		intent = new Intent(getActivity(), ShowStopDetailsActivity_.class);
		// SINGLE_TOP reuses a stop details activity already at the top of the stack instead of
		// stacking another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("selteno.jbus.selected.stop", stop);
	    }
	}
	if (intent != null) {
	    getActivity().startActivity(intent);
	}
    }

    public void onMessageError(String message) {
	// Uses the application object as context, so the toast does not depend on a live activity.
	Toast.makeText(application, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Each kind's cache starts with only slot 0 filled; drawDirectionArrow adds rotations as new
     * angles come up.
     */
    private void loadStopBitmaps() {
	Bitmap[] stopBitmapCache = new Bitmap[360];
	stopBitmapCache[0] = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_black);
	stopBitmaps.put(StopData.StopKinds.NORMAL, stopBitmapCache);

	Bitmap[] terminalBitmapCache = new Bitmap[360];
	terminalBitmapCache[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.arrow_terminal);
	stopBitmaps.put(StopData.StopKinds.TERMINAL, terminalBitmapCache);

	Bitmap[] brtBitmapCache = new Bitmap[360];
	brtBitmapCache[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.arrow_brt);
	stopBitmaps.put(StopData.StopKinds.BRT, brtBitmapCache);
    }

}
