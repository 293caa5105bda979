/*
 * Injects the REST clients and managers before the base onCreate runs, and moves selected methods
 * onto other threads. loadStopDetails and sendUserConfig run through BackgroundExecutor.
 * showWarningBox, showPredictions and onMessageError are posted to a main-looper Handler, so a
 * background load delivers its results on the UI thread. A view-change notification after
 * setContentView leads to showWarningBox.
 */
package selteno.jbus.stops;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.message.MessageRest_;
import selteno.jbus.rest.predictions.PredictionsRest_;
import selteno.jbus.rest.predictions.data.PredictionsData;
import selteno.jbus.rest.stops.StopsRest_;
import selteno.jbus.rest.userConfig.UserConfigRest_;
import selteno.jbus.rest.userConfig.data.UserConfigData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import unnamed.PoiManager_;
import unnamed.SessionProvider;
import unnamed.RestConfigurator_;

public final class ShowStopDetailsActivity_
    extends ShowStopDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Installed as the current notifier while onCreate runs, so the listener registration in init_
     * lands on this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run before super.onCreate, which uses adManager, stopsRest and the other
        // fields it sets. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        adManager = PoiManager_.getInstance_(this);
        userManager = SessionProvider.getInstance_(this);
        messageRest = MessageRest_.getInstance_(this);
        restTemplateConfigurator = RestConfigurator_.getInstance_(this);
        // The three REST clients are new instances for each activity, while the managers come from
        // getInstance_.
        userConfigRest = new UserConfigRest_(this);
        predictionsRest = new PredictionsRest_(this);
        stopsRest = new StopsRest_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView notifies onViewChanged(HasViews), which schedules showWarningBox.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when SdkVersionHelper.getSdkInt() is below 5 does the first back event of a press,
        // with repeat count 0, call onBackPressed. The event still goes to super afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    this.onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        showWarningBox();
    }

    @Override
    public void showWarningBox() {
        // Posting defers the attach until the current main-thread work, such as the rest of
        // onCreate, has finished.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ShowStopDetailsActivity_.super.showWarningBox();
            }

        }
        );
    }

    @Override
    public void showPredictions(final PredictionsData predictionsData, final boolean hasNonAccessibleServices) {
        // loadStopDetails calls this from a background thread, so posting makes the progress bar,
        // timer and page updates run on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ShowStopDetailsActivity_.super.showPredictions(predictionsData, hasNonAccessibleServices);
            }

        }
        );
    }

    @Override
    public void onMessageError(final String error) {
        // Posting lets the Toast be shown whatever thread reports the error.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ShowStopDetailsActivity_.super.onMessageError(error);
            }

        }
        );
    }

    @Override
    public void loadStopDetails(final long stopBase) {
        // The body is handed to BackgroundExecutor.execute. Anything it throws goes to the thread's
        // default uncaught-exception handler instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The RuntimeException that the base method rethrows after clearing messages
                    // lands in the catch below.
                    ShowStopDetailsActivity_.super.loadStopDetails(stopBase);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void sendUserConfig(final UserConfigData data) {
        // Called from onDestroy, so the network send does not run on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShowStopDetailsActivity_.super.sendUserConfig(data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
