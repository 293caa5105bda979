package selteno.jbus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.BackendStandIn;

/**
 * The parts of the device that Robolectric leaves to the test: the system's permission screen and the passing of
 * time while the app's background calls run.
 */
public final class Host {

    private Host() {
    }

    /**
     * The set-up the app's tests share, as a JUnit rule: the backend stand-in, up for each test and closed after
     * it, the app and its location manager.
     */
    public static final class Setup implements TestRule {
        public final BackendStandIn backend;
        public final Application app = RuntimeEnvironment.getApplication();
        public final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        public Setup() {
            try {
                backend = new BackendStandIn();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Statement apply(final Statement test, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    try (BackendStandIn up = backend.start()) {
                        test.evaluate();
                    }
                }
            };
        }
    }

    /**
     * Answers the activity's pending permission requests as the system would, from what is granted; until
     * answered, Android ends any further request of the activity as denied.
     */
    public static void answerPermissionRequests(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request;
        while ((request = shadow.getNextStartedActivityForResult()) != null) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
                continue;
            }
            String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                results[i] = activity.checkSelfPermission(names[i]);
            }
            Intent answer = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            shadow.receiveResult(request.intent, Activity.RESULT_OK, answer);
        }
    }

    /** A device that lets the app locate it and has an ANDROID_ID (Robolectric's settings start without one). */
    public static void locatableDeviceWithId() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppUtil.updateAndSave(app);
    }

    /** Moves the device: the framework's LocationManager reports a GPS fix there to its listeners. */
    public static void moveDeviceTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper, answering permission requests, until the condition holds (30 s at most). */
    public static void waitFor(Activity activity, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            answerPermissionRequests(activity);
            Thread.sleep(50);
        } while (!condition.getAsBoolean() && System.nanoTime() < end);
    }
}
