/*
 * Runs a sync job: fetches remote config through the repository client, and reports to
 * ErrorReporter either a returned Failure's error or any exception thrown along the way.
 */
package app.jobs

import android.app.job.JobParameters
import app.callback.RemoteConfigRepository
import app.location2.ErrorReporter
import app.result.Failure

class JobRunner(
    private val service: SyncJobService,
    private val params: JobParameters
) {

    suspend operator fun invoke() {

        runCatching {

            val repo = RemoteConfigRepository.obtain(service.applicationContext)
            val request = repo.client.fetch(true)

            when (request) {

                is Failure<*> -> {
                    ErrorReporter.report(request.error)
                }

                else -> {
                }
            }
        }.onFailure {
            ErrorReporter.report(it)
        }

        // Reached after success and failure alike; false tells the scheduler not to reschedule the
        // job.
        service.jobFinished(params, false)
    }
}
