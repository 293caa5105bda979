/*
 * On init, installs an exception reporter backed by a new TaskQueue into CoroutineHost; this
 * happens whatever the feature flag says. When FeatureFlags.isEnabled() is false, it stores the
 * application context in AppContextHolder, points StringDecoder at ProviderMapSupplier, and
 * launches a ContextTask on the secondary ServiceLocator instance. The context holder and decoder
 * are set before the launch, so they are in place before the task starts.
 */
package br.com.selteno.belnorel.contentprovider;

import android.content.Context;

import app.data2.CoroutineHost;
import app.data2.ServiceLocator;

import i4.ContextTask;
import i4.ExceptionReporterAdapter;

import app.decode.StringDecoder;

import app.busroute.AppContextHolder;
import app.busroute.ProviderMapSupplier;

import w5.InitProvider;

import app.tasks.TaskQueue;

import app.flags.FeatureFlags;

public final class MapPoiProvider extends InitProvider {

    @Override
    public final void onInit(Context context) {
        final TaskQueue taskQueue = new TaskQueue();
        CoroutineHost.exceptionReporter = new ExceptionReporterAdapter(taskQueue);

        if (!FeatureFlags.isEnabled()) {
            final Context previousContext = AppContextHolder.appContext;
            AppContextHolder.appContext = context.getApplicationContext();
            StringDecoder.mapProvider = ProviderMapSupplier.INSTANCE;

            CoroutineHost.launch(
                    ServiceLocator.getSecondaryInstance(),
                    null,
                    new ContextTask(context, true, null),
                    3
            );
        }
    }
}
