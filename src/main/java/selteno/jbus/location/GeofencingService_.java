/*
 * Subclass that sets geofenceHelper from ConfigLoader_ before the base onCreate runs.
 */
package selteno.jbus.location;

import unnamed.ConfigLoader_;

public final class GeofencingService_
        extends GeofencingService {


    @Override
    public void onCreate() {
        initGeofenceHelper();
        super.onCreate();
    }

    private void initGeofenceHelper() {
        geofenceHelper = ConfigLoader_.getInstance_(this);
    }

}
