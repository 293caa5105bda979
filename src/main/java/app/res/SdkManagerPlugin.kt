/*
 * Flutter plugin that bridges a Dart method channel to HandsSdk and OutlogicSdk.
 * onAttachedToEngine must run first: it hands the application context to both SDKs and registers
 * this handler. initializeSdks reads flags and permission maps from the call arguments and starts
 * or stops each SDK. The hands/ methods go through dispatchCall, and any other method gets
 * notImplemented.
 */
package app.res

import android.app.Application
import android.content.Context
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class SdkManagerPlugin : FlutterPlugin, MethodCallHandler {
    private val channelName: String = "belnorel/sdk_manager"
    private val initMethod = "initializeSdks"
    private val registerTokenMethod = "hands/registerNotificationToken"
    private val processNotificationMethod = "hands/processNotification"
    private val cuponPageMethod = "hands/cuponPage"
    private lateinit var context: Context
    private lateinit var channel: MethodChannel
    private val tag = "SDKManager"

    /**
     * Each branch replies with success after its HandsSdk call. Those calls catch their own
     * errors, so result.error is mostly reached by a failing cast, such as a non-String argument
     * to registerNotificationToken.
     */
    private fun dispatchCall(call: MethodCall, result: Result){
        try {
            when(call.method){
                registerTokenMethod ->{
                    Log.i("Hands","registerNotificationToken")
                    val token = call.arguments as String
                    HandsSdk.registerToken(token)
                    result.success(null)
                }
                processNotificationMethod ->{
                    val args = call.argument<HashMap<String, String>>("data")
                    HandsSdk.processNotification(args)
                    result.success(null)
                }
                cuponPageMethod ->{
                    HandsSdk.openCouponPage()
                    result.success(null)
                }
            }
        }
        catch (e :java.lang.Exception) {
            Log.e("hands", e.message.toString())
            Log.e("hands", e.cause.toString())
            // Replies with an empty error code, the exception message, and the cause as details.
            result.error("", e.message.toString(), e.cause)
        }
    }

    /**
     * hands and handsNotification are both required. A missing one fails at !! and the catch skips
     * the rest; for example, a missing handsNotification leaves notification state unchanged after
     * the SDK has started.
     */
    private fun initHands(call: MethodCall) {
        try {
            val hands = call.argument<Boolean>("hands")
            if (hands!!) {
                val handsPermissions = call.argument<HashMap<String, Boolean?>>("handsPermissions")
                HandsSdk.setPermissions(handsPermissions)
                HandsSdk.initialize()
            } else
                HandsSdk.stop()

            val handsNotification = call.argument<Boolean>("handsNotification")
            if (handsNotification!!)
            {
                // Notifications are enabled before the token is sent, because registerToken
                // ignores tokens while notificationEnabled is false.
                HandsSdk.enableNotifications()
                val token = call.argument<String>("fcmToken")
                if (token != null)
                    HandsSdk.registerToken(token)
            }
            else{
                HandsSdk.disableNotifications()
            }

        }
        catch (e: java.lang.Exception){
            Log.e(tag, e.message.toString())
        }
    }

    private fun initOutlogic(call: MethodCall) {
        try {
            // A missing outlogic flag fails at !! and the error is only printed, leaving
            // OutlogicSdk unchanged.
            val outlogic = call.argument<Boolean?>("outlogic")
            if (outlogic!!) {
                val perms = call.argument<HashMap<String, Boolean?>>("outlogicPermissions")
                OutlogicSdk.setPermissions(perms)
                OutlogicSdk.initialize()
            } else OutlogicSdk.stop()
        } catch (err:Exception)
        {
            print(err)
        }
    }

    private fun initSdks(call: MethodCall) {
        Log.i(tag, "Initializing Sdks")
        // initHands catches its own exceptions, so Outlogic setup still runs when the Hands
        // arguments are malformed.
        initHands(call)
        initOutlogic(call)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.i("hands","onAttachedToEngine")
        this.context = binding.applicationContext as Application
        HandsSdk.configure(this.context)
        OutlogicSdk.setContext(this.context)
        this.channel = MethodChannel(binding.binaryMessenger, channelName)
        this.channel.setMethodCallHandler(this)
        Log.i(tag, "RegisteredChannel")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is removed, while SDK state and the stored context remain.
        this.channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            // Replies with success even if either SDK failed, because both helpers swallow their
            // errors.
            initMethod -> {initSdks(call); result.success(null)}
            processNotificationMethod -> dispatchCall(call, result)
            registerTokenMethod -> dispatchCall(call,result)
            cuponPageMethod -> dispatchCall(call,result)
            else -> result.notImplemented()
        }
    }

}
