/*
 * Base for map screens: it recenters the camera on each location fix until the user touches the
 * screen, draws its own arrow marker at the last known position, and saves the camera to
 * SharedPreferences on pause, stop and destroy. Subclasses hand over the GoogleMap through setMap,
 * and every map operation here is skipped while it is null. Each camera change publishes the
 * visible region to the static lastViewport, which WarningBox reads to choose which messages to
 * fetch.
 */
package selteno.jbus.map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import selteno.jbus.R;
import selteno.jbus.recarga.activity.RecargaMainActivity_;
import selteno.jbus.rest.util.RestUtils;
import selteno.jbus.tracking.EventAction;
import selteno.jbus.tracking.EventCategory;
import selteno.jbus.tracking.EventLabel;
import selteno.jbus.util.geom.Rectangle;
import selteno.jbus.util.geom.RectangleU;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import unnamed.LastLocationInfo;
import unnamed.EventTracker;
import unnamed.LocationTracker;
import unnamed.ErrorLogger;

public abstract class AbstractMapActivity extends AbstractLocationAwareActionBarActivity implements GoogleMap.OnCameraChangeListener,
		RestUtils.RestErrorMessageHandler {

	/**
	 * Shared across instances and threads, hence volatile; holds four zero coordinates until the
	 * first camera change with a map set.
	 */
	private static volatile Rectangle lastViewport = RectangleU.rect(0.0, 0.0, 0.0, 0.0);

	public static Rectangle getLastViewport() {
		return lastViewport;
	}

	private GoogleMap map;

	/**
	 * Cleared by any user interaction and set again by the my-location button; survives recreation
	 * through onSaveInstanceState under "moveToMyLocation".
	 */
	public boolean followMyLocation = true;

	/**
	 * Read only in setMap, so it must be set before the map is handed over to affect the built-in
	 * my-location button.
	 */
	protected boolean suppressMyLocation = false;

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Does nothing unless setMap was already called by this point.
		restoreCameraPosition();

		if (savedInstanceState != null) {
			followMyLocation = savedInstanceState.getBoolean("moveToMyLocation");
		} else {
			followMyLocation = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveCameraPosition();
	}

	@Override
	protected void onStop() {
		super.onStop();
		saveCameraPosition();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		saveCameraPosition();
	}

	/**
	 * Latitude and longitude are stored as strings because SharedPreferences has no double type
	 * and a float would lose precision; commit runs in finally, so the editor is committed even
	 * when no map is set.
	 */
	private void saveCameraPosition() {
		SharedPreferences prefs = getSharedPreferences("CittaBusMapsPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		try {
			if (map != null) {
				CameraPosition cameraPosition = map.getCameraPosition();
				edit.putFloat("mapZoom", cameraPosition.zoom);
				edit.putString("mapLatitude", String.valueOf(cameraPosition.target.latitude));
				edit.putString("mapLongitude", String.valueOf(cameraPosition.target.longitude));
			}
		} finally {
			edit.commit();
		}
	}

	/*
	 * Restores the camera position saved in the preferences.
	 */
	public void restoreCameraPosition() {
		if (map != null) {
			SharedPreferences prefs = getSharedPreferences("CittaBusMapsPrefs", Context.MODE_PRIVATE);
			// These fallback values apply until a position has been saved once.
			float zoom = prefs.getFloat("mapZoom", 4.804514f);
			double savedlat = Double.valueOf(prefs.getString("mapLatitude", "-12.331288078136712"));
			double savedlng = Double.valueOf(prefs.getString("mapLongitude", "-54.12380117923021"));

			LatLng latLng = new LatLng(savedlat, savedlng);

			// The camera listener is registered only here, so lastViewport is updated only for a
			// map whose position has been restored.
			map.setOnCameraChangeListener(this);

			map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		super.onLocationChanged(location);
		// While following, each fix recenters the camera at zoom 16; the shared LastLocationInfo
		// and the marker are updated either way.
		if (followMyLocation && location != null && map != null) {
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f));
		}

		LocationTracker.getLastLocationInfo().setLocation(location);
		updateMyLocationMarker();
	}

	private Marker myLocationMarker = null;

	public void updateMyLocationMarker() {
		if (LocationTracker.getLastLocationInfo().getLocation() != null && map != null) {

			LastLocationInfo locInfo = LocationTracker.getLastLocationInfo();
			LatLng ll = new LatLng(locInfo.getLocation().getLatitude(), locInfo.getLocation().getLongitude());

			// Removing the previous marker first keeps a single arrow on the map.
			if (myLocationMarker != null) {
				myLocationMarker.remove();
			}

			// desenha flecha
			MarkerOptions repMarker = new MarkerOptions().position(ll).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.arrow));
			myLocationMarker = map.addMarker(repMarker);
		}
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Fires for every touch, key or trackball event before it is dispatched, so a tap on the
		// my-location button clears the flag here and onMyLocationButtonClick sets it again.
		followMyLocation = false;
	}

	public void onMyLocationButtonClick(View v) {
		followMyLocation = true;

		// forces camera to center last loc.
		LastLocationInfo locInfo = LocationTracker.getLastLocationInfo();
		if (locInfo != null && locInfo.getLocation() != null && map != null) {

			// Never zooms out: a current zoom of 12 animates to 15, while a current zoom of 17
			// stays at 17.
			float zoom = 15;
			float currentZoom = map.getCameraPosition().zoom;
			if (currentZoom >= 15) {
				zoom = currentZoom;
			}

			CameraPosition cpUser = new CameraPosition.Builder()
					.target(new LatLng(locInfo.getLocation().getLatitude(), locInfo.getLocation().getLongitude())).zoom(zoom).build();
			if (cpUser != null) {
				map.animateCamera(CameraUpdateFactory.newCameraPosition(cpUser));
			}
		}

		EventTracker.getInstance(this).trackEvent(EventCategory.MAP, EventAction.ACTION_BUTTON_PRESS,
				EventLabel.LABEL_SHOW_MY_LOCATION);
	}

	public void onRechargeButtonClick(View v) {
		EventTracker.getInstance(this).trackEvent(EventCategory.MAP, EventAction.ACTION_BUTTON_PRESS,
				EventLabel.LABEL_MAP_RECHARGE_BUTTON);

		// SINGLE_TOP reuses the recharge screen if it is already on top instead of stacking a
		// second copy.
		RecargaMainActivity_.intentBuilder(this).flags(Intent.FLAG_ACTIVITY_SINGLE_TOP).start();
	}

	@Override
	public void onCameraChange(CameraPosition cpUser) {
		if (map != null) {

			final LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;

			final double south = latLngBounds.northeast.latitude;
			final double west = latLngBounds.northeast.longitude;
			final double north = latLngBounds.southwest.latitude;
			final double east = latLngBounds.southwest.longitude;

			// The bounds corners are passed to RectangleU.rect in this order and normalized before
			// being published.
			lastViewport = RectangleU.rect(south, west, north, east).normalize();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle b) {
		// Failures while saving state are logged rather than thrown.
		try {
			super.onSaveInstanceState(b);
			b.putBoolean("moveToMyLocation", followMyLocation);

		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	public GoogleMap getMap() {
		return map;
	}

	public void setMap(GoogleMap map) {
		this.map = map;
		if (this.map != null) {
			this.map.getUiSettings().setMyLocationButtonEnabled(!suppressMyLocation);
		}
	}

}
