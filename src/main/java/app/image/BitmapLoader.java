package app.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Large icon of a plain push notification of the in-app messaging library: downloaded and kept
 * like the carousel's images ({@link app.images.BitmapLoader}), under the notification's id.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(Context context, String url, String notificationId) {
        return app.images.BitmapLoader.fetchLargeIcon(context, url, notificationId);
    }
}
