package unnamed;

import android.content.Context;

/**
 * Generated-style accessor of the PoiManager bean. PoiManager is one instance per process
 * (PoiManager.getInstance), so this hands out that same instance: the home map, the stop details
 * and the coupon screens share one set of campaigns, geofences and coupons.
 */
public final class PoiManager_ {

    private PoiManager_() {
    }

    public static PoiManager getInstance_(Context context) {
        return PoiManager.getInstance(context);
    }

    /**
     * Same as getInstance_ (the name the coupon screen calls).
     */
    public static PoiManager getInstance(Context context) {
        return getInstance_(context);
    }
}
