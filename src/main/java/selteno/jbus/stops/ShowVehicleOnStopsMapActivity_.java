package selteno.jbus.stops;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.userConfig.UserConfigRest_;
import selteno.jbus.rest.userConfig.data.UserConfigData;

import unnamed.BackPressCounter;
import unnamed.BackgroundExecutor;
import unnamed.InjectionHelper;
import unnamed.SessionProvider;
import unnamed.ViewFinder;

/**
 * Subclass that fills the injected fields before the parent's onCreate and moves saveUserConfig
 * onto a background task.
 */
public final class ShowVehicleOnStopsMapActivity_
    extends ShowVehicleOnStopsMapActivity
    implements ViewFinder
{

    private final InjectionHelper viewInjector = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
	// The previous helper is swapped out here and put back after super.onCreate, so only views
	// bound during this creation use this activity's helper.
	InjectionHelper previousViewInjector = InjectionHelper.a(viewInjector);
	// Fields are set before super.onCreate, so code in the parent's onCreate already sees
	// userManager and userConfigRest.
	injectFields(savedInstanceState);
	super.onCreate(savedInstanceState);
	InjectionHelper.a(previousViewInjector);
    }

    private void injectFields(Bundle savedInstanceState) {
	this.userManager = SessionProvider.a(this);
	this.userConfigRest = new UserConfigRest_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
	super.setContentView(layoutResID);
	// Every setContentView overload rebinds views, since any of them can replace the view tree.
	viewInjector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
	super.setContentView(view, params);
	viewInjector.a(this);
    }

    @Override
    public void setContentView(View view) {
	super.setContentView(view);
	viewInjector.a(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// onBackPressed runs only while the counter is below 5 and only on the first event of a held
	// key (repeat count 0); the event is still passed to super either way.
	int count = BackPressCounter.a();
	if (count < 5) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)
		&&(event.getRepeatCount() == 0)) {
		onBackPressed();
	    }
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    public void saveUserConfig(final UserConfigData userConfig) {
	// The parent's save runs off the caller's thread; any throwable goes to the default uncaught
	// handler instead of vanishing inside the executor.
	BackgroundExecutor.a(new BackgroundExecutor.Task("", 0, "") {

		@Override
		    public void a() {
		    try {
			ShowVehicleOnStopsMapActivity_.super.saveUserConfig(userConfig);
		    } catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		    }
		}
	    });
    }

}
