package app.jobs;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * A JobService whose work runs on a thread of its own, not on the main thread where the system
 * calls onStartJob: onStartJob starts onRunJob there and reports the job finished when it
 * returns (no reschedule: a periodic job simply runs again at its next period). A job that the
 * system stops first is interrupted and asked to be rescheduled. onRunJob does nothing unless a
 * subclass gives it work; it may throw, which ends the job like a return.
 */
public abstract class BackgroundJobService extends JobService {

    public volatile Thread worker;

    @Override
    public boolean onStartJob(final JobParameters params) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onRunJob(params);
                } catch (RuntimeException e) {
                    // the job ends as if it had returned
                } finally {
                    worker = null;
                    jobFinished(params, false);
                }
            }
        }, getClass().getSimpleName());
        this.worker = thread;
        thread.start();
        // the work goes on after this call returns
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Thread thread = this.worker;
        if (thread != null) {
            thread.interrupt();
        }
        return true;
    }

    public void onRunJob(JobParameters params) {
    }
}
