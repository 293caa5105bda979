/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps is not served here): remembers
 * where the marker image comes from (a resource id, a bitmap or a default-marker hue) so a test can
 * tell icons apart; nothing is decoded or drawn.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    static final int KIND_RESOURCE = 1;
    static final int KIND_BITMAP = 2;
    static final int KIND_DEFAULT_MARKER = 3;

    private final int kind;
    private final int resourceId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int kind, int resourceId, Bitmap bitmap, float hue) {
        this.kind = kind;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** Stand-in only: the drawable resource id given to fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** Stand-in only: the bitmap given to fromBitmap, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BitmapDescriptor)) {
            return false;
        }
        BitmapDescriptor other = (BitmapDescriptor) o;
        return kind == other.kind && resourceId == other.resourceId && bitmap == other.bitmap
                && Float.floatToIntBits(hue) == Float.floatToIntBits(other.hue);
    }

    @Override
    public int hashCode() {
        int result = kind;
        result = 31 * result + resourceId;
        result = 31 * result + System.identityHashCode(bitmap);
        return 31 * result + Float.floatToIntBits(hue);
    }

    @Override
    public String toString() {
        switch (kind) {
            case KIND_RESOURCE:
                return "BitmapDescriptor{resource=0x" + Integer.toHexString(resourceId) + "}";
            case KIND_BITMAP:
                return "BitmapDescriptor{bitmap=" + bitmap + "}";
            default:
                return "BitmapDescriptor{defaultMarker hue=" + hue + "}";
        }
    }
}
