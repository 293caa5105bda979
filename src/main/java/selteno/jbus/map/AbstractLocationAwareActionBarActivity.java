/*
 * Drives the fused location provider for an activity. onCreate prepares the LocationRequest when a
 * location permission is held, onStart builds a fresh GoogleApiClient, and onResume either
 * restarts updates or connects the client, after which onConnected starts updates once Play
 * services check out. Updates stop in onPause and restart when permission is granted later. Start
 * and stop do nothing until the client is connected and the request exists, so a missing
 * permission simply leaves updates off, and each fix lands in currentLocation for subclasses to
 * use.
 */
package selteno.jbus.map;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import selteno.jbus.AppUtil;
import selteno.jbus.BaseBelnoRelActivity;
import selteno.jbus.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import unnamed.LocationSettingsChecker;
import unnamed.LogUtil;
import unnamed.PermissionRequestCounter;

/**
 * Keeps one GoogleApiClient and, once permission is held, one LocationRequest. Location updates
 * are started only when the client is connected and the request exists. currentLocation holds the
 * latest fix delivered to this activity.
 */
public abstract class AbstractLocationAwareActionBarActivity extends BaseBelnoRelActivity implements LocationListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Stays null while no location permission is held; startLocationUpdates and
	 * stopLocationUpdates treat that null as a signal to do nothing.
	 */
	private LocationRequest mLocationRequest;

    /**
     * Rebuilt in every onStart, so it is non-null by the time onResume and the connection
     * callbacks run.
     */
    private GoogleApiClient mLocationClient;

	/**
	 * Null until the first fix arrives, then replaced by every later one.
	 */
	public Location currentLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onStart builds the client, so it can only prepare the request or ask for
		// permission; no updates start here.
		setupLocation();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // On a first resume the client from onStart is not yet connected, so connect() is called
        // and updates start later in onConnected.
        if (mLocationClient.isConnected()) {
            startLocationUpdates();
        } else {
            mLocationClient.connect();
        }
    }

	@Override
	public void onLocationChanged(Location location) {
		currentLocation = location;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Decide what to do based on the original request code
		switch (requestCode) {

			// 9000 matches the request code passed to getErrorDialog in checkPlayServices, so this
			// branch handles the result of the Play services repair flow.
			case 9000:
				switch (resultCode) {
					case Activity.RESULT_OK:
						LogUtil.log("transitapp.AbstractLocationAwareActionBarActivity", "Google Play Services resolved.");
						super.onActivityResult(requestCode, resultCode, data);
						return;

					// If the user backs out of the repair flow, a message is shown and the
					// activity is closed.
					case Activity.RESULT_CANCELED:
						Toast.makeText(this, "Google Play Services precisa ser instalado.", Toast.LENGTH_SHORT).show();
						finish();
						super.onActivityResult(requestCode, resultCode, data);
						return;

					// Any other result code leaves the inner switch and falls through to the outer
					// default, which still forwards the result to super.
					default:
						break;

				}

			default:
				super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Returns true only when Play services report SUCCESS. For a user-recoverable error the
	 * platform dialog is shown inside ErrorDialogFragment with request code 9000, so its result
	 * reaches onActivityResult; if no dialog is available the activity closes, and non-recoverable
	 * errors return false with nothing shown.
	 */
	protected boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000);
				if (errorDialog != null) {
                    ErrorDialogFragment errorFragment = new ErrorDialogFragment();
                    errorFragment.setDialog(errorDialog);
                    errorFragment.show(getSupportFragmentManager(), "GooglePlayServicesErrorDialog");
				} else {
					Toast.makeText(this, "Este dispositivo não é compatível.", Toast.LENGTH_LONG).show();
					finish();
				}
			}
			return false;
		}
		return true;
	}

    /**
     * Builds the API client and requests the location services API.
     */
    protected synchronized void buildLocationClient() {
        mLocationClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Prepares the LocationRequest only when a permission is held; otherwise it asks for fine
     * location, possibly after an explanatory dialog, and leaves mLocationRequest null until
     * onRequestPermissionsResult calls it again.
     */
    protected void setupLocation() {
        if (hasLocationPermission()) {
            mLocationRequest = new LocationRequest();
            // Asks for a fix every 60000 ms, accepts them no more often than every 15000 ms, and
            // prefers high accuracy.
            mLocationRequest.setInterval(60000L);
            mLocationRequest.setFastestInterval(15000L);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Reached when the user has already refused once; the request is only made again if
            // they press the dialog's button.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(R.string.precisa_de_gps_p_localizacao)
                    .setPositiveButton(R.string.pedir_novamente, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            requestLocationPermission();
                        }
                    });
            // Create the AlertDialog object and show it
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            requestLocationPermission();
        }
    }

    /**
     * Either coarse or fine location counts as permitted, although requestLocationPermission only
     * asks for fine.
     */
    private boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Request code 1 must match the case handled in onRequestPermissionsResult.
     */
    protected void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // On grant the counter is reset and updates are restarted: stop first so an
                // earlier registration is not left behind, then setupLocation creates the request
                // that was null until now, then start, which only takes effect if the client is
                // already connected.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionRequestCounter.reset(this, "permission.key.access_fine_location");
                    stopLocationUpdates();
                    setupLocation();
                    startLocationUpdates();
                } else {
                    // On denial the counter is bumped and read back; while it stays below 3 the
                    // activity just closes, and once it reaches 3 a dialog offers a button that
                    // calls AppUtil.openAppDetailsSettings, with both buttons closing the
                    // activity.
                    PermissionRequestCounter.increment(this, "permission.key.access_fine_location");
                    if (PermissionRequestCounter.getCount(this, "permission.key.access_fine_location") < 3) {
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(R.string.precisa_de_gps_p_localizacao_ir_p_configuracoes)
                                .setPositiveButton(R.string.pedir_novamente, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();

                                        AppUtil.getInstance(getApplicationContext());
                                        AppUtil.openAppDetailsSettings(getApplicationContext());
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        finish();
                                    }
                                })
                                .setCancelable(true);
                        // Create the AlertDialog object and show it
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
                break;
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Updates are removed whenever the activity leaves the foreground; onResume registers them
		// again.
		stopLocationUpdates();
	}

	/**
	 * In response to a request to stop updates, send a request to Location
	 * Services
	 */
	protected void stopLocationUpdates() {
		// Same guard as startLocationUpdates, so nothing is sent while disconnected or without a
		// request.
		if (mLocationClient.isConnected() && mLocationRequest != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
        // A new client replaces the previous one on every start; onResume then connects it.
        buildLocationClient();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

	@Override
	public void onConnected(Bundle connectionHint) {
		// Updates start only when Play services are usable; otherwise checkPlayServices may show
		// its repair dialog.
		if (checkPlayServices()) {
			startLocationUpdates();
		}
	}

	/**
	 * In response to a request to start updates, send a request to Location
	 * Services
	 */
	protected void startLocationUpdates() {
		if (mLocationClient.isConnected() && mLocationRequest != null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, mLocationRequest, this);
			// After the listener is registered, the client is also handed to
			// LocationSettingsChecker on every start.
			LocationSettingsChecker.with(this, mLocationClient).check();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Toast.makeText(this, "Desconectado. Reconecte-se à Internet.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Toast.makeText(this, "Falha na conexão.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Define a DialogFragment to display the error dialog from Google Play
	 * Services.
	 */
	public static class ErrorDialogFragment extends DialogFragment {

		/**
		 * Must be set through setDialog before show(), since onCreateDialog hands back exactly
		 * this instance.
		 */
		private Dialog dialog = null;

		/** Set the dialog to display */
		public void setDialog(Dialog dialog) {
			this.dialog = dialog;
		}

		/*
		 * Returns the dialog to display in the DialogFragment.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return dialog;
		}
	}

}
