package unnamed;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.GoogleMap;

import selteno.jbus.stops.ShowStopsOnMapActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps the home map's stops and messages fresh: while the home screen is resumed it re-runs the
 * viewport update of the map's current camera every UPDATE_INTERVAL_MS, as a camera change would,
 * so predictions of arriving stops and banner messages do not go stale while the user just looks
 * at the map. It follows the activity's lifecycle by itself and lets go of it when it is
 * destroyed.
 */
public class MapUpdateListener extends MapUpdateHandler implements GenericLifecycleObserver {

    public static final long UPDATE_INTERVAL_MS = 60 * 1000L;

    private final WeakReference<ShowStopsOnMapActivity> activityRef;

    public MapUpdateListener(ShowStopsOnMapActivity activity) {
        super(UPDATE_INTERVAL_MS);
        this.activityRef = new WeakReference<ShowStopsOnMapActivity>(activity);
        activity.getLifecycle().addObserver(this);
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startUpdates();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                startUpdates();
                break;
            case ON_PAUSE:
                stopUpdates();
                break;
            case ON_DESTROY:
                stopUpdates();
                source.getLifecycle().removeObserver(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMapUpdate() {
        ShowStopsOnMapActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            stopUpdates();
            return;
        }
        GoogleMap map = activity.getMap();
        if (map != null) {
            activity.onCameraChange(map.getCameraPosition());
        }
    }
}
