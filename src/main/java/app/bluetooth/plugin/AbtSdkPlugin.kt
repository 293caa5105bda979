/*
 * Bridges a BLE transaction manager to Flutter over the "abt_sdk_plugin" method channel. Dart
 * calls arrive in onMethodCall, which can set up the manager, check Bluetooth support, ask the
 * user to enable Bluetooth, and start or cancel a proximity transaction. Outcomes come back
 * asynchronously: setup observes the manager's state, timestamp and message streams, and each
 * value is logged and pushed to Dart as onConnectionStateUpdate, onSuccess or onError. setupAbt
 * must run before start or cancel, because those calls use the manager that setup creates.
 */
package app.bluetooth.plugin

import abt.AbtUtils
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.nio.ByteBuffer
import transit.ble.BleTransactionManager
import transit.ble.ConnectionState
import transit.ble.TransactionParams
import transit.ble.TransactionResult
import transit.ble.TransactionType

class AbtSdkPlugin : BasePlugin() {
    /**
     * Created by setup and cleared by removeObservers; null means no session is set up.
     */
    private var manager: BleTransactionManager? = null

    /**
     * Sent to Dart by constant name as the errorType entry of onError. BLUETOOTH_ACTIVATION comes
     * only from startTransaction; the other constants come from decoding SDK messages.
     */
    enum class ErrorType {
        INSUFFICIENT_FUND,
        CREDIT_CARD_TRANSACTION_LIMIT,
        DIGITAL_CERTIFICATE,
        BUSY,
        TOO_FAR,
        PENDING_TRANSACTION,
        NO_CONNECTION,
        SERVER_TIMEOUT,
        SERVER_ERROR,
        COMMUNICATION_ERROR,
        UNKNOWN,
        BLUETOOTH_ACTIVATION,
    }

    /**
     * Logs each listed state, then forwards every state to Dart, including any that are not listed
     * here.
     */
    private fun onConnectionStateChanged(connectionState: ConnectionState) {
        when (connectionState) {
            ConnectionState.INITIALIZING -> Log.i(TAG, "Connection State -> INITIALIZING")
            ConnectionState.CONNECTING -> Log.i(TAG, "Connection State -> CONNECTING")
            ConnectionState.READY -> Log.i(TAG, "Connection State -> READY")
            ConnectionState.DISCONNECTING -> Log.i(TAG, "Connection State -> DISCONNECTING")
            ConnectionState.DISCONNECTED -> Log.i(TAG, "Connection State -> DISCONNECTED")
            ConnectionState.DEVICE_NOT_SUPPORTED ->
                Log.i(
                    TAG, "Connection State -> DEVICE_NOT_SUPPORTED"
                )
            ConnectionState.TIMEOUT -> Log.i(TAG, "Connection State -> TIMEOUT")
            ConnectionState.LINK_LOSS -> Log.i(TAG, "Connection State -> LINK LOSS")
            else -> {}
        }
        sendConnectionState(connectionState)
    }

    private fun sendConnectionState(state: ConnectionState) {
        // Dart receives the enum constant name, for example "READY".
        channel!!.invokeMethod("onConnectionStateUpdate", state.toString())
    }

    private fun onTransactionSuccess(transactionResult: TransactionResult) {
        Log.i(
            TAG,
            "SUCCESS -> value: ${transactionResult.getValue()} | groupProductId: ${transactionResult.getGroupProductId()}",
        )
        sendSuccess(transactionResult)
    }

    /**
     * Packs the result into a map with the keys value and groupProductId before invoking
     * onSuccess.
     */
    private fun sendSuccess(result: TransactionResult) {
        val resultHash = HashMap<String, Any>()
        resultHash["value"] = result.getValue()
        resultHash["groupProductId"] = result.getGroupProductId()
        channel!!.invokeMethod("onSuccess", resultHash)
    }

    // Maps the SDK's encoded error message to an ErrorType and optional extra value
    private fun onTransactionError(message: String) {
        var errorType: ErrorType
        var extra: String? = null
        try {
            // A specific type matches only when the first decoded byte is 0x11; the second byte
            // then selects the type.
            val bytes = AbtUtils.decode(message)
            if (bytes[0].toInt() == 0x11 && bytes[1].toInt() == 0x02) {
                errorType = ErrorType.COMMUNICATION_ERROR
            } else if (bytes[0].toInt() == 0x11 && bytes[1].toInt() == 0x14) {
                // For the two codes that carry an amount, bytes 2 to 5 are read as a big-endian
                // int. For example, 11 14 00 00 01 F4 gives INSUFFICIENT_FUND with extra "500".
                val value = ByteBuffer.wrap(bytes, 2, 4).int
                errorType = ErrorType.INSUFFICIENT_FUND
                extra = value.toString()
            } else if (bytes[0].toInt() == 0x11 && bytes[1].toInt() == 0x10) {
                errorType = ErrorType.DIGITAL_CERTIFICATE
            } else if (
            bytes[0].toInt() == 0x11 && (bytes[1].toInt() == 0x24 || bytes[1].toInt() == 0x19)
            ) {
                errorType = ErrorType.NO_CONNECTION
            } else if (
            bytes[0].toInt() == 0x11 && (bytes[1].toInt() == 0x25 || bytes[1].toInt() == 0x20)
            ) {
                errorType = ErrorType.SERVER_TIMEOUT
            } else
                if (
                    bytes[0].toInt() == 0x11 &&
                    (bytes[1].toInt() == 0x21 || bytes[1].toInt() == 0x22 || bytes[1].toInt() == 0x23)
                ) {
                    errorType = ErrorType.SERVER_ERROR
                } else if (bytes[0].toInt() == 0x11 && bytes[1].toInt() == 0x26) {
                    errorType = ErrorType.BUSY
                } else if (bytes[0].toInt() == 0x11 && bytes[1].toInt() == 0x27) {
                    val value = ByteBuffer.wrap(bytes, 2, 4).int
                    errorType = ErrorType.CREDIT_CARD_TRANSACTION_LIMIT
                    extra = value.toString()
                } else if (bytes[0].toInt() == 0x11 && bytes[1].toInt() == 0x28) {
                    errorType = ErrorType.TOO_FAR
                } else if (bytes[0].toInt() == 0x11 && bytes[1].toInt() == 0x15) {
                    errorType = ErrorType.PENDING_TRANSACTION
                } else {
                    // For an unrecognised code, the raw message is kept as extra so that Dart
                    // still receives it.
                    errorType = ErrorType.UNKNOWN
                    extra = message
                }
        } catch (ex: Exception) {
            // A decode failure, or a message too short to index, ends here. For example, an amount
            // code with fewer than six bytes leaves extra null, because extra is set only after a
            // successful read.
            errorType = ErrorType.UNKNOWN
        }
        Log.i(TAG, "Error -> $errorType")
        sendError(errorType, extra)
    }

