package unnamed;

import android.content.Context;

/**
 * Hands the app's one PoiManager to the fragments that show ad banners (stop predictions) and
 * coupons (grant and list), so they see the campaigns and coupons the other screens loaded.
 */
public final class PoiManagerProvider {

    private PoiManagerProvider() {
    }

    public static PoiManager getInstance(Context context) {
        return PoiManager.getInstance(context);
    }

    /**
     * Same as getInstance.
     */
    public static PoiManager get(Context context) {
        return getInstance(context);
    }
}
