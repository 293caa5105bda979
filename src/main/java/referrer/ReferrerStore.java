package referrer;

import android.content.Context;
import android.text.TextUtils;

/**
 * The app id the in-app messaging library registers with. The host app hands over the name of a
 * string resource that holds its app id; resolve() looks the value up and keeps it, so a later call
 * without a name (a reset after the backend refused the device) registers with the same id. A name
 * that names no resource comes back unchanged, which DeviceRegistration takes as "no app id".
 */
public final class ReferrerStore {
    private static final String FILE = "MDMReferrer";
    private static final String KEY = "appId";

    private ReferrerStore() {
    }

    public static String resolve(Context context, String name) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (TextUtils.isEmpty(name)) {
            return app.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, name);
        }
        int id = app.getResources().getIdentifier(name, "string", app.getPackageName());
        if (id == 0) return name;
        String value = app.getString(id);
        if (TextUtils.isEmpty(value)) return name;
        app.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, value).apply();
        return value;
    }
}
