package selteno.jbus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import selteno.jbus.rest.pushNotifications.PushNotificationsRest_;

import unnamed.InjectionHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

public final class Splash_
    extends Splash
    implements ViewFinder, InjectionTarget
{

    private final InjectionHelper _injection = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionHelper previousHelper = InjectionHelper.replace(_injection);
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replace(previousHelper);
        // Setting the layout binds the views and calls start, which begins the splash timing.
        setContentView(R.layout.splash);
    }

    private void inject(Bundle savedInstanceState) {
        InjectionHelper.register(this);
        // Created before the layout is set, so it is ready when start runs.
        pushNotifications = new PushNotificationsRest_(this);
    }

    /**
     * Each overload re-injects, so setting another layout would run start again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        _injection.injectViews(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        _injection.injectViews(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        _injection.injectViews(this);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        // Both views must be bound before start, since the ad path draws into them.
        splashBackground = (View) finder.findViewById(R.id.splash_back);
        splashImage = (ImageView) finder.findViewById(R.id.splash_image);
        start();
    }

}
