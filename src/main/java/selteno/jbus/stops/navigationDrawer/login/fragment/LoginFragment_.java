/*
 * Subclass that inflates fragment_login and connects its two buttons to the sign-in methods.
 * onCreate registers this fragment on its own view notifier. onViewCreated then fires
 * onViewChanged, which attaches the click handlers.
 */
package selteno.jbus.stops.navigationDrawer.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.R;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class LoginFragment_ extends LoginFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier during setup, so the registration in initDependencies
        // attaches to it, then restores the previous notifier.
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
        // Inflates fragment_login only when the parent class returns no view.
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_login, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the root, so findViewById returns null until the view is created again.
        rootView = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        // Nothing is injected here; the only step is registering for the view callback.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which is where the buttons are bound.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        View viewById = finder.findViewById(R.id.signInGoogleBtn);
        // Buttons missing from the layout are skipped instead of causing a failure.
        if (viewById != null) {
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signInWithGoogle();
                }
            });
        }

        viewById = finder.findViewById(R.id.signInFacebookBtn);
        if (viewById != null) {
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signInWithFacebook();
                }
            });
        }
    }
}
