package br.com.quadevo.mdm.libs.android.appbehavior.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.behavior.AppBehaviorTracker;

/**
 * Job of the app behaviour tracking's sync schedule: runs a collection (which sends the app list
 * when it is due). The collection runs on its own thread, so the job is done once it started it.
 */
public class SyncJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        AppBehaviorTracker.startCollection(getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
