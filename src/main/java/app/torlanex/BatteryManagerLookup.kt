package app.torlanex

import android.content.Context
import android.os.BatteryManager

/** Resuelve BatteryManager desde el Context de la aplicación; null si no está disponible. */
internal class BatteryManagerLookup(private val source: ContextHolder) : () -> BatteryManager? {
    /**
     * Any exception from reading the context or the service lookup yields null. A result of
     * another type also yields null.
     */
    override fun invoke(): BatteryManager? = runCatching {
        source.context.applicationContext
            .getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
    }.getOrNull()
}
