/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps is not served here): remembers
 * where the marker image comes from (a resource id or a bitmap) so a test can tell icons apart;
 * nothing is decoded or drawn.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    static final int KIND_RESOURCE = 1;
    static final int KIND_BITMAP = 2;

    private final int kind;
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int kind, int resourceId, Bitmap bitmap) {
        this.kind = kind;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Stand-in only: the drawable resource id given to fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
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
        return kind == other.kind && resourceId == other.resourceId && bitmap == other.bitmap;
    }

    @Override
    public int hashCode() {
        int result = kind;
        result = 31 * result + resourceId;
        return 31 * result + System.identityHashCode(bitmap);
    }

    @Override
    public String toString() {
        return kind == KIND_RESOURCE ? "BitmapDescriptor{resource=0x" + Integer.toHexString(resourceId) + "}"
                : "BitmapDescriptor{bitmap=" + bitmap + "}";
    }
}
