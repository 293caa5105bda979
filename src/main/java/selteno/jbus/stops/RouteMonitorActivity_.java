/*
 * Subclass that wires RouteMonitorActivity to services, intent extras, views and threads. onCreate
 * sets the alarm manager, session provider, the three REST clients and the extras before the
 * parent's onCreate runs, then sets the layout. Setting the layout notifies onViewChanged, which
 * binds the view fields, adds the street-view touch listener and only then calls initialize, so
 * initialize sees views and extras already in place. The three load and send methods are queued on
 * a background executor, and the handlers that touch views or show toasts are posted to the main
 * thread.
 */
package selteno.jbus.stops;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.rest.notification.NotificationsRest_;
import selteno.jbus.rest.notification.data.NotificationData;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.predictions.data.VehicleData;
import selteno.jbus.rest.stops.StopsRest_;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.vehicles.VehiclesRest_;
import selteno.jbus.rest.vehicles.data.VehiclePredictions;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class RouteMonitorActivity_
    extends RouteMonitorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier this instance registers with; setContentView fires it.
     */
    private final OnViewChangedNotifier injectionState = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the listener registration in injectServices go to this instance's
        // notifier; the previous notifier is restored after the parent's onCreate.
        final OnViewChangedNotifier savedInjectionState = OnViewChangedNotifier.replaceNotifier(injectionState);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(savedInjectionState);
        // Runs after the restore; through setContentView below it triggers onViewChanged and so
        // initialize.
        setContentView(R.layout.activity_route_monitor_2);
    }

    private void injectServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Everything set here must exist before initialize: the REST clients get their error
        // handlers there, and service and vehicle are checked there.
        alarmManager = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
        dialogProvider = SessionProvider.get(this);
        stopsRest = new StopsRest_(this);
        notificationsRest = new NotificationsRest_(this);
        vehiclesRest = new VehiclesRest_(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView form rebinds the view fields and reruns initialize through
        // onViewChanged.
        injectionState.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionState.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionState.notifyViewChanged(((HasViews) this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5 a first back press is routed to onBackPressed; repeats are not.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    /**
     * Binds each view by id, then hooks street-view taps to the parent's handler; initialize comes
     * last because it reads these fields.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        countView = ((TextView) finder.findViewById(R.id.count));
        messageLayout = ((LinearLayout) finder.findViewById(R.id.message_layout));
        mainContent = finder.findViewById(R.id.main_content);
        progressBar = ((ProgressBar) finder.findViewById(R.id.progress_bar));
        prefixView = ((TextView) finder.findViewById(R.id.prefix));
        mapLayout = ((LinearLayout) finder.findViewById(R.id.streetview_layout));
        mnemonicView = ((TextView) finder.findViewById(R.id.mnemonic));
        containerView = ((ViewGroup) finder.findViewById(R.id.frame));
        stopsList = ((ListView) finder.findViewById(R.id.stops_list));
        streetView = ((ImageView) finder.findViewById(R.id.streetview));
        statusView = ((TextView) finder.findViewById(R.id.status));
        if (streetView!= null) {
            streetView.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return RouteMonitorActivity_.this.handleStreetViewTouch(view, motionEvent);
                }
            });
        }
        initialize();
    }

    /**
     * Only keys present in the extras overwrite the fields; absent keys leave them as they were.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("selteno.jbus..stop")) {
                stop = ((StopData) extras_.getSerializable("selteno.jbus..stop"));
            }
            if (extras_.containsKey("selteno.jbus.selected.vehicle")) {
                vehicle = ((VehicleData) extras_.getSerializable("selteno.jbus.selected.vehicle"));
            }
            if (extras_.containsKey("selteno.jbus.selected.service")) {
                service = ((ServiceData) extras_.getSerializable("selteno.jbus.selected.service"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void onMessageError(final String message) {
        // Posted to the main thread because REST errors can arrive from the background loaders.
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                RouteMonitorActivity_.super.onMessageError(message);
            }

        });
    }

    @Override
    public void showNotificationResult(final boolean value) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                RouteMonitorActivity_.super.showNotificationResult(value);
            }

        });
    }

    @Override
    public void setProgressVisible(final boolean value) {
        uiHandler.post(new Runnable() {


            @Override
            public void run() {
                RouteMonitorActivity_.super.setProgressVisible(value);
            }

        });
    }

    @Override
    public void onPredictionsLoaded(final VehiclePredictions predictions) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                RouteMonitorActivity_.super.onPredictionsLoaded(predictions);
            }

        });
    }

    @Override
    public void onStopsLoaded(final List<StopData> list, final VehiclePredictions predictions) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                RouteMonitorActivity_.super.onStopsLoaded(list, predictions);
            }

        });
    }

    @Override
    public void sendNotification(final NotificationData notification) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    RouteMonitorActivity_.super.sendNotification(notification);
                } catch (Throwable exception) {
                    // Any error is passed to the default uncaught-exception handler instead of
                    // being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void loadStops(final long service_id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    RouteMonitorActivity_.super.loadStops(service_id);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void loadPredictions(final long service_id, final String vehicle_mnemonic) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    RouteMonitorActivity_.super.loadPredictions(service_id, vehicle_mnemonic);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

}
