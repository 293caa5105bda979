package selteno.jbus.stops.navigationDrawer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AvailabilityServiceFactory;
import unnamed.BackgroundExecutor;
import unnamed.InjectionHelper;
import unnamed.SessionProvider;
import unnamed.ViewFinder;

public final class NavigationDrawerFragment_
    extends NavigationDrawerFragment
    implements ViewFinder
{

    private View rootView;
    private final InjectionHelper injectionState = (new InjectionHelper());
    private Handler mainHandler;

    public NavigationDrawerFragment_() {
        // Bound to the main looper so posted work runs on the UI thread whatever thread posts it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void a_(Bundle savedInstanceState) {
        // Swaps in this fragment's injection state for the setup and restores the outer one
        // afterwards, so nested injection keeps its own state.
        InjectionHelper parentInjectionState = InjectionHelper.replace(injectionState);
        injectDependencies(savedInstanceState);
        super.a_(savedInstanceState);
        InjectionHelper.replace(parentInjectionState);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after g() clears the root view.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void g() {
        rootView = null;
        super.g();
    }

    private void injectDependencies(Bundle bundle) {
        userSession = SessionProvider.getSessionManager(l());
        appSettings = AvailabilityServiceFactory.create(l());
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        injectionState.inject(this);
    }

    @Override
    public void refreshDrawerItems() {
        // Always posted, even from the main thread, so callers on any thread can request a
        // refresh. The rebuild runs later, not during this call.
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
        // Runs on BackgroundExecutor under the "disponibilidadeRecarga" key with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "disponibilidadeRecarga") {

            @Override
            public void execute() {
                try {
                    NavigationDrawerFragment_.super.onRechargeChecked();
                } catch (Throwable throwable) {
                    // Errors go to the default uncaught-exception handler rather than being
                    // dropped inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        }
);
    }
}
