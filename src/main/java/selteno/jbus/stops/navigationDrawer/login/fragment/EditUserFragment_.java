/*
 * Subclass that connects EditUserFragment to its dependencies, its views and its threads. onCreate
 * looks up the WifiManager, UserController and SessionManager and registers for view callbacks.
 * After the view is inflated, onViewChanged binds the fields and buttons and then calls
 * fillFields. showToast is redirected to the main thread, and updateUser is moved to a background
 * executor, so setupUser never blocks the UI.
 */
package selteno.jbus.stops.navigationDrawer.login.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import selteno.jbus.R;
import selteno.jbus.user.UserController_;

import com.evrator.view.EditTextPattern;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class EditUserFragment_ extends EditUserFragment implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during onCreate. onViewCreated notifies them.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private View rootView;
    /**
     * Main-looper handler, so showToast works when called from the background thread used by
     * updateUser.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while dependencies are set up, so the listener
        // registration lands on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after onDestroyView() clears it.
        return this.rootView == null? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_edit_user when the parent class returns no view.
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_edit_user, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All three dependencies are taken from the activity, so this needs the fragment to be
        // attached at onCreate.
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        userController = UserController_.getInstance_(getActivity());
        sessionManager = SessionProvider.getInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Views are looked up by id in rootView. An id that is not in the layout leaves the field
        // null.
        mobileView = (EditTextPattern) finder.findViewById(R.id.user_phone);
        birthdateView = (EditTextPattern) finder.findViewById(R.id.user_birthday);
        emailView = (EditText) finder.findViewById(R.id.user_email);
        nameView = (TextView) finder.findViewById(R.id.user_name);
        cpfView = (EditTextPattern) finder.findViewById(R.id.user_cpf);

        View viewById = finder.findViewById(R.id.save_user);
        // Each button gets its click handler only if it exists in the layout.
        if (viewById != null) {
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveChanges();
                }
            });
        }

        viewById = finder.findViewById(R.id.cancel_edit);
        if (viewById != null) {
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitIfSessionMissing();
                }
            });
        }

        // Runs after all fields are bound, because it writes into them.
        fillFields();
    }

    @Override
    public void showToast(final String message) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                EditUserFragment_.super.showToast(message);
            }
        });
    }

    @Override
    public void updateUser() {
        // The parent class's updateUser runs on a background thread, so the blocking setupUser
        // call stays off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EditUserFragment_.super.updateUser();
                } catch (Throwable e) {
                    // Errors from the background task are passed to the default uncaught-exception
                    // handler instead of disappearing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }
}
