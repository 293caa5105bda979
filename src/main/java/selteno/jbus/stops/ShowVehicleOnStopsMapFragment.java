package selteno.jbus.stops;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BitmapDescriptor;
import unnamed.BitmapDescriptorFactory;
import unnamed.CameraUpdateFactory;
import unnamed.ErrorLogger;
import unnamed.FragmentManager;
import unnamed.LocationTracker;
import unnamed.MapWrapper;
import unnamed.Marker;
import unnamed.OnMapReadyCallback;
import unnamed.RefreshTimer;

/**
 * Map of one service's stops, route line, direction arrows and live vehicle markers, refreshed by
 * a timer while attached to an activity.
 */
public class ShowVehicleOnStopsMapFragment
    extends Fragment
    implements MapWrapper.MapClickListener, MapWrapper.MapMarkerListener, RestUtils.RestErrorMessageHandler
{

    protected VehiclesRest vehiclesRest;
    protected StopsRest stopsRest;
    protected CittaBusApplication application;

    protected RefreshTimer refreshTask;

    private ServiceData service;
    private VehicleData selectedVehicle;
    private StopData selectedStop;
    private boolean followMyLocation;
    private boolean reversedRoute;
    private List<StopData> stops;
    /**
     * One array per stop kind with 360 slots, one per whole degree; slot 0 holds the unrotated
     * arrow and the other slots are filled on first use.
     */
    private HashMap<StopData.StopKinds, Bitmap[]> stopBitmaps = new HashMap<StopData.StopKinds, Bitmap[]>();
    /**
     * Vehicle markers are keyed by plate, while markerStops and stopMarkers are keyed by the map
     * marker's id from marker.b().
     */
    private Map<String, VehicleMarker> vehicleMarkers = new HashMap<String, VehicleMarker>();
    private Map<String, StopData> markerStops = new HashMap<String, StopData>();
    private Map<String, Marker> stopMarkers = new HashMap<String, Marker>();

    private boolean loaded = false;

    private boolean showLocation = true;

    private MapWrapper googleMap;
    private ProgressBar progressBar;
    private SupportMapFragment mapFragment;
    private Marker myLocationMarker;


    /**
     * Without a progress bar, setProgressVisible does nothing.
     */
    public void setRoute(StopData selectedStop, ServiceData service, boolean showLocation) {
	setRoute(selectedStop, service, null, showLocation);
    }

    /**
     * Must be called before attach: a(Activity) creates the refresh timer only when service is
     * already set.
     */
    public void setRoute(StopData selectedStop, ServiceData service, ProgressBar progressBar, boolean showLocation) {
	this.selectedStop = selectedStop;
	this.service = service;
	this.progressBar = progressBar;
	this.followMyLocation = showLocation;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View v = inflater.inflate(R.layout.fragment_show_vehicle_on_stops, null);

	RestUtils.configureExceptionHandler(stopsRest, l(), this);

	v.findViewById(R.id.footer_map_center).setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
		    onMyLocationButtonClick(v);
		}
	    });

	// Arrow bitmaps are decoded here, so drawDirectionArrow depends on the view having been
	// created first.
	loadStopBitmaps();

	return v;
    }

    /**
     * The map arrives asynchronously; until then googleMap stays null and marker and route work is
     * skipped.
     */
    private void initMapCallback() {
	mapFragment.a(new OnMapReadyCallback() {

		public void a(MapWrapper map) {
		    googleMap = map;
		    googleMap.f().a(followMyLocation);
		    googleMap.a((MapWrapper.MapMarkerListener)ShowVehicleOnStopsMapFragment.this);
		    googleMap.a((MapWrapper.MapClickListener)ShowVehicleOnStopsMapFragment.this);
		    updateMyLocationMarker();
		}

	    });

    }

    @Override
    public void d(Bundle savedInstanceState) {
	super.d(savedInstanceState);
	initMapFragment();
	initMapCallback();
    }

    @Override
    public void a(Activity activity) {
	super.a(activity);
	// Without a service no timer is created and nothing refreshes; an existing timer is reused on
	// a later attach.
	if (service != null) {
	    if (refreshTask == null) {
		this.refreshTask = new RefreshTimer()
		{
		    @Override
		    public void run() {
			if (p()) {
			    setProgressVisible(true);
			    refreshVehicles(service.getServiceId());
			}
		    }
		};
	    }
	    this.refreshTask.a();
	}
    }

    @Override
    public void w() {
	super.w();
	if (refreshTask != null) {
	    this.refreshTask.a();
	}
    }

    @Override
    public void x() {
	super.x();
    }

    @Override
    public void y() {
	super.y();
	if (googleMap != null) {
	    // Drops the info-window listener installed by addVehicleMarker.
	    googleMap.a((MapWrapper.MapCameraListener)null);
	}
    }

    @Override
    public void f() {
	super.f();
	if (refreshTask != null) {
	    refreshTask.b();
	}
    }


    private void initMapFragment() {
	FragmentManager fm = o();
	// A map fragment already in the container, for example after recreation, is reused so a second
	// one is not added.
	mapFragment = (SupportMapFragment) fm.a(R.id.show_on_map_map_container);
	if (mapFragment == null) {
	    mapFragment = SupportMapFragment.a();
	    fm.a().b(R.id.show_on_map_map_container, mapFragment).a();
	}
    }

    /**
     * Stops are fetched only once per instance; later runs reload only vehicles. A vehicle fetch
     * failure is logged and leaves the current markers, but a stops fetch failure is not caught
     * here.
     */
    protected void refreshVehicles(long serviceId) {
	if (stops == null) {
	    this.stops = stopsRest.findBusStopsByService(serviceId);
	    drawRoute();
	}
	try {
	    List<VehicleData> vehicles = vehiclesRest.getVehiclesService(serviceId);
	    if (vehicles != null) {
		updateVehicleMarkers(vehicles);
	    }
	} catch (Exception e) {
	    ErrorLogger.a(e);
	}
    }

    protected void updateVehicleMarkers(List<VehicleData> vehicles) {
	// 25000 ms, which is 25 s, is handed to the timer on every vehicle update.
	refreshTask.a(25000L);

	// Markers of vehicles missing from the new list are removed before the rest are updated.
	removeStaleMarkers(vehicles);

	for (VehicleData vehicle : vehicles) {
	    BitmapDescriptor icon = vehicleIcon(vehicle);
	    if (vehicleMarkers.containsKey(vehicle.getPlate())) {
		VehicleMarker vehicleMarker = vehicleMarkers.get(vehicle.getPlate());
		Marker marker = vehicleMarker.getMarker();
		if (icon != null) {
		    // The info window state is read before the icon and position change, and the window is
		    // reopened afterwards if it was showing.
		    boolean infoShown = marker.e();
		    marker.a(icon);
		    marker.a(new LatLng(vehicle.getLat(), vehicle.getLng()));
		    if (infoShown) {
			marker.d();
		    }
		} else {
		    // A vehicle that gets no icon loses its marker.
		    removeVehicleMarker(vehicleMarker);
		}
	    } else {
		// If the icon is null or the map is not ready, nothing is added and the next update tries
		// again.
		addVehicleMarker(vehicle, icon);
	    }
	}
	showSelectedVehicleInfo();
	setProgressVisible(false);
    }

    private void removeStaleMarkers(List<VehicleData> vehicles) {
	// Membership uses VehicleData equals and hashCode, not the plate.
	Set<VehicleData> vehicleSet = new HashSet<VehicleData>(vehicles);
	Iterator<VehicleMarker> it = vehicleMarkers.values().iterator();
	while(it.hasNext()) {
	    VehicleMarker vehicleMarker = it.next();
	    if (! vehicleSet.contains(vehicleMarker.getVehicle())) {
		vehicleMarker.getMarker().a();
		it.remove();
	    }
	}
    }

    private void showSelectedVehicleInfo() {
	if ((selectedVehicle != null) && vehicleMarkers.containsKey(selectedVehicle.getPlate())) {
	    vehicleMarkers.get(selectedVehicle.getPlate())
		.getMarker().d();
	}
    }

    /**
     * Returns null for positions more than 10 minutes old, exactly 5 minutes old, or in the
     * future. Callers then show no marker. For example, 7 minutes is 420000 ms, which is above
     * 300000 and at most 600000, so the position counts as stale.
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
		// A bearing in (0, 180] means not reversed and one above 180 means reversed; 0 or negative
		// falls back to the route direction set in drawRoute.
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
			BitmapDescriptorFactory.a(R.drawable.map_icon_bus_blue)
			:
			BitmapDescriptorFactory.a(R.drawable.map_icon_bus_blue)
			;
		} else {
		    vehicleMarker = pastPresent5M ?
			BitmapDescriptorFactory.a(R.drawable.map_icon_bus_blue)
			:
			BitmapDescriptorFactory.a(R.drawable.map_icon_bus_blue)
			    ;
		}
	    } catch (Exception e) {

	    }
	}
	return vehicleMarker;
    }

    private void addVehicleMarker(VehicleData vehicle, BitmapDescriptor vehicleMarker) {

	if ((vehicleMarker != null) && (googleMap != null) && (l() != null)) {
	    MarkerOptions options = new MarkerOptions();
	    options.a(new LatLng(vehicle.getLat(), vehicle.getLng()));
	    options.a(vehicleMarker);
	    // The listener is replaced on every added vehicle; whichever is current builds views only
	    // for vehicle markers and returns null for others.
	    googleMap.a(new MapWrapper.MapCameraListener()
		{
		    public View b(Marker marker) {
			return null;
		    }

		    public View c(Marker marker) {
			View v = null;
			if (l() != null) {
			    VehicleMarker vehicleMarker = findVehicleByMarker(marker);
			    if (vehicleMarker != null) {
				LayoutInflater inflater = (LayoutInflater) l().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.show_vehicle_on_stops_info_window, null);
				TextView tvPlate = null;
				if (v != null) {
				    tvPlate = (TextView) v.findViewById(R.id.show_vehicle_on_stops_info_window_vehicleId);
				}
				if (tvPlate != null) {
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
	vehicleMarker.getMarker().a();
	// Removal is by plate, so the entry must have been stored under the same plate.
	vehicleMarkers.remove(vehicleMarker.vehicle.getPlate());
    }

    private void addMarker(MarkerOptions options, MapWrapper googleMap, VehicleData vehicle) {
	Marker marker = googleMap.a(options);
	VehicleMarker vehicleMarker = new VehicleMarker(vehicle);
	vehicleMarker.setMarker(marker);
	vehicleMarkers.put(vehicle.getPlate(), vehicleMarker);
    }

    protected void drawRoute() {
	if (p() && (l() != null)) {
	    if ((googleMap != null) && (stops != null) && (stops.size() > 0)) {
		googleMap.f().c(false);
		LatLngBounds.a bounds = new LatLngBounds.a();

		PolylineOptions rectOptions = new PolylineOptions();
		rectOptions.a(m().getColor(R.color.route_line_color)).a(10.0F);
		// The route counts as reversed when the last stop has a smaller longitude than the first;
		// it stays false until a route is drawn.
		reversedRoute = stops.get(stops.size() - 1)
		    .getLocation().getLng()
		    <
		    stops.get(0).getLocation().getLng();

		int i = 0;
		for (StopData stop : stops) {
		    BitmapDescriptor markerIcon = stopIcon(stop);
		    LatLng stopLocation = new LatLng(stop.getLocation().getLat(), stop.getLocation().getLng());
		    MarkerOptions options = new MarkerOptions();
		    options.a(stopLocation);

		    options.a(stop.getMnemonic());
		    options.a(markerIcon);
		    // Centred anchor, so the icon sits on the stop position.
		    options.a(0.5f, 0.5f);
		    Marker marker = googleMap.a(options);
		    stopMarkers.put(marker.b(), marker);
		    markerStops.put(marker.b(), stop);
		    // Every stop except the last gets an arrow aimed at the next stop.
		    if (i < stops.size() - 1) {
			drawDirectionArrow(stopLocation, new LatLng(stops.get(i + 1).getLocation().getLat(), stops.get(i + 1).getLocation().getLng()), googleMap, stop.getKind());
		    }
		    i++;
		    bounds.a(stopLocation);
		    rectOptions.a(stopLocation);
		}

		// Fitting the camera to the bounds waits until the map reports it has loaded; a failure is
		// logged, not thrown.
		googleMap.a(new MapWrapper.MapLoadedCallback()
		    {
			@Override
			public void a() {
			    try {
				googleMap.a(CameraUpdateFactory.a(bounds.a(), 10));
			    } catch (Exception e) {
				ErrorLogger.a(e);
			    }

			}

		    });
		googleMap.a(rectOptions);
	    }
	    setProgressVisible(false);
	}
    }

    public void onMyLocationButtonClick(View v) {
	if (LocationTracker.a().a() != null) {
	    if (googleMap != null) {
		float zoom = googleMap.b().b;
		// Zooms in to at least 15, but keeps a closer zoom the user already has.
		if (zoom < 15) {
		    zoom = 15;
		}
		CameraPosition currentPlace = new CameraPosition.a().a(new LatLng(LocationTracker.a().a().getLatitude(), LocationTracker.a().a().getLongitude())).a(zoom).a();
		googleMap.b(CameraUpdateFactory.a(currentPlace));
	    }
	}
    }

    protected void updateMyLocationMarker() {
	if (LocationTracker.a() != null && LocationTracker.a().a() != null && googleMap != null) {
	    LatLng me = new LatLng(LocationTracker.a().a().getLatitude(), LocationTracker.a().a().getLongitude());
	    // The old marker is removed first, so only one location marker exists.
	    if (myLocationMarker != null) {
		myLocationMarker.a();
	    }
	    MarkerOptions options = new MarkerOptions().a(me).a(BitmapDescriptorFactory.a(R.drawable.man));
	    myLocationMarker = googleMap.a(options);
	}
    }


    private BitmapDescriptor stopIcon(StopData stop) {
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.a(R.drawable.oval_white);
	// The selected stop is matched by id and gets the pin; all others get the oval.
	if (selectedStop != null && stop.getId().equals(selectedStop.getId())) {
	    markerIcon = BitmapDescriptorFactory.a(R.drawable.pin);
	}

	return markerIcon;
    }

    private void drawDirectionArrow(LatLng start, LatLng end, MapWrapper googleMap, int stopKindIndex) {
	// NORMAL arrows are used when the kind index is out of range or that kind has no cache.
	Bitmap[] stopBitmapCache = stopBitmaps.get(StopData.StopKinds.NORMAL);
	if (stopKindIndex < StopData.StopKinds.values().length) {
	    StopData.StopKinds stopKind = StopData.StopKinds.values()[stopKindIndex];
	    if (stopBitmaps.containsKey(stopKind)) {
		stopBitmapCache = stopBitmaps.get(stopKind);
	    }
	}
	// Negative angles are shifted by 360 to index the cache, so -90.4 becomes 269.6 and then slot
	// 269.
	float temp = (float)Math.toDegrees(Math.atan2(end.b - start.b, end.a - start.a));
	if (temp < 0) {
	    temp = temp + 360;
	}
	int angle = (int)temp;

	// Each whole degree is rotated once per kind and then reused.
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

	BitmapDescriptor icon = BitmapDescriptorFactory.a(stopBitmapCache[angle]);

	MarkerOptions options = new MarkerOptions();
	options.a(start);
	options.a(icon);
	options.a(0.5f, 0.5f);
	googleMap.a(options);
    }

    private VehicleMarker findVehicleByMarker(Marker marker) {
	VehicleMarker vehicleMarker = null;
	Iterator<VehicleMarker> markers = vehicleMarkers.values().iterator();
	while(markers.hasNext()) {
	    VehicleMarker vMarker = markers.next();
	    Marker m = vMarker.getMarker();
	    // Linear scan matching on marker id.
	    if (m.b().equals(marker.b())) {
		vehicleMarker = vMarker;
		break;
	    }
	}
	return vehicleMarker;
    }

    private StopData findStopByMarker(Marker marker) {
	return markerStops.get(marker.b());
    }

    /**
     * Shows the info window for known stop and vehicle markers; returns true for every marker.
     */
    public boolean a(Marker marker) {
	VehicleMarker vehicleMarker = findVehicleByMarker(marker);
	if (stopMarkers.containsKey(marker.b()) ||
	    (vehicleMarker != null) && (vehicleMarker.getMarker() != null)) {
	    marker.d();
	}
	return true;
    }

    /**
     * Pairs a vehicle with its map marker, which is attached after creation through setMarker.
     */
    public class VehicleMarker
    {
	private Marker marker;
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
     * Vehicle markers open route monitoring for the service and vehicle; stop markers open stop
     * details with SINGLE_TOP; other markers do nothing.
     */
    public void d(Marker marker) {
	Intent intent = null;
	VehicleMarker vehicleMarker = findVehicleByMarker(marker);
	if (vehicleMarker != null) {
	    intent = new Intent(l(), RouteMonitorActivity_.class);
	    intent.putExtra("selteno.jbus.selected.service", service);
	    intent.putExtra("selteno.jbus.selected.vehicle", vehicleMarker.getVehicle());
	    if (selectedStop != null) {
		intent.putExtra("selteno.jbus..stop", selectedStop);
	    }
	} else {
	    StopData stop = findStopByMarker(marker);
	    if (stop != null) {
		intent = new Intent(l(), ShowStopDetailsActivity_.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("selteno.jbus.selected.stop", stop);
	    }
	}
	if (intent != null) {
	    l().startActivity(intent);
	}
    }

    public void onMessageError(String message) {
	Toast.makeText(application, message, Toast.LENGTH_LONG).show();
    }

    private void loadStopBitmaps() {
	// Slot 0 is the source image that drawDirectionArrow rotates into the other slots.
	Bitmap[] stopBitmapCache = new Bitmap[360];
	stopBitmapCache[0] = BitmapFactory.decodeResource(m(), R.drawable.arrow_black);
	stopBitmaps.put(StopData.StopKinds.NORMAL, stopBitmapCache);

	Bitmap[] terminalBitmapCache = new Bitmap[360];
	terminalBitmapCache[0] = BitmapFactory.decodeResource(m(), 2130903098);
	stopBitmaps.put(StopData.StopKinds.TERMINAL, terminalBitmapCache);

	Bitmap[] brtBitmapCache = new Bitmap[360];
	brtBitmapCache[0] = BitmapFactory.decodeResource(m(), 2130903094);
	stopBitmaps.put(StopData.StopKinds.BRT, brtBitmapCache);
    }

}
