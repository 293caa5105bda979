/*
 * Shared Flutter plugin plumbing: attaching to the engine opens a method channel named by the
 * subclass and routes its calls to onMethodCall. The activity lifecycle callbacks keep a weak
 * reference to the current activity.
 */
package app.bluetooth.plugin

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

/** Base class for Flutter plugins providing common method channel and activity/context management. */
abstract class BasePlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    protected var channel: MethodChannel? = null

    /**
     * Weak references keep the plugin from holding a destroyed activity or context in memory.
     */
    private var activityRef: WeakReference<Activity?> = WeakReference(null)
    private var contextRef: WeakReference<Context?> = WeakReference(null)

    protected val activity: Activity?
        get() = activityRef.get()

    /**
     * Prefers the engine's application context and falls back to the activity's application
     * context.
     */
    protected val context: Context?
        get() = contextRef.get() ?: activity?.applicationContext

    abstract val channelName: String

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityRef = WeakReference(binding.activity)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, channelName)
        channel!!.setMethodCallHandler(this)
        contextRef = WeakReference(binding.applicationContext)
    }

    override fun onDetachedFromActivity() {
        activityRef.clear()
    }

    /**
     * The activity is cleared during a configuration change and restored in
     * onReattachedToActivityForConfigChanges, so activity is null in between.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activityRef.clear()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel!!.setMethodCallHandler(null)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activityRef = WeakReference(binding.activity)
    }
}
