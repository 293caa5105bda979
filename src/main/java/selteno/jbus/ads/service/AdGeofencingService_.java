/*
 * Subclass that sets up the tracker and moves geofence handling onto a background executor. init
 * runs in onCreate before the base onCreate, so the tracker is set before any intent arrives.
 * Because onHandleIntent dispatches to this processIntent override, the IntentService worker only
 * queues the task. Throwables go to the default uncaught-exception handler.
 */
package selteno.jbus.ads.service;

import android.content.Intent;

import unnamed.PoiManagerFactory;
import org.androidannotations.api.BackgroundExecutor;

public final class AdGeofencingService_
    extends AdGeofencingService
{
    private void init() {
        locationTracker = PoiManagerFactory.getInstance(this);
    }

    @Override
    public void onCreate() {
        init();
        super.onCreate();
    }

    // Runs the intent handling on a background executor
    @Override
    public void processIntent(final Intent intent) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AdGeofencingService_.super.processIntent(intent);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
