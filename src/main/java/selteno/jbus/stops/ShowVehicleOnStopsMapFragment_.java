/*
 * Extends the map fragment to inject its application and REST clients before the parent's onCreate
 * and to keep the inflated root view for findViewById. It also controls threading: refreshVehicles
 * runs the parent's logic on a background executor, while updateVehicleMarkers, drawRoute and
 * onMessageError post the parent's versions to the main looper. The parent's refreshVehicles calls
 * drawRoute and updateVehicleMarkers through these overrides, so network loading runs off the main
 * thread and every map change runs on it.
 */
package selteno.jbus.stops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.CittaBusApplication_;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.StopsRest_;
import selteno.jbus.rest.vehicles.VehiclesRest_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

public final class ShowVehicleOnStopsMapFragment_
    extends ShowVehicleOnStopsMapFragment
    implements HasViews
{

    private View rootView;
    /**
     * Bound to the main looper, so posts from any thread reach the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
	// Same swap and restore as in the activity; fields are set before super.onCreate.
	OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
	injectFields(savedInstanceState);
	super.onCreate(savedInstanceState);
	OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    /**
     * Returns null before the view exists or after onDestroyView() clears it.
     */
    public View findViewById(int id) {
	if (rootView == null) {
	    return null;
	} else {
	    return rootView.findViewById(id);
	}
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Kept so findViewById works, including for the listeners notified in onViewCreated.
	this.rootView = super.onCreateView(inflater, container, savedInstanceState);
	return rootView;
    }

    public void onDestroyView() {
	// Cleared before the parent's teardown, so lookups from here on return null.
	this.rootView = null;
	super.onDestroyView();
    }

    private void injectFields(Bundle savedInstanceState) {
	this.application = CittaBusApplication_.getInstance();
	// getActivity() is available because onCreate follows onAttach; stopsRest must be set before
	// onCreateView registers its error handler.
	this.vehiclesRest = new VehiclesRest_(getActivity());
	this.stopsRest = new StopsRest_(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	viewInjector.notifyViewChanged(this);
    }

    @Override
    public void updateVehicleMarkers(final List<VehicleData> vehicles) {
	// Returns at once; the markers update, and the timer is rescheduled, later on the main thread.
	mainHandler.post(new Runnable() {

		@Override
		public void run() {
		    ShowVehicleOnStopsMapFragment_.super.updateVehicleMarkers(vehicles);
		}
	    });
    }

    @Override
    public void onMessageError(final String message) {
	mainHandler.post(new Runnable() {

		@Override
		public void run() {
		    ShowVehicleOnStopsMapFragment_.super.onMessageError(message);
		}
	    });
    }

    @Override
    public void drawRoute() {
	// Calls from onMapReady also go through this post, so the route is drawn on a later main-loop
	// pass, not inside the callback.
	mainHandler.post(new Runnable() {

		@Override
		public void run() {
		    ShowVehicleOnStopsMapFragment_.super.drawRoute();
		}
	    });
    }

    @Override
    public void refreshVehicles(final long serviceId) {
	// Each timer tick starts a new background task, and the parent's stop and vehicle requests run
	// there.
	BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

		@Override
		    public void execute() {
		    try {
			ShowVehicleOnStopsMapFragment_.super.refreshVehicles(serviceId);
		    } catch (Throwable e) {
			// Any Throwable is handed to the default uncaught exception handler together with the
			// worker thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		    }
		}
	    });
    }

}
