package unnamed;

import android.content.Context;

import selteno.jbus.user.AddressRegisterUtil;
import selteno.jbus.user.AppConfig;

/**
 * Prepares the user's places when the process starts, right after the session is set: it reads
 * the signed-in user's home and work addresses and favourite stops and services (which opens the
 * favourites database, creating it on the first run) and passes them to ConfigManager for any
 * screen already listening. A failure is logged and the app starts anyway.
 */
public final class PlacesInitializer {

    private PlacesInitializer() {
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            AppConfig config = AddressRegisterUtil.getRegisteredAppConfig(appContext);
            ConfigManager.notifyConfigChanged(config);
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
        }
    }
}
