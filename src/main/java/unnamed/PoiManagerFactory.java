package unnamed;

import android.content.Context;

/**
 * Campaign and coupon manager of the coupon screen (CouponsActivity_) and of the ad geofence
 * service (AdGeofencingService_): the app's one PoiManager, so the coupons and fences they see are
 * the ones the map registered.
 */
public final class PoiManagerFactory {

    private PoiManagerFactory() {
    }

    public static PoiManager create(Context context) {
        return PoiManager.getInstance(context);
    }

    public static PoiManager getInstance(Context context) {
        return PoiManager.getInstance(context);
    }
}
