/*
 * Wraps the stops map activity so that its session provider and user-config REST client are set
 * before the parent's onCreate runs. A view-changed notifier is installed only for the length of
 * onCreate and fired after each setContentView. saveUserConfig is moved onto a background
 * executor. The call order matters: injectFields runs first, then super.onCreate, then the
 * notifier that was installed before is put back.
 */
package selteno.jbus.stops;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import selteno.jbus.rest.userConfig.UserConfigRest_;
import selteno.jbus.rest.userConfig.data.UserConfigData;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import unnamed.SessionProvider;
import org.androidannotations.api.view.HasViews;

public final class ShowVehicleOnStopsMapActivity_
    extends ShowVehicleOnStopsMapActivity
    implements HasViews
{

    /**
     * Owned by this instance; it is the global notifier only between the two replaceNotifier calls
     * in onCreate, and setContentView fires it again later.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
	// replaceNotifier returns the notifier that was installed before, which is restored once
	// creation finishes.
	OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
	injectFields(savedInstanceState);
	super.onCreate(savedInstanceState);
	OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    private void injectFields(Bundle savedInstanceState) {
	// Injection comes before super.onCreate so the parent's onCreate can already use userManager
	// and userConfigRest.
	this.userManager = SessionProvider.getInstance(this);
	this.userConfigRest = new UserConfigRest_(this);
    }

    @Override
    public View findViewById(int id) {
	// HasViews needs the non-generic form of the platform method.
	return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
	super.setContentView(layoutResID);
	// Fires after the content is in place so listeners can look views up through findViewById.
	viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
	super.setContentView(view, params);
	viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
	super.setContentView(view);
	viewInjector.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// onBackPressed runs only while the SDK level is below 5 and only on the first event of a held
	// key (repeat count 0); the event is still passed to super either way.
	int count = SdkVersionHelper.getSdkInt();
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
	// Runs the parent's saveUserConfig as a background executor task, so this method returns
	// before the save is done and gives the caller no result or exception.
	BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

		@Override
		    public void execute() {
		    try {
			ShowVehicleOnStopsMapActivity_.super.saveUserConfig(userConfig);
		    } catch (Throwable e) {
			// Any Throwable, errors included, is handed to the default uncaught exception handler
			// together with the worker thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		    }
		}
	    });
    }

}
