package app.events

/**
 * The channel of pending events that the sync jobs drain (app.sync4.TrackerJob).
 */
interface EventChannel {
    suspend fun drain(flush: Boolean)
}
