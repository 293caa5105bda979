package app.location3;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import iq.r_2;

public final class LocationForwarder implements LocationListener {
    public final r_2 target;

    public LocationForwarder(r_2 target) {
        this.target = target;
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.target.u(location);
    }

    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
