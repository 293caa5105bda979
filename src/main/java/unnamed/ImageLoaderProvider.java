package unnamed;

import android.content.Context;

/**
 * Hands the app's shared ImageLoader to the fragments that show network images (ad banners in the
 * predictions list, coupon art).
 */
public final class ImageLoaderProvider {

    private ImageLoaderProvider() {
    }

    public static ImageLoader getInstance(Context context) {
        return ImageLoader.getInstance(context);
    }

    /**
     * Same as getInstance.
     */
    public static ImageLoader get(Context context) {
        return getInstance(context);
    }
}
