/*
 * Extends PredictionsFragment with the collaborators it needs and with the threading of its calls.
 * initBeans fills predictionCache, adTracker, favoritesManager and notificationsRest before
 * super.onCreate, so they are ready for onCreateView and onViewStateRestored. sendNotification
 * runs on BackgroundExecutor, and the toast methods are posted back to the main looper, because
 * showSendResult is called from that worker thread.
 */
package selteno.jbus.stops.fragment.predictionsFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.notification.NotificationsRest_;
import selteno.jbus.rest.notification.data.NotificationData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import unnamed.PoiManagerProvider;
import unnamed.SessionProvider;
import unnamed.ImageLoaderProvider;

public final class PredictionsFragment_
    extends PredictionsFragment
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier during bean setup and super.onCreate, then puts the
        // previous notifier back.
        OnViewChangedNotifier injectionHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper_);
        initBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(injectionHelper);
    }

    /**
     * Returns null before onCreateView and after onDestroyView() clears contentView_.
     */
    public View findViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Requires getActivity() to be non-null, which holds once the fragment is attached.
     */
    private void initBeans(Bundle state) {
        predictionCache = ImageLoaderProvider.getInstance(getActivity());
        adTracker = PoiManagerProvider.getInstance(getActivity());
        favoritesManager = SessionProvider.getInstance(getActivity());
        notificationsRest = new NotificationsRest_(getActivity());
    }

    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies the registered view listeners only after the parent has handled the view.
        injectionHelper_.notifyViewChanged(this);
    }

    /**
     * Returns at once. The parent's toast runs later on the main thread, which matters because
     * sendNotification calls this from a background thread.
     */
    public void showSendResult(final boolean sucessful) {
        handler_.post(new Runnable() {

            public void run() {
                PredictionsFragment_.super.showSendResult(sucessful);
            }

        });
    }

    public void onMessageError(final String message) {
        handler_.post(new Runnable() {

            public void run() {
                PredictionsFragment_.super.onMessageError(message);
            }

        });
    }

    /**
     * Returns at once. The parent's network call runs on BackgroundExecutor, and any Throwable it
     * throws is handed to the default uncaught exception handler instead of being dropped.
     */
    public void sendNotification(final NotificationData notification) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    PredictionsFragment_.super.sendNotification(notification);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }


}
