/*
 * Reports true only when the app holds coarse or fine location permission and a description record
 * read through the cache source is recent enough; without permission it returns false before
 * touching the database.
 */
package app.busroute;

import android.content.Context;

import app.description.DescriptionEntity;
import app.device2.DeviceUtils;
import app.preferences.PreferenceStore;
import app.source.CacheSource;
import app.sync4.SyncRepository;

public final class LocationPermissionChecker {
    public final Context context;
    public final CacheSource cacheSource;
    public final PreferenceStore preferences;

    public LocationPermissionChecker(Context context, CacheSource cacheSource, PreferenceStore preferences) {
        this.context = context;
        this.cacheSource = cacheSource;
        this.preferences = preferences;
    }

    public final boolean hasFreshLocationPermission() {
        boolean hasLocationPermission = DeviceUtils.hasPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION")
                || DeviceUtils.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION");
        if (!hasLocationPermission) {
            return false;
        }
        // cacheSource must be a SyncRepository or this cast throws; a null record yields false,
        // and a timestamp ahead of the clock gives a negative age that still passes.
        DescriptionEntity latest = (DescriptionEntity) bn.p_2.b0(((SyncRepository) this.cacheSource).database.descriptionDao().delegate.getWithLimit(1));
        // the newest stored record must be younger than about two days
        return latest != null && System.currentTimeMillis() - latest.timestamp < 173144622L;
    }
}
