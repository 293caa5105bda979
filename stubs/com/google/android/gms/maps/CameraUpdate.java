/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps is not served here): an opaque change
 * of camera, worked out against the stand-in map's current camera and view size when applied.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Transform {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Transform transform;

    CameraUpdate(Transform transform) {
        this.transform = transform;
    }
}
