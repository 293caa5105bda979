/*
 * Read-only bean for a splash ad's active flag, image URL, time value and background colour. It
 * also caches itself in private SharedPreferences as Gson JSON. setSplashData stores an instance
 * and getSplashAdData reads it back. Both use the same preferences file name and value key, and
 * must keep them identical.
 */
package selteno.jbus.rest.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SplashAdData {

    private boolean active;
    private String imgUrl;
    private long time;
    private String bgcolor;

    public boolean isActive() {
        return active;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getTime() {
        return time;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public static SplashAdData getSplashAdData(Context ctx) {
        final String KEY_TAG = "splashAdKey";
        final String VAL_TAG = "splashAdVal";

        // When nothing has been stored yet, an empty instance is returned rather than null. Its
        // fields are active false, null strings and time 0.
        SharedPreferences sharedPrefs = ctx.getSharedPreferences(KEY_TAG, Context.MODE_PRIVATE);
        String storedValue = sharedPrefs.getString(VAL_TAG, null);
        SplashAdData result = new SplashAdData();
        if (storedValue != null) {
            // Gson fills the private fields directly, since the class has no setters.
            result = new Gson().fromJson(storedValue, SplashAdData.class);
        }
        return result;
    }

    public static void setSplashData(Context ctx, SplashAdData data) {
        final String KEY_TAG = "splashAdKey";
        final String VAL_TAG = "splashAdVal";

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(KEY_TAG, Context.MODE_PRIVATE);
        String storedValue = new Gson().toJson(data);
        // apply() writes the preference asynchronously. A read straight afterwards still sees the
        // new value through the in-memory SharedPreferences.
        sharedPrefs.edit().putString(VAL_TAG, storedValue).apply();
    }
}
