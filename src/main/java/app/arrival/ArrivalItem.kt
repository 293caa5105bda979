package app.arrival

/**
 * An arrival as the job's key selector reads it (app.jobs.KeySelector): its time stamp.
 */
interface ArrivalItem {
    fun timestamp(): Long
}
