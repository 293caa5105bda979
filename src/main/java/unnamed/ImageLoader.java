package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.androidannotations.api.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads images from the network (through Picasso, which caches them) for the screens: into an
 * ImageView (load, displayImage: coupon art, ad banners) or as a Bitmap handed to an
 * ImageCallback (the map's POI icons).
 * <p>
 * The user's photo is kept in a file of the app (load(context, fileName, view, url, refresh)):
 * it is shown from the file when there is one, and downloaded again (and the file rewritten)
 * when there is none or the caller asks for a refresh, e.g. right after a login.
 */
public class ImageLoader {

    private static final String LOG = "cittabus.ImageLoader";

    /**
     * Receives a loaded image on the main thread. Nothing is called when the image cannot be
     * loaded.
     */
    public interface ImageCallback {
        void onImageLoaded(Bitmap image);
    }

    private static ImageLoader instance;

    /**
     * Picasso only keeps weak references to its targets; the pending ones are held here until
     * they are done.
     */
    private static final Set<Target> pendingTargets = Collections.synchronizedSet(new HashSet<Target>());

    protected final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Loads the image at url and hands it to callback. A null or empty url loads nothing. It may
     * be called from any thread (the map asks from its background viewport update); Picasso is
     * asked on the main thread, which it requires.
     */
    public void load(final String url, final ImageCallback callback) {
        if (isEmpty(url) || callback == null) {
            return;
        }
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                callback.onImageLoaded(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pendingTargets.remove(this);
                Log.w(LOG, "image not loaded");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pendingTargets.add(target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Picasso.with(context).load(url).into(target);
            }
        });
    }

    /**
     * Shows the image at url in the view. A null or empty url clears the view.
     */
    public void load(String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (isEmpty(url)) {
            Picasso.with(context).cancelRequest(view);
            view.setImageDrawable(null);
            return;
        }
        Picasso.with(context).load(url).into(view);
    }

    /**
     * Same as load(url, view).
     */
    public void displayImage(String url, ImageView view) {
        load(url, view);
    }

    /**
     * Same as load(context, fileName, view, url, false).
     */
    public static void load(Context context, String fileName, ImageView view, String url) {
        load(context, fileName, view, url, false);
    }

    /**
     * Shows an image kept in the app's file fileName (e.g. "user_photo.jpg"). The file is shown
     * when it exists and refresh is false; otherwise the image is fetched from url (a web
     * address, or a path on the device), shown, and written to the file for the next time.
     */
    public static void load(Context context, final String fileName, final ImageView view, String url,
            boolean refresh) {
        final Context appContext = context.getApplicationContext();
        final File file = new File(appContext.getFilesDir(), fileName);

        if (!refresh && file.exists() && file.length() > 0) {
            // The file may be rewritten under the same name, so it is not taken from the memory
            // cache.
            Picasso.with(appContext).load(file).memoryPolicy(MemoryPolicy.NO_CACHE).into(view);
            return;
        }
        if (isEmpty(url)) {
            return;
        }

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                view.setImageBitmap(bitmap);
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        save(bitmap, file);
                    }
                });
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pendingTargets.remove(this);
                Log.w(LOG, "image for " + fileName + " not loaded");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        pendingTargets.add(target);
        if (url.startsWith("/")) {
            Picasso.with(appContext).load(new File(url)).into(target);
        } else {
            Picasso.with(appContext).load(url).into(target);
        }
    }

    private static void save(Bitmap bitmap, File file) {
        File partial = new File(file.getPath() + ".part");
        OutputStream out = null;
        try {
            out = new FileOutputStream(partial);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            out = null;
            if (!partial.renameTo(file)) {
                Log.w(LOG, "could not write " + file);
            }
        } catch (IOException e) {
            Log.w(LOG, "could not write " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            partial.delete();
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
