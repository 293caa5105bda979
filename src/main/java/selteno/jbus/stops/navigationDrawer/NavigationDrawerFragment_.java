/*
 * Subclass of the drawer fragment that supplies its dependencies and thread handling: onCreate
 * assigns userSession and appSettings before the parent's onCreate runs. refreshDrawerItems is
 * re-posted to the main looper, so a call from any thread updates the adapter on the UI thread,
 * and onRechargeChecked runs the parent method on a background executor. The root view is kept
 * from onCreateView to onDestroyView to serve findViewById.
 */
package selteno.jbus.stops.navigationDrawer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AvailabilityServiceFactory;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class NavigationDrawerFragment_
    extends NavigationDrawerFragment
    implements HasViews
{

    private View rootView;
    private final OnViewChangedNotifier injectionState = (new OnViewChangedNotifier());
    private Handler mainHandler;

    public NavigationDrawerFragment_() {
        // Bound to the main looper, so posted work runs on the UI thread regardless of the calling
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the swap only covers this
        // call.
        OnViewChangedNotifier parentInjectionState = OnViewChangedNotifier.replaceNotifier(injectionState);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parentInjectionState);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView() clears the root view.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle bundle) {
        userSession = SessionProvider.getSessionManager(getActivity());
        appSettings = AvailabilityServiceFactory.create(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        injectionState.notifyViewChanged(this);
    }

    @Override
    public void refreshDrawerItems() {
        // The parent's isAdded and activity checks run when the posted task executes, not when it
        // is queued.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                NavigationDrawerFragment_.super.refreshDrawerItems();
            }

        }
);
    }

    @Override
    public void onRechargeChecked() {
        // Tasks sharing this serial key run one after another; anything thrown is handed to the
        // default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "disponibilidadeRecarga") {

            @Override
            public void execute() {
                try {
                    NavigationDrawerFragment_.super.onRechargeChecked();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }
}
