/*
 * Contract for location backends, where every operation returns a Task and the two request methods
 * may throw ClassLoadException. Updates are registered and removed either through a
 * LocationUpdateCallback run on a Looper or through a PendingIntent. The remaining calls fetch the
 * last or current location, the latter cancellable by a token, or flush.
 */
package app.brabevik;

import android.app.PendingIntent;
import android.os.Looper;

import app.location3.LocationUpdateCallback;
import app.request.LocationRequestParams;
import app.tasks.ClassLoadException;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

public interface LocationClient {
    Task requestLocationUpdates(LocationRequestParams locationRequest, LocationUpdateCallback locationCallback, Looper looper) throws ClassLoadException;

    Task requestLocationUpdatesPending(LocationRequestParams locationRequest, PendingIntent pendingIntent) throws ClassLoadException;

    Task removeLocationUpdatesCallback(LocationUpdateCallback locationCallback);

    Task removeLocationUpdates(PendingIntent pendingIntent);

    Task getLastLocation();

    Task getCurrentLocation(int priority, CancellationToken cancellationToken);

    Task flushLocations();
}
