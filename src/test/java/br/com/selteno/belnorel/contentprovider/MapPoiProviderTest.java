package br.com.selteno.belnorel.contentprovider;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.busroute.AppContextHolder;
import app.data2.CoroutineHost;
import app.data2.ServiceLocator;
import i4.ExceptionReporterAdapter;
import kotlin.jvm.functions.Function2;

@RunWith(RobolectricTestRunner.class)
public class MapPoiProviderTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Created from its manifest entry (the system does it at the process start; Robolectric when the provider is
     * first asked for), the provider installs the exception reporter and hands the
     * application context to AppContextHolder on the background scope; an exception a background job does not
     * catch is then reported instead of ending the process.
     */
    @Test
    public void theStartHandsOnTheContextAndReportsUncaughtErrors() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().acquireContentProviderClient("selteno.jbus.mappoiprovider").close();
        waitFor(() -> AppContextHolder.appContext == app);
        assertTrue(CoroutineHost.exceptionReporter instanceof ExceptionReporterAdapter);

        Function2<Object, Object, Object> failing = (scope, continuation) -> {
            throw new IllegalStateException("job failed");
        };
        CoroutineHost.launchOrDefault(ServiceLocator.getSecondaryInstance(), null, failing, 3);
        waitFor(() -> ShadowLog.getLogsForTag(ExceptionReporterAdapter.TAG).stream()
                .anyMatch(log -> log.throwable instanceof IllegalStateException));
        assertSame(app, AppContextHolder.appContext);
    }
}
