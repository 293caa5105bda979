package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The "rate the app / share the app" prompt of the map (MapFragment): whether the user already
 * rated or shared the app, how many times the app was launched (the prompt comes every fifth
 * launch), the store page and the share message. Kept in the preferences file
 * "cittabus.app_rating".
 */
public final class AppRating {

    static final String PREFERENCES_NAME = "cittabus.app_rating";
    static final String KEY_RATED = "rated";
    static final String KEY_SHARED = "shared";
    static final String KEY_LAUNCH_COUNT = "launch_count";

    private static final String MARKET_URL = "market://details?id=";
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    private AppRating() {
    }

    /**
     * Opens the app's store page (the web page when no store app is installed) and remembers that
     * the user went there.
     */
    public static void openRatingPage(Context context) {
        preferences(context).edit().putBoolean(KEY_RATED, true).apply();
        String packageName = context.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_URL + packageName));
        if (!(context instanceof Activity)) {
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException e2) {
                ErrorLogger.log(e2);
            }
        }
    }

    /**
     * @return a plain text message recommending the app, with its store link
     */
    public static Intent createShareIntent(Context context) {
        return ShareIntents.createAppShareIntent(context);
    }

    /**
     * The user said the app was shared already: the prompt is not shown again.
     */
    public static void markShared(Context context) {
        preferences(context).edit().putBoolean(KEY_SHARED, true).apply();
    }

    /**
     * @return true once the user opened the store page or said the app was shared
     */
    public static boolean wasRated(Context context) {
        SharedPreferences preferences = preferences(context);
        return preferences.getBoolean(KEY_RATED, false) || preferences.getBoolean(KEY_SHARED, false);
    }

    public static int getLaunchCount(Context context) {
        return preferences(context).getInt(KEY_LAUNCH_COUNT, 0);
    }

    /**
     * Counts one launch of the app (ShareIntents.register, from Splash).
     */
    static void countLaunch(Context context) {
        SharedPreferences preferences = preferences(context);
        preferences.edit().putInt(KEY_LAUNCH_COUNT, preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply();
    }

    static String storeLink(Context context) {
        return STORE_WEB_URL + context.getPackageName();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
