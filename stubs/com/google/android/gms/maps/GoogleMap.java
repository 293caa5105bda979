/*
 * Stand-in for Google Maps' GoogleMap (play-services-maps is not served here): keeps markers,
 * polylines, the camera and the listeners in memory; no rendering but the opened info window, which
 * lies in the map's view. Camera moves take effect at once
 * and the camera change listener runs on the main looper afterwards, as the real map reports it
 * after a frame. The map counts as loaded on the first main-looper turn after it is made: the
 * camera change listener then hears the first position and the OnMapLoadedCallback runs. The view
 * size for the Projection and for fitted bounds is the map fragment's view once laid out, else the
 * screen's.
 *
 * Stand-in only, for tests: clickMarker and clickInfoWindow fire the listeners as a user would;
 * getMarkers and getPolylines list what is on the map. No map taps reach the map click listener.
 */
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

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

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final UiSettings uiSettings = new UiSettings();

    private View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0.0f, 0.0f);
    private int nextMarkerId;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private boolean loaded;

    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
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
        applyCamera(update);
    }

    public final void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public final Projection getProjection() {
        int[] size = viewportSize();
        return new Projection(getCameraPosition(), size[0], size[1], density());
    }

    private void applyCamera(CameraUpdate update) {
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
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                }
            }
        });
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
        return new int[] {Math.max(1, width), Math.max(1, height)};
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
            Polyline polyline = new Polyline();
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
                setInfoWindowView(null);
            }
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
                setInfoWindowView(window);
            }
        }
    }

    private void setInfoWindowView(View window) {
        if (infoWindowView != null && infoWindowView.getParent() != null) {
            ((ViewGroup) infoWindowView.getParent()).removeView(infoWindowView);
        }
        infoWindowView = window;
        if (window != null && view instanceof ViewGroup) {
            ((ViewGroup) view).addView(window);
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

    // ---- listeners ----

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** No map taps happen here: the listener is not kept. */
    public final void setOnMapClickListener(OnMapClickListener listener) {
    }

    @Deprecated
    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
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

    public final void clickInfoWindow(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    // ---- listener types ----

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    @Deprecated
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
