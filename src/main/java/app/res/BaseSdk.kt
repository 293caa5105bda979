/*
 * Base class for SDK wrappers: initialize and stop log around the subclass hooks doInitialize and
 * doStop. They treat a thrown exception as a failed call. They keep an initialized flag so that
 * doStop is only reached after a successful initialize.
 */
package app.res

import android.util.Log

abstract class BaseSdk {
    /**
     * Set only when doInitialize returns true and cleared only when doStop returns true, so a
     * failed stop leaves it set.
     */
    private var initialized: Boolean = false

    protected abstract fun doInitialize() : Boolean
    protected abstract fun doStop(): Boolean

    protected abstract val sdkName: String


    /**
     * There is no check of the flag here, so a second call runs doInitialize again.
     */
    fun initialize() {
        Log.i(
            "SDK",
            "Initializing SDK : $sdkName"
        )
        var succesfull = false
        try {
            // An exception is logged and handled like a false return, so callers of initialize
            // never see it.
            succesfull = doInitialize()
        } catch (e: Exception) {
            Log.w(
                "SDK",
                "SDK Initialization error : $sdkName",
                e
            )
        }
        if (succesfull) {
            initialized = true
            Log.i(
                "SDK",
                "Initialized SDK : $sdkName"
            )
        } else {
            Log.i("SDK",
                "Failed to Initialize SDK : $sdkName")
        }
    }

    fun stop() {
        Log.i("SDK",
            "Stopping SDK : $sdkName")
        // Stopping an SDK that never initialized does nothing more than log, and doStop is not
        // called.
        if (!initialized){
            Log.i("SDK", "Not initialized skipping: $sdkName")
            return
        }
        var succesfull = false
        try {
            succesfull = doStop()
        } catch (e: Exception) {
            Log.w(
                "SDK",
                "SDK stopping error : $sdkName",
                e
            )

        }
        if (succesfull){
            initialized = false
            Log.i("SDK", "Stoped SDK: $sdkName - Succesfully")
        } else Log.i("SDK", "Failed to Stop SDK: $sdkName")

    }

    companion object

}
