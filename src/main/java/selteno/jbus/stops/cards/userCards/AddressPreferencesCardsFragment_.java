/*
 * Extends the address preferences fragment to set its REST client and session helper in onCreate,
 * to keep the root view for findViewById, and to move work between threads. sendConfig runs the
 * parent's network send on BackgroundExecutor, and onSaveResult posts the parent's UI update to
 * the main looper, so the request runs off the UI thread and the result is shown on it.
 */
package selteno.jbus.stops.cards.userCards;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.userConfig.UserConfigRest_;
import selteno.jbus.rest.userConfig.data.UserConfigData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class AddressPreferencesCardsFragment_
        extends AddressPreferencesCardsFragment
        implements HasViews {

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; findViewById returns null outside that
     * span.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own helper is active while fields are injected and super.onCreate runs, then the
        // previous one is restored. Fields are set before super.onCreate so the base code sees
        // them.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        } else {
            return rootView.findViewById(id);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The reference is dropped before super.onDestroyView runs.
        rootView = null;
        super.onDestroyView();
    }

    private void injectFields(Bundle savedInstanceState) {
        // Uses getActivity, so it relies on the fragment being attached when onCreate runs.
        accountHelper = SessionProvider.get(getActivity());
        configRest = new UserConfigRest_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells whatever is registered on injectionHelper that the views now exist.
        injectionHelper.notifyViewChanged(this);
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onSaveResult(final boolean saved) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Calls the parent's onSaveResult, which touches views and so must run on the main
                // thread.
                AddressPreferencesCardsFragment_.super.onSaveResult(saved);
            }
        });
    }

    @Override
    public void sendConfig(final UserConfigData userConfigData) {
        // Queued with an empty id and serial and zero delay, so the parent's blocking send runs at
        // once on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AddressPreferencesCardsFragment_.super.sendConfig(userConfigData);
                } catch (Throwable e) {
                    // The parent already catches Exception, so mainly Errors reach this handler;
                    // they go to the default uncaught handler rather than staying on the executor
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
