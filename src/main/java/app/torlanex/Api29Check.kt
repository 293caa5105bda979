package app.torlanex

import android.os.Build

/** Retorna true si el build de Android es API 29 (Q) o superior. */
internal object Api29Check : () -> Boolean {
    /**
     * SDK_INT is the API level of the running device, so this never depends on the compile target.
     */
    override fun invoke(): Boolean = Build.VERSION.SDK_INT >= 29
}
