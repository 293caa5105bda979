package app.brightness

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import io.flutter.plugin.common.EventChannel.EventSink

class BrightnessStreamHandler(
    private val context: Context,
    private val onListenStart: ((EventSink) -> Unit)?,
    val onChange: (EventSink) -> Unit,
) : SinkStreamHandler() {
    /**
     * The main looper handler delivers change callbacks on the main thread.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Changes after cancel are dropped because the sink is null by then.
            this@BrightnessStreamHandler.onChange(sink ?: return)
        }
    }

    fun sendBrightness(brightness: Double) {
        sink?.success(brightness)
    }

    override fun onCancel(arguments: Any?) {
        super.onCancel(arguments)
        // Pairs with the registration in onListen.
        context.contentResolver.unregisterContentObserver(observer)
    }

    override fun onListen(arguments: Any?, events: EventSink?) {
        super.onListen(arguments, events)
        // The sink is set first, so the first change already finds it.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
            false,
            observer
        )
        // With null events the observer stays registered but onListenStart is skipped.
        onListenStart?.invoke(events ?: return)
    }
}
