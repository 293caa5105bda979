/*
 * Turns a scheduled job into an APPWIDGET_UPDATE broadcast to the inbox widget provider,
 * forwarding the widget id and item id from the job extras.
 */
package br.com.quadevo.mdm.libs.android.notification.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import br.com.quadevo.mdm.libs.android.notification.widgets.MDMInboxWidgetProvider;

public class MDMInboxWidgetJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // A missing widget id reads as 0 and a missing item id as null, and both are forwarded
        // unchanged.
        int mAppWidgetId = params.getExtras().getInt("mdmWidgetId");
        String wItemId = params.getExtras().getString("mdmWidgetItemId");
        Intent intent = new Intent(getApplicationContext(), MDMInboxWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra("mdmWidgetId", mAppWidgetId);
        intent.putExtra("mdmWidgetItemId", wItemId);
        getApplicationContext().sendBroadcast(intent);

        // Returning false marks the job as finished once the broadcast has been sent.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to reschedule the job if the system stops it.
        return true;
    }
}
