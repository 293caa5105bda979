package adutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The fallback for an app-store link ("market" or "amzn") when no store app takes it: the same
 * page on the store's web site, in a browser. Throws ActivityNotFoundException (a
 * RuntimeException) when no browser takes it either.
 */
public final class UriOpener {
    private UriOpener() {
    }

    public static void open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static Uri webPage(Uri uri) {
        String query = uri.getEncodedQuery();
        String suffix = query == null ? "" : "?" + query;
        if ("amzn".equals(uri.getScheme())) {
            return Uri.parse("https://www.amazon.com/gp/mas/dl/android" + suffix);
        }
        String path = uri.getEncodedAuthority() == null ? "" : uri.getEncodedAuthority();
        if (uri.getEncodedPath() != null) {
            path += uri.getEncodedPath();
        }
        return Uri.parse("https://play.google.com/store/apps/" + path + suffix);
    }
}
