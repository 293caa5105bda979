/*
 * Singleton BaseSdk wrapper that schedules a RemoteFetcher job only when its permission map grants
 * deviceInfo, appBehavior and geoLocalization together. setContext and setPermissions must be
 * called before initialize. Stopping has nothing to tear down and only resets the flag.
 */
package app.res

import android.content.Context
import android.util.Log
import app.data4.RemoteFetcher

object OutlogicSdk : BaseSdk(){
    override fun doStop(): Boolean {
        return true
    }

    private var permissions = HashMap<String, @JvmSuppressWildcards Boolean?>()
    private lateinit var context: Context
    override val sdkName: String
        get() = "Outlogic"

    private val tag = "OutlogicSDK"

    fun setPermissions(newPermissions: HashMap<String, @JvmSuppressWildcards Boolean?>?){
        if (newPermissions != null)
            permissions = newPermissions

    }

    /**
     * Progress callback for the fetch that logs each integer it receives.
     */
    private fun logInit(i: Int) {
        Log.i(tag, "Outlogic-init: $i")
    }

    override fun doInitialize() : Boolean {

        return try {
            Log.i(tag, "Initializing Outlogic SDK")
            val deviceInfo = permissions["deviceInfo"]
            val appBehavior = permissions["appBehavior"]
            val geoLocalization = permissions["geoLocalization"]
            // If any of the three keys is missing, null or false, failure is reported without
            // calling RemoteFetcher. For example, deviceInfo true, appBehavior true and
            // geoLocalization absent returns false.
            if (deviceInfo == null || !deviceInfo || appBehavior == null || !appBehavior || geoLocalization == null || !geoLocalization) false
            else {
                RemoteFetcher.fetchAsync(
                    this.context,
                    2,
                    listOf(3)
                ) { i: Int -> logInit(i) }
                // True is returned as soon as the asynchronous fetch is scheduled, not when it
                // finishes.
                true
            }
        } catch (e: Exception) {
            Log.e(tag, "Outlogic SDK not initialized: " + e.message, e)
            stop()
            false
        }

    }

    fun setContext(context: Context) {
        this.context = context
    }

}
