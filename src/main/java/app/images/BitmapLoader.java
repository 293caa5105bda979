package app.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.config2.ErrorReporter;
import app.inbox.model.GalleryItem;

/**
 * Images of the in-app messaging library's carousel notifications. They are downloaded once, when
 * the push arrives, and kept as files named "CarouselImage" + notification id + item id (or
 * "LargeIcon") in the app's files, so that a later tap on the carousel can rebuild it offline.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    private static File file(Context context, String name) {
        File dir = new File(context.getFilesDir(), "mdm_images");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, name.replaceAll("[^A-Za-z0-9._-]", "_") + ".png");
    }

    /** Downloads the image; null when the URL is empty or the download fails. */
    public static Bitmap download(String url) {
        if (url == null || url.isEmpty()) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static void save(Context context, String name, Bitmap bitmap) {
        if (bitmap == null) return;
        try {
            FileOutputStream out = new FileOutputStream(file(context, name));
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    /** The image kept under name, or null. */
    public static Bitmap loadBitmap(Context context, String name) {
        File f = file(context, name);
        return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
    }

    /** Downloads the large icon and keeps it as "CarouselImage" + notification id + "LargeIcon". */
    public static Bitmap fetchLargeIcon(Context context, String url, String notificationId) {
        Bitmap bitmap = download(url);
        save(context, "CarouselImage" + notificationId + "LargeIcon", bitmap);
        return bitmap;
    }

    public static Bitmap loadIcon(Context context, String url, String notificationId) {
        return fetchLargeIcon(context, url, notificationId);
    }

    /** Downloads each item's picture and keeps it as "CarouselImage" + notification id + item id. */
    public static void fetchImages(Context context, List<GalleryItem> items, String notificationId) {
        for (GalleryItem item : items) {
            save(context, "CarouselImage" + notificationId + item.getId(), download(item.getPicture()));
        }
    }

    public static void preloadImages(Context context, List<GalleryItem> items, String notificationId) {
        fetchImages(context, items, notificationId);
    }
}
