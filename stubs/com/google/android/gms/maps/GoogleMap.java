/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps is not served here): keeps markers,
 * polylines, the camera, the UiSettings flags and the listeners in memory; no rendering. Camera
 * moves take effect at once and their listeners (move started, move, change, idle) run on the main
 * looper afterwards, as the real map reports them after a frame. The map counts as loaded on the
 * first main-looper turn after it is made: the camera listeners then hear the first position and
 * the OnMapLoadedCallback runs. The view size for the Projection and for fitted bounds is the map
 * fragment's view once laid out, else the screen's.
 *
 * Stand-in only, for tests: clickMarker, clickMap, longClickMap, clickInfoWindow and
 * simulateGesture fire the listeners as a user would; getMarkers, getPolylines and
 * getInfoWindowView show what is on the map.
 */
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.internal.MapObjectHost;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap implements MapObjectHost {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();

    private View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0.0f, 0.0f);
    private int nextMarkerId;
    private int nextPolylineId;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private boolean loaded;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private boolean buildingsEnabled = true;
    private boolean indoorEnabled = true;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLoadedCallback onMapLoadedCallback;

    GoogleMap() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onLoaded();
            }
        });
    }

    void setView(View view) {
        this.view = view;
    }

    // ---- camera ----

    public final CameraPosition getCameraPosition() {
        synchronized (this) {
            return camera;
        }
    }

    public final void moveCamera(CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public final void animateCamera(CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    public final void stopAnimation() {
    }

    public final float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public final float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public final Projection getProjection() {
        int[] size = viewportSize();
        return new Projection(getCameraPosition(), size[0], size[1], density());
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    private void applyCamera(CameraUpdate update, final int reason, final CancelableCallback callback) {
        int[] size = viewportSize();
        CameraPosition target = update.transform.apply(getCameraPosition(), size[0], size[1], density());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, target.zoom));
        double lat = Math.max(-Projection.MAX_LATITUDE, Math.min(Projection.MAX_LATITUDE, target.target.latitude));
        final CameraPosition position = new CameraPosition(new LatLng(lat, target.target.longitude), zoom,
                target.tilt, target.bearing);
        synchronized (this) {
            camera = position;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyCameraMoved(reason, position);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    private void notifyCameraMoved(int reason, CameraPosition position) {
        if (onCameraMoveStartedListener != null) {
            onCameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(position);
        }
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    private void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        CameraPosition position = getCameraPosition();
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(position);
        }
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
        OnMapLoadedCallback callback = onMapLoadedCallback;
        onMapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    private int[] viewportSize() {
        int width;
        int height;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            width = view.getWidth();
            height = view.getHeight();
        } else {
            DisplayMetrics metrics = metrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        width = Math.max(1, width - paddingLeft - paddingRight);
        height = Math.max(1, height - paddingTop - paddingBottom);
        return new int[] {width, height};
    }

    private float density() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        if (view != null) {
            return view.getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    // ---- markers, polylines ----

    public final Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        synchronized (this) {
            Marker marker = new Marker("m" + (nextMarkerId++), options, this);
            markers.add(marker);
            return marker;
        }
    }

    public final Polyline addPolyline(PolylineOptions options) {
        synchronized (this) {
            Polyline polyline = new Polyline("pl" + (nextPolylineId++), options, this);
            polylines.add(polyline);
            return polyline;
        }
    }

    public final void clear() {
        synchronized (this) {
            markers.clear();
            polylines.clear();
            infoWindowMarker = null;
        }
    }

    @Override
    public void removeMarker(Marker marker) {
        synchronized (this) {
            markers.remove(marker);
            if (marker.equals(infoWindowMarker)) {
                infoWindowMarker = null;
            }
        }
    }

    @Override
    public void removePolyline(Polyline polyline) {
        synchronized (this) {
            polylines.remove(polyline);
        }
    }

    /**
     * Asks the InfoWindowAdapter for a view as the real map does (getInfoWindow, then
     * getInfoContents); without an adapter only a marker with a title gets a window.
     */
    @Override
    public void showInfoWindow(Marker marker) {
        boolean shown;
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
            shown = window != null || marker.getTitle() != null;
        } else {
            shown = marker.getTitle() != null;
        }
        synchronized (this) {
            if (shown && markers.contains(marker)) {
                infoWindowMarker = marker;
                infoWindowView = window;
            }
        }
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        synchronized (this) {
            if (marker.equals(infoWindowMarker)) {
                infoWindowMarker = null;
            }
        }
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        synchronized (this) {
            return marker.equals(infoWindowMarker);
        }
    }

    /** Stand-in only: the InfoWindowAdapter's view of the open info window (null without one). */
    public final View getInfoWindowView() {
        synchronized (this) {
            return infoWindowMarker != null ? infoWindowView : null;
        }
    }

    /** Stand-in only: the markers on the map, in the order they were added. */
    public final List<Marker> getMarkers() {
        synchronized (this) {
            return new ArrayList<Marker>(markers);
        }
    }

    /** Stand-in only: the polylines on the map, in the order they were added. */
    public final List<Polyline> getPolylines() {
        synchronized (this) {
            return new ArrayList<Polyline>(polylines);
        }
    }

    // ---- settings ----

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public final void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public final boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public final void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public final boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public final boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    // ---- listeners ----

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    @Deprecated
    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        onMyLocationButtonClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Runs on the main looper once the map has loaded; at once (posted) if it already has. */
    public final void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (loaded) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMapLoaded();
                    }
                });
            }
        } else {
            onMapLoadedCallback = callback;
        }
    }

    // ---- stand-in only: user input for tests ----

    /**
     * A tap on the marker: the OnMarkerClickListener runs; unless it returns true, the camera moves
     * to the marker and its info window opens, as the real map does. Returns whether the listener
     * consumed the tap.
     */
    public final boolean clickMarker(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return true;
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
        return false;
    }

    /** A tap on the map away from markers: closes the open info window, then OnMapClickListener. */
    public final void clickMap(LatLng point) {
        synchronized (this) {
            infoWindowMarker = null;
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    public final void longClickMap(LatLng point) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(point);
        }
    }

    public final void clickInfoWindow(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** A tap on the my-location button: the listener runs first and may consume it. */
    public final boolean clickMyLocationButton() {
        return onMyLocationButtonClickListener != null
                && onMyLocationButtonClickListener.onMyLocationButtonClick();
    }

    /** A pan or zoom by the user's fingers: moves the camera with REASON_GESTURE. */
    public final void simulateGesture(CameraUpdate update) {
        applyCamera(update, OnCameraMoveStartedListener.REASON_GESTURE, null);
    }

    // ---- listener types ----

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    @Deprecated
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
