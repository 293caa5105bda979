package unnamed;

import android.content.Context;

import selteno.jbus.CittaBusApplication_;
import selteno.jbus.user.AppConfig;

/**
 * Records that the server now holds the given app configuration (called after the user config
 * was sent successfully): its favorite stops and services are stored as in sync, so they no
 * longer count as pending, and the favorites removed on this device are dropped for good.
 * It works on the favorites database of the running application; before the application has
 * started there is nothing to record. The screens showing the configuration are then told: the
 * drawer (ConfigManager) offers the user locations once the address register is complete, and the
 * home (ActivityRegistry) shows the address cards instead of the register form.
 */
public final class ConfigSaver {

    private ConfigSaver() {
    }

    public static void save(AppConfig appConfig) {
        Context context = CittaBusApplication_.getInstance();
        if (appConfig == null || context == null) {
            return;
        }
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        databaseHelper.removeDeletedStops();
        databaseHelper.removeDeletedServices();
        databaseHelper.saveFavoriteStops(appConfig.getFavoriteStopsList());
        databaseHelper.saveFavoriteServices(appConfig.getFavoriteServicesList());
        ConfigManager.notifyConfigChanged(appConfig);
        ActivityRegistry.setAddressRegisterSaved();
    }
}
