/*
 * On construction, registers an error matcher chosen from the delivery's schedule with
 * ErrorReporter. It registers it together with a CrashReporter that uses the delivery's channel
 * and a SyncCallback bound to this launcher. The matcher is picked by comparing the schedule's
 * count with each counter's count.
 */
package app.sync5

import app.busroute.RouteMatcher
import app.delivery.Deliver
import app.error.ThrowableMatcher
import app.errors.FatalErrorPolicy
import app.location2.ErrorReporter
import app.brabevik.CrashReporter
import app.brabevik.FatalCounter
import app.brabevik.RetryAllCounter
import app.brabevik.RouteCounter
import app.brabevik.ScheduleCounter
import app.policy.ScheduleMatcher
import app.retry.RetryAllErrors
import app.schedule.Schedule
import app.storage.Store

class SyncLauncher(
    deliver: Deliver,
    val store: Store
) {

    init {
        val schedule = deliver.schedule()
        val policy = createSource(schedule)

        // store is a primary constructor property, so it is already set when this init runs and
        // the callback can read it.
        ErrorReporter.register(
            policy,
            CrashReporter(
                deliver.channel(),
                SyncCallback(this)
            )
        )
    }

    companion object {

        /**
         * first throws NoSuchElementException when no counter's count equals schedule.count; if
         * several match, the earliest in the list wins.
         */
        fun createSource(schedule: Schedule): ThrowableMatcher {
            // Picks the counter whose count matches the schedule
            val type = listOf(
                RetryAllCounter,
                RouteCounter,
                FatalCounter,
                ScheduleCounter
            ).first { it.count() == schedule.count }

            return when (type) {

                RetryAllCounter ->
                    RetryAllErrors()

                RouteCounter ->
                    RouteMatcher()

                FatalCounter ->
                    FatalErrorPolicy()

                ScheduleCounter -> {
                    ScheduleMatcher(schedule)
                }
            }
        }
    }
}
