/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps is not served here): makes
 * BitmapDescriptors that only record their source.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(BitmapDescriptor.KIND_RESOURCE, resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(BitmapDescriptor.KIND_BITMAP, 0, image);
    }
}
