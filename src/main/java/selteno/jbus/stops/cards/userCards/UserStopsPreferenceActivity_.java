/*
 * Supplies the REST client and decides which thread runs each stop-loading step. onCreate creates
 * StopsRest_ before the parent's onCreate, which needs it. loadStopsInView, loadStopsInBounds and
 * onStopsLoaded are posted to the main looper, while fetchStops runs its blocking request on
 * BackgroundExecutor, so a camera change goes from the main thread to the background and back to
 * the main thread to draw.
 */
package selteno.jbus.stops.cards.userCards;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.stops.StopsRest_;
import selteno.jbus.rest.stops.data.StopData;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserStopsPreferenceActivity_ extends UserStopsPreferenceActivity implements HasViews {

    /**
     * Receives view-change notifications for this activity; it is the current notifier only while
     * onCreate runs.
     */
    private final OnViewChangedNotifier stateHolder = new OnViewChangedNotifier();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier for the duration of onCreate, so the setContentView
        // calls inside it notify stateHolder, and afterwards restores the notifier that was active
        // before.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(this.stateHolder);
        // Must run before super.onCreate, which hands stopsRest to
        // RestUtils.configureExceptionHandler.
        initStopsRest(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
    }

    private void initStopsRest(Bundle savedInstanceState) {
        this.stopsRest = new StopsRest_(this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.stateHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.stateHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.stateHolder.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // older platform versions do not call onBackPressed themselves
        if ((SdkVersionHelper.getSdkInt() < 5) && keyCode == (KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadStopsInBounds(final CameraPosition pos, final LatLng southWest, final LatLng northEast) {
        // Posting moves the parent's work onto the main thread; the fetchStops call it makes then
        // hands the request to the background executor.
        this.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                UserStopsPreferenceActivity_.super.loadStopsInBounds(pos, southWest, northEast);
            }
        });
    }

    @Override
    public void onStopsLoaded(final List<StopData> result, final CameraPosition pos, final LatLng southWest, final LatLng northEast) {
        // Called from the background fetch; posting lets the parent update the progress bar and
        // the map on the main thread.
        this.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                UserStopsPreferenceActivity_.super.onStopsLoaded(result, pos, southWest, northEast);
            }
        });
    }

    @Override
    public void loadStopsInView() {
        // Posted too, so a call from the camera-change listener runs on a later turn of the main
        // loop instead of inline.
        this.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                UserStopsPreferenceActivity_.super.loadStopsInView();
            }
        });
    }

    @Override
    public void fetchStops(final CameraPosition pos, final LatLng southWest, final LatLng northEast) {
        // run the request in the background
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 3000, "") {

            @Override
            public void execute() {
                // The parent already reports plain exceptions itself; any throwable that still
                // escapes goes to the default uncaught-exception handler.
                try {
                    UserStopsPreferenceActivity_.super.fetchStops(pos, southWest, northEast);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
