/*
 * Subclass that supplies the SessionManager, inflates fragment_user_details and binds its views.
 * It also adds an options menu. onCreate looks up the session and turns on options-menu callbacks.
 * After the view is created, onViewChanged binds the six views and calls fillDetails, which fills
 * them in from the session user.
 */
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

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class UserDetailsFragment_ extends UserDetailsFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while registering and restores the previous one once
        // onCreate has finished.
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
        // Inflates fragment_user_details only when the parent class returns no view.
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_user_details, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared, so view lookups return null after the view is destroyed.
        rootView = null;
        super.onDestroyView();
    }

    private void initDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sessionManager = SessionProvider.getInstance(getActivity());
        // Without this call, the fragment manager would never call onCreateOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and fills them.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        cpfView = (TextView) finder.findViewById(R.id.details_cpf);
        nameView = (TextView) finder.findViewById(R.id.user_name);
        emailView = (TextView) finder.findViewById(R.id.details_email);
        birthdateView = (TextView) finder.findViewById(R.id.details_birthday);
        photoView = (ImageView) finder.findViewById(R.id.user_photo);
        phoneView = (TextView) finder.findViewById(R.id.details_phone);
        // Runs only after every view field is assigned, because fillDetails writes into them.
        fillDetails();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Adds the menu_user_details items before calling the parent class's version.
        menuInflater.inflate(R.menu.menu_user_details, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }
}
