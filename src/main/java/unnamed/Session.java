package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import selteno.jbus.user.User;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The persistent store behind SessionManager: the device's user (profile, server id and token,
 * login state and time) kept as JSON in a private preferences file, so it survives restarts.
 */
public class Session {

    private static final String KEY_USER = "session.user";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public Session(Context context, String preferencesName) {
        this.preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored user, or null when none is stored or the stored copy cannot be read
     */
    public User readUser() {
        String json = preferences.getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, User.class);
        } catch (JsonParseException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Written at once (commit), so a process that ends right after a login keeps it.
     */
    public void writeUser(User user) {
        if (user == null) {
            preferences.edit().remove(KEY_USER).commit();
        } else {
            preferences.edit().putString(KEY_USER, gson.toJson(user)).commit();
        }
    }
}
