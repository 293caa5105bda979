package br.com.quadevo.mdm.libs.android.core.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.config2.MdmConfig;

/**
 * Job of MdmConfig.scheduleUpdate: asks the backend for the library's config again (the request
 * runs on its own thread, so the job is done when it has started it).
 */
public class ConfigJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        MdmConfig.requestUpdate(getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
