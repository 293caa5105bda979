/*
 * Wires Splash to its views and its REST client. onCreate swaps in its own notifier so that inject
 * registers this activity with it, then puts the old notifier back and sets the layout. Each
 * setContentView override notifies the listener, and onViewChanged binds the two views and calls
 * start. The splash flow therefore starts inside onCreate, right after the layout is set.
 */
package selteno.jbus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import selteno.jbus.rest.pushNotifications.PushNotificationsRest_;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class Splash_
    extends Splash
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier _injection = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced. That notifier is put back after
        // super.onCreate, so later registrations do not go to this one.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(_injection);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.splash);
    }

    private void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The REST client is created before the layout is set, so it already exists when start
        // runs.
        pushNotifications = new PushNotificationsRest_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        _injection.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        _injection.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        _injection.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        // HasViews needs the non-generic form of the platform method.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        splashBackground = finder.findViewById(R.id.splash_back);
        splashImage = (ImageView) finder.findViewById(R.id.splash_image);
        start();
    }

}
