/*
 * Started service that waits for a location fix and then registers the user's geofence. On
 * creation, if fine or coarse location permission is granted, it builds a GoogleApiClient with a
 * balanced-power request and connects; onConnected then requests updates. Each update tries the
 * registration. The first success removes the updates and stops the service, while a failure keeps
 * updates running to retry on the next fix. geofenceHelper must be set before any update arrives,
 * which BeaconStarterService_ does in onCreate.
 */
package selteno.jbus.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.TimeUnit;

import unnamed.ConfigLoader;
import unnamed.Logger;

/**
 * Beacon starter service.
 */
public class BeaconStarterService extends Service implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status> {

    /**
     * 60000 ms between requested updates. The fastest accepted rate is half of that, 30000 ms.
     */
    public static final long UPDATE_INTERVAL =
            TimeUnit.MINUTES.toMillis(1);
    public static final long FASTEST_INTERVAL =
            BeaconStarterService.UPDATE_INTERVAL / 2;

    /**
     * Set by BeaconStarterService_ before this class's onCreate runs.
     */
    protected ConfigLoader geofenceHelper;

    protected GoogleApiClient googleApiClient;
    protected LocationRequest locationRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        // Either permission is enough. With neither, no client is built and googleApiClient stays
        // null, which onDestroy checks.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            Logger.info("belnorel.system.receiver",
                    "Starting location service");
            buildApiClient();
            connectApiClient();
        } else {
            Logger.info("belnorel.system.receiver",
                    "No permission granted. "
                            + "Not starting location service");
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // The service is started, not bound, so binding yields null.
        return null;
    }

    /**
     * Builds the client with this service as both the connection listener and the failure
     * listener, then prepares the request used once connected.
     */
    protected synchronized void buildApiClient() {
        Logger.info("belnorel.location.beaconStarterService",
                "Building GoogleApiClient");
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API).build();
        createLocationRequest();
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    protected void connectApiClient() {
        // Skips connect while the client is already connected or connecting, since
        // onConnectionSuspended also calls this method.
        if (!(this.googleApiClient.isConnected() ||
                this.googleApiClient.isConnecting())) {
            this.googleApiClient.connect();
        }
    }

    @Override
    public void onConnected(final Bundle bundle) {
        Logger.info("belnorel.location.beaconStarterService",
                "Connected. Requesting location updates");
        // Updates are delivered to this service's onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(final int i) {
        Logger.info("belnorel.location.beaconStarterService",
                "Connection suspended");
        // After reconnecting, onConnected requests updates again.
        connectApiClient();
    }

    @Override
    public void onLocationChanged(final Location location) {
        Logger.info("belnorel.location.beaconStarterService",
                "Location received. Registering user geofence");
        // The fix itself is not passed on. The helper registers the geofence with 0 in the
        // argument that GeofencingService fills from its dwelling counter. A null result is
        // treated as failure.
        if (this.geofenceHelper.registerUserGeofence(this,
                googleApiClient, 0) != null) {
            Logger.info("belnorel.location.beaconStarterService",
                    "Geofence registered. Stopping location updates");
            LocationServices.FusedLocationApi.removeLocationUpdates(this.googleApiClient,
                    this);
            // Updates are removed before stopSelf, which leads to onDestroy disconnecting the
            // client.
            stopSelf();
        } else {
            Logger.warn("belnorel.location.beaconStarterService",
                    "Couldn't register geofence... Will try again");
        }
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        // Only logs; no reconnect is attempted here.
        Logger.info("belnorel.location.beaconStarterService",
                "Connection failed: ConnectionResult.getErrorCode() = "
                        + connectionResult.getErrorCode());
    }

    @Override
    public void onResult(final Status status) {
    }

    @Override
    public void onDestroy() {
        // googleApiClient is null when permission was missing in onCreate. Updates are removed
        // only while connected, before disconnecting.
        if (this.googleApiClient != null) {
            if (this.googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(this.googleApiClient,
                        this);
            }
            this.googleApiClient.disconnect();
        }
        super.onDestroy();
    }
}
