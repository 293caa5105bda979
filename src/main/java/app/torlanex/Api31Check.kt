package app.torlanex

import android.os.Build

/** Retorna true si el build de Android es API 31 (S) o superior. */
internal object Api31Check : () -> Boolean {
    /**
     * Same check as Api29Check, with threshold 31 for Android 12 (S).
     */
    override fun invoke(): Boolean = Build.VERSION.SDK_INT >= 31
}
