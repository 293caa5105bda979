package selteno.jbus.stops.navigationDrawer.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;

import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.SessionProvider;
import unnamed.ViewFinder;

/**
 * Binds the session, views and an options menu into UserDetailsFragment.
 */
public final class UserDetailsFragment_ extends UserDetailsFragment implements ViewFinder, InjectionTarget {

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
        if (rootView == null) rootView = inflater.inflate(2130968692, container, false);
        return rootView;
    }

    @Override
    public void g() {
        rootView = null;
        super.g();
    }

    private void initDependencies(Bundle savedInstanceState) {
        InjectionHelper.register(this);
        sessionManager = SessionProvider.getInstance(l());
        e(true);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(ViewFinder finder) {
        cpfView = (TextView) finder.findViewById(R.id.details_cpf);
        nameView = (TextView) finder.findViewById(R.id.user_name);
        emailView = (TextView) finder.findViewById(R.id.details_email);
        birthdateView = (TextView) finder.findViewById(R.id.details_birthday);
        photoView = (ImageView) finder.findViewById(R.id.user_photo);
        phoneView = (TextView) finder.findViewById(R.id.details_phone);
        // Runs only after all six views are bound.
        fillDetails();
    }

    @Override
    public void a(Menu menu, MenuInflater menuInflater) {
        // This fragment's menu items are added before the superclass call.
        menuInflater.inflate(2131820552, menu);
        super.a(menu, menuInflater);
    }
}
