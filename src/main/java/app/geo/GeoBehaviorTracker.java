package app.geo;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import br.com.quadevo.mdm.libs.android.geobehavior.services.LocationJobService;

/**
 * The in-app messaging library's geo behaviour collection, which HandsSdk turns on when the user allows
 * geo localization: the JobScheduler runs the library's LocationJobService every 15 minutes (the shortest
 * period it allows), and the job asks for a location. Enabling again replaces the job.
 */
public final class GeoBehaviorTracker {

    public static final int JOB_ID = 0x4d444d01;
    public static final long PERIOD_MS = 15 * 60 * 1000L;

    private GeoBehaviorTracker() {
    }

    public static void enable(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, LocationJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(PERIOD_MS)
                .build());
    }
}
