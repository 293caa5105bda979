/*
 * Subclass that injects geofenceHelper from ConfigLoader_ before the base onCreate connects to
 * location services. It also offers a builder for intents that start this class.
 */
package selteno.jbus.location;

import android.content.Context;

import unnamed.ConfigLoader_;
import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class BeaconStarterService_
        extends BeaconStarterService {


    @Override
    public void onCreate() {
        // Must come before super.onCreate, which can start the location updates that use
        // geofenceHelper.
        initGeofenceHelper();
        super.onCreate();
    }

    public static BeaconStarterService_.BeaconStarterServiceBuilder builder(Context context) {
        return new BeaconStarterService_.BeaconStarterServiceBuilder(context);
    }

    private void initGeofenceHelper() {
        geofenceHelper = ConfigLoader_.getInstance_(this);
    }

    public static class BeaconStarterServiceBuilder
            extends ServiceIntentBuilder<BeaconStarterService_.BeaconStarterServiceBuilder> {

        public BeaconStarterServiceBuilder(Context context) {
            super(context, BeaconStarterService_.class);
        }

    }

}
