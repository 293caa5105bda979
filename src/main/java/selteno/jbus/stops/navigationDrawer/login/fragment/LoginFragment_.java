package selteno.jbus.stops.navigationDrawer.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.R;

import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

/**
 * Binds the Google and Facebook buttons to their sign-in methods once the view exists. No services
 * are injected.
 */
public final class LoginFragment_ extends LoginFragment implements ViewFinder, InjectionTarget {

    private final InjectionHelper annotationHelper = new InjectionHelper();
    private View rootView;

    @Override
    public void a_(Bundle savedInstanceState) {
        // This helper is current only during setup and the superclass call. The previous one is
        // restored afterwards.
        InjectionHelper previousHelper = InjectionHelper.replaceCurrent(annotationHelper);
        initDependencies(savedInstanceState);
        super.a_(savedInstanceState);
        InjectionHelper.replaceCurrent(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after g() clears it.
        return this.rootView == null? null : this.rootView.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.a(inflater, container, savedInstanceState);
        // Inflates the layout when the superclass gives no view.
        if (rootView == null) rootView = inflater.inflate(2130968679, container, false);
        return rootView;
    }

    @Override
    public void g() {
        rootView = null;
        super.g();
    }

    private void initDependencies(Bundle savedInstanceState) {
        InjectionHelper.register(this);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(ViewFinder finder) {
        // A missing button is skipped, so a layout without it still loads.
        View viewById = finder.findViewById(R.id.signInGoogleBtn);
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
