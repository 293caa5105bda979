package br.com.quadevo.mdm.libs.android.geobehavior.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import br.com.quadevo.mdm.libs.android.geobehavior.receivers.MDMLocationReceiver;

public class LocationJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        // Any failure from the location request is swallowed. The fix is stored by a callback, so the
        // job is reported finished here.
        try {
            MDMLocationReceiver.requestLocation(getApplicationContext());
        } catch (final Exception e) {
        }

        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        return true;
    }
}