    private fun sendError(errorType: ErrorType, extra: String?) {
        val errorHash = HashMap<String, Any>()
        errorHash["errorType"] = errorType.toString()
        // When there is no extra, errorExtra is left out of the map entirely rather than sent as
        // null.
        if (extra != null) errorHash["errorExtra"] = extra
        channel!!.invokeMethod("onError", errorHash)
    }

    fun cancelTransaction() {
        manager!!.disconnect()
    }

    fun removeObservers(owner: LifecycleOwner) {

        // The session is disconnected first, so it ends before its observers are detached and the
        // reference is dropped.
        cancelTransaction()
        manager?.getState()?.removeObservers(owner)
        manager?.let { it.getTimestamp()?.removeObservers(owner) }
        manager?.let { it.getMessage()?.removeObservers(owner) }

        // Clearing the reference makes the next setup build a fresh manager.
        manager = null
    }

    override val channelName: String
        get() = "abt_sdk_plugin"

    fun setup(owner: LifecycleOwner, context: Context) {

        // Running setup again tears down the previous manager, so its observers do not keep
        // forwarding events alongside the new ones.
        if (manager != null) {
            removeObservers(owner)
        }

        // Each observer is tied to owner, so callbacks stop when that lifecycle ends. The
        // timestamp stream carries the successful TransactionResult, and the message stream
        // carries the encoded error string.
        manager = BleTransactionManager(context).apply {

            this.getState().observe(owner) { connectionState ->
                onConnectionStateChanged(connectionState)
            }

            this.getTimestamp().observe(owner) { transactionResult ->
                onTransactionSuccess(transactionResult)
            }

            this.getMessage().observe(owner) { message ->
                onTransactionError(message)
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "setupAbt" -> {
                // The activity is cast to FlutterActivity so it can serve as the LifecycleOwner
                // for the observers.
                setup((activity as FlutterActivity), context!!)
                result.success(null)
            }
            "checkBleFeature" ->
                result.success(context!!.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            "checkBleAvailable" -> result.success(AbtUtils.isBleAvailable())
            "askEnableBluetooth" -> {

                // Asks the system to show its enable-Bluetooth prompt. Success is returned at
                // once, without waiting for the user's answer.
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                ContextCompat.startActivity(activity!!, enableBtIntent, null)
                result.success(null)
            }
            "startAbtTransaction" -> {
                val apiKey = call.argument<String>("apiKey")
                val apiSecret = call.argument<String>("apiSecret")
                val deviceId = call.argument<String>("deviceId")
                val channelId = call.argument<Int>("channelId")
                val clientId = call.argument<Int>("clientId")
                val paymentTypeId = call.argument<Int>("paymentTypeId")
                val transactionTypeId = call.argument<Int>("transactionTypeId")
                val creditCardId = call.argument<Int>("creditCardId")
                val latitude = call.argument<Double>("latitude")
                val longitude = call.argument<Double>("longitude")
                // channelId and clientId are required and throw when missing. The other arguments
                // are passed on as given, possibly null.
                val transactionParams =
                    TransactionParams(
                        apiKey,
                        apiSecret,
                        deviceId,
                        channelId!!,
                        clientId!!,
                        paymentTypeId,
                        transactionTypeId,
                        creditCardId,
                        latitude,
                        longitude,
                    )
                // If startScan returns false, Dart gets a channel error with code
                // "BLUETOOTH_ACTIVATION". Otherwise success is returned before the transaction
                // finishes, and the outcome arrives later through onSuccess or onError.
                val error = startTransaction(transactionParams)
                if (error != null) {
                    result.error(
                        error.toString(), "Failed to initialize bluetooth communication", null
                    )
                } else {
                    result.success(null)
                }
            }
            "cancelAbtTransaction" -> {
                cancelTransaction()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    fun startTransaction(transactionParams: TransactionParams): ErrorType? {
        // Always scans for a PROXIMITY transaction, and turns the boolean from startScan into an
        // error type.
        val validation = manager!!.startScan(TransactionType.PROXIMITY, transactionParams)
        if (!validation) return ErrorType.BLUETOOTH_ACTIVATION
        return null
    }

    companion object {
        private const val TAG = "AbtSdkPlugin"
    }
}
