/*
 * Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is not served here): camera
 * updates for a new target, zoom or position, and for bounds fitted into the view (Web Mercator, as
 * the stand-in Projection).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            throw new NullPointerException("cameraPosition must not be null");
        }
        return new CameraUpdate(new CameraUpdate.Transform() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return cameraPosition;
            }
        });
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(new CameraUpdate.Transform() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Transform() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Transform() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return fit(bounds, width, height, padding, density);
            }
        });
    }

    /** The highest zoom at which the bounds fit into the view less the padding, centred on them. */
    static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
        if (spanLng < 0) {
            spanLng += 360.0;
        }
        double unit = Projection.worldSize(0.0f, density);
        double northY = Projection.latToY(bounds.northeast.latitude, unit);
        double southY = Projection.latToY(bounds.southwest.latitude, unit);
        double spanX = spanLng / 360.0 * unit;
        double spanY = southY - northY;
        double availableWidth = Math.max(1, width - 2 * padding);
        double availableHeight = Math.max(1, height - 2 * padding);
        double zoom = GoogleMap.MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, Math.log(availableWidth / spanX) / Math.log(2.0));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, Math.log(availableHeight / spanY) / Math.log(2.0));
        }
        double centerLat = Projection.yToLat((northY + southY) / 2.0, unit);
        double centerLng = bounds.southwest.longitude + spanLng / 2.0;
        return new CameraPosition(new LatLng(centerLat, centerLng), (float) zoom, 0.0f, 0.0f);
    }
}
