package br.com.selteno.belnorel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.PersistableBundle;

import kotlin.NotImplementedError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BelnorelServicesTest {

    /** JobScheduler's call: the job's parameters, then onStartJob on the main thread. */
    private static JobParameters jobParameters(int jobId) {
        return new JobParameters(null, "", jobId, new PersistableBundle(), null, null, 0, false, false, false, null, null, null);
    }

    @Test
    public void userPositionJobRunsOffTheMainThreadAndFinishesWithoutReschedule() throws Exception {
        ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), UserPositionService.class), 0);
        assertEquals("android.permission.BIND_JOB_SERVICE", info.permission);

        UserPositionService service = Robolectric.buildService(UserPositionService.class).create().get();
        assertTrue(service.onStartJob(jobParameters(7)));
        for (int i = 0; i < 200 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        // A job the system stops is asked to run again.
        assertTrue(service.onStopJob(jobParameters(7)));
    }

    @Test
    public void transportationServiceRefusesEveryBind() {
        ServiceController<TransportationService> controller = Robolectric.buildService(TransportationService.class,
                new Intent(RuntimeEnvironment.getApplication(), TransportationService.class)).create();
        assertThrows(NotImplementedError.class, controller::bind);
    }
}
