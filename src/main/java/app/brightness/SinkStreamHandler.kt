package app.brightness

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink

open class SinkStreamHandler : EventChannel.StreamHandler {
    /**
     * Set by onListen and cleared by onCancel; null while nothing listens.
     */
    var sink: EventSink? = null
        private set

    override fun onListen(arguments: Any?, events: EventSink?) {
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }
}
