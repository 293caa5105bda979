package app.position

import android.app.AlarmManager
import android.content.Context
import app.alarm.TripAlarmScheduler
import app.config.ProviderHolder
import app.prefs.SettingsStore
import br.com.selteno.belnorel.services.UserPositionService
import positioning.PositionProvider

/**
 * Registers [UserPositionService] for position updates, at most once every [intervalMillis].
 */
class UserPositionScheduler(
    private val context: Context,
    private val intervalMillis: Long,
    private val storage: ProviderHolder,
) {
    private fun getRegistered(positionProvider: PositionProvider, employeeId: Int, interval: Long): Boolean =
        positionProvider.register(employeeId, interval, UserPositionService::class.java)

    private fun isEnabled(): Boolean = true

    fun isIntervalElapsed(lastRecordedAt: Long?): Boolean {
        // No stored time counts as elapsed, so the first call can register.
        val lastTime = lastRecordedAt ?: return true
        // Example: intervalMillis 60000, last 1000, now 61000 gives 60000, which counts as
        // elapsed. A clock set backwards yields a negative difference, which does not.
        return System.currentTimeMillis() - lastTime >= intervalMillis
    }

    /**
     * Registers the position service if [intervalMillis] has elapsed since the last registration and
     * stores the current time as the new registration time.
     *
     * @return Boolean indicating whether the service was registered
     */
    suspend fun checkAndRecord(interval: Long): Boolean {
        val positionProvider = PositionProvider(context)
        val employeeId = positionProvider.fetchId().toInt()
        val prefs = storage.provider as SettingsStore

        // Long.MAX_VALUE marks "nothing stored" and becomes null below.
        val x = prefs.preferences.getLong(
                prefs.sessionKey.value,
                Long.MAX_VALUE
            )

        if (isIntervalElapsed(lastRecordedAt = x.takeIf { it != Long.MAX_VALUE })) {

            // The time is stored only after a successful registration, so a failed attempt is
            // retried on the next call.
            if (getRegistered(positionProvider, employeeId, interval)) {
                val prefs = storage.provider as SettingsStore

                val xx = System.currentTimeMillis()
                // commit writes synchronously, so the new time is persisted before true is
                // returned.
                prefs.preferences.edit().putLong(
                        prefs.sessionKey.value,
                        xx
                    ).commit()
                return true
            }
        }
        return false
    }

    /** Cancels the position alarm and unregisters the currently registered position job. */
    fun cancelAlarm() {
        val alarmScheduler = TripAlarmScheduler(context)
        // Failures while cancelling the alarm are swallowed so the job cancellation below still
        // runs.
        runCatching {
            val alarmManager = context.applicationContext.getSystemService(
                Context.ALARM_SERVICE,
            ) as? AlarmManager ?: return@runCatching

            alarmManager.cancel(alarmScheduler.createPendingIntent())
        }

        if (isEnabled()) {
            val positionProvider = PositionProvider(context)
            val jobId = positionProvider.registeredId()
            if (jobId != null) {
                positionProvider.cancel(jobId.toInt())
            }
        }
    }
}
