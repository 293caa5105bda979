/*
 * Singleton wrapper that brings the Hands-related libraries up through BaseSdk. configure must run
 * first because it stores the context that every other method reads, and it also sets up the inbox
 * and in-app tracking. Each feature starts the core through DeviceRegistration and does its work
 * in the completion callback. Permissions are read only when that callback runs, so setPermissions
 * should come before initialize. The notificationEnabled flag decides whether tokens are sent and
 * whether incoming messages must start the core first. Errors are logged, not thrown.
 */
package app.res

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat.startActivity
import app.behavior.AppBehaviorTracker
import app.carousel.InAppManager
import app.carousel.InboxConfig
import app.carousel.MdmPushHandler
import app.config2.DeviceRegistration
import app.geo.GeoBehaviorTracker
import br.com.quadevo.mdm.libs.android.notification.activities.MDMInboxActivity

object HandsSdk : BaseSdk(){
    /**
     * Keyed by "appBehavior" and "geoLocalization" here. A missing key or a null value counts as
     * not permitted.
     */
    var permissions = HashMap<String, @JvmSuppressWildcards Boolean?>()
        private set
    /**
     * Set by enableNotifications once startCore returns, not when registration completes. It gates
     * registerToken and chooses the branch in processNotification.
     */
    private var notificationEnabled: Boolean = false
    private lateinit var context: Context
    override val sdkName: String
        get() = "Hands"
    val tag = "HandsSDK"

    /**
     * Exceptions thrown while starting registration are logged here and not rethrown, so the
     * caller carries on as if the start had been requested.
     */
    private fun startCore(onComplete: () -> Unit){
        try {
            DeviceRegistration.start(this.context, this.context.getString(ResourceIds.layoutId)) {
                onComplete()
            }
        }
        catch (e: Exception){
            Log.e(tag, "exception when starting hands core", e)
        }
    }

    override fun doInitialize():Boolean{
        try
        {
            Log.i(tag, "Initializing Hands SDK")

            // The map is read when registration completes. For example, appBehavior true with
            // geoLocalization null enables only behavior collection.
            startCore(onComplete = {
                val appBehaviorPermission = permissions["appBehavior"]
                if (appBehaviorPermission != null && appBehaviorPermission){
                    AppBehaviorTracker.setPermission(this.context, true)
                    AppBehaviorTracker.startCollection(this.context)
                    Log.i(tag, "Enabling Hands AppBehavior")
                } else Log.i(tag, "User did not permit Hands SDK appBehaviorPermission")

                val geolocalizationPermission = permissions["geoLocalization"]
                if (geolocalizationPermission!= null && geolocalizationPermission){
                    GeoBehaviorTracker.enable(this.context)
                    Log.i(tag, "Enabling Hands Geobehavior")
                } else Log.i(tag, "User did not permit Hands SDK geoLocalizationPermission")

            })
        }
        catch (e: Exception){
            Log.e(tag, "Hands SDK not initialized: " + e.message, e)
            // stop returns early here unless an earlier initialize succeeded, because initialized
            // is still false during this call.
            stop()
            return false
        }
        // Returns true once registration has been requested, before onComplete runs, so
        // initialized does not mean the trackers are already enabled.
        return true
    }

    override fun doStop():Boolean{
        // Nothing is torn down, so stop only clears the initialized flag.
        return true
    }

    fun disableNotifications(){
        try {
            Log.i(tag, "Disable Hands Notification SDK")
            MdmPushHandler.clearToken(this.context)
            // Reached only if clearToken does not throw; otherwise the flag stays true.
            notificationEnabled = false
        }
        catch (e:java.lang.Exception){
            Log.e(tag,"exception when disabling hands notification",e)
        }
    }

    fun enableNotifications(){
        try {
            Log.i(tag, "Initializing Hands Notification SDK")
            // The opt-in can only be posted for a registered device: enabled once the core has started
            startCore(onComplete = { MdmPushHandler.enable(this.context) })
            notificationEnabled = true
        }
        catch (e:java.lang.Exception){
            Log.e(tag,"exception when starting hands notification",e)
        }
    }

    fun openCouponPage(){
        val activity = MDMInboxActivity::class.java
        val intent = Intent(context, activity)
        // The stored context is the one given to configure, which may not be an Activity, so the
        // inbox screen is launched in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(context, intent, null)
            Log.i(tag, " starting hands open cupon page")
        }
        catch (e: Exception){
            Log.e(tag,"exception when starting hands open cupon page",e)
        }
    }

    /**
     * A null data fails at data!!. In the direct branch the catch below logs the failure.
     */
    fun processNotification(data: HashMap<String, String>?){
        try {
            // Without notifications enabled the core has to be started before handling the message
            if (!notificationEnabled){
                startCore(onComplete = {
                    Log.i(tag,"processNotification")
                    MdmPushHandler.processMdmMessage(data!!,context)
                })
            }
            else {
                Log.i(tag,"processNotification")
                MdmPushHandler.processMdmMessage(data!!,context)
            }

        }
        catch (e: Exception){
            Log.e(tag,"exception when processing hands notification",e)
        }
    }

    fun registerToken(token: String){
        try {
            // Tokens are dropped silently while notifications are disabled, so enableNotifications
            // must come first, as initHands does.
            if(notificationEnabled) {
                MdmPushHandler.sendTokenToServer(token, this.context)
                Log.d(tag,"Registering Hands Notification token")
            }
        }
        catch (e: Exception){
            Log.e(tag,"exception when registering notification token",e)
        }
    }

    fun setPermissions(newPermissions: HashMap<String, @JvmSuppressWildcards Boolean?>?){
        if (newPermissions != null)
            // A null argument keeps the previous permissions. A non-null map is stored by
            // reference.
            permissions = newPermissions

    }





    fun configure(context: Context){
        // Tint especifico por tab
        InboxConfig.setTabColor("")

        // Tint da cor do fundo do cabeçalho
        InboxConfig.setHeaderColor("")

        // Titulo da janela inbox
        InboxConfig.setTitle("Cupons")
        this.context =  context
        // Casting applicationContext to Application lets InAppManager track activities across the
        // whole app.
        InAppManager.trackActivities(context.applicationContext as Application)
        // No inbox categories are configured, because an empty array is spread into the vararg.
        val cat = arrayOf<InboxConfig.InboxCategory>()
        InboxConfig.setCategories(*cat)
    }

}
