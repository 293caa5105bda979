package app.location3;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import kotlinx.coroutines.channels.SendChannel;

public final class LocationForwarder implements LocationListener {
    public final SendChannel target;

    public LocationForwarder(SendChannel target) {
        this.target = target;
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.target.offer(location);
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
