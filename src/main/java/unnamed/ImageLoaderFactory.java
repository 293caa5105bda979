package unnamed;

import android.content.Context;

/**
 * Hands out the app's ImageLoader.
 */
public class ImageLoaderFactory {

    private ImageLoaderFactory() {
    }

    public static ImageLoader getInstance(Context context) {
        return ImageLoader.getInstance(context);
    }
}
