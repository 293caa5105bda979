package selteno.jbus.stops.fragment.predictionsFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.notification.NotificationsRest_;
import selteno.jbus.rest.notification.data.NotificationData;

import unnamed.BackgroundExecutor;
import unnamed.ViewFinder;
import unnamed.InjectionHelper;
import unnamed.PoiManagerProvider;
import unnamed.SessionProvider;
import unnamed.ImageLoaderProvider;

/**
 * Supplies the protected collaborators and moves work between threads: the send runs in the
 * background and the toasts run on the main thread.
 */
public final class PredictionsFragment_
    extends PredictionsFragment
    implements ViewFinder
{

    private View contentView_;
    private final InjectionHelper injectionHelper_ = new InjectionHelper();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Beans are set while injectionHelper_ is current and before the superclass call; the previous
     * helper is restored afterwards.
     */
    public void a_(Bundle savedInstanceState) {
        InjectionHelper injectionHelper = InjectionHelper.replaceCurrent(injectionHelper_);
        initBeans(savedInstanceState);
        super.a_(savedInstanceState);
        InjectionHelper.replaceCurrent(injectionHelper);
    }

    /**
     * Returns null before onCreateView and after g() clears contentView_.
     */
    public View findViewById(int id) {
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    public void g() {
        contentView_ = null;
        super.g();
    }

    private void initBeans(Bundle state) {
        predictionCache = ImageLoaderProvider.getInstance(getActivity());
        adTracker = PoiManagerProvider.getInstance(getActivity());
        favoritesManager = SessionProvider.getInstance(getActivity());
        notificationsRest = new NotificationsRest_(getActivity());
    }

    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectionHelper_.notifyViewChanged(this);
    }

    /**
     * Posted to the main looper because sendNotification calls this from a background thread.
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
     * Runs the send off the main thread. The base method catches Exception, so only other
     * throwables reach the default handler here.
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
