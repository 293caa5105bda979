/*
 * Turns Play Services geofencing broadcasts into GeoRegion callbacks for one process-wide
 * listener. onReceive decodes the intent into a GeofencingEvent, maps its transition to an Event,
 * and builds one GeoRegion per triggering geofence. Each region goes to the listener stored in the
 * companion. If setListener has not been called before broadcasts arrive, regions are only logged.
 */
package com.norrania.flutter_geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import geofence.Event
import geofence.GeoRegion

class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("DC", "Called onreceive")
        val geofencingEvent: GeofencingEvent = GeofencingEvent.fromIntent(intent)
        if (geofencingEvent.hasError()) {
            Log.e("GeoBroadcastReceiver", "something went wrong")
            return
        }

        // Only the exit transition yields Event.exit; initial triggers, enter and any other value
        // all map to entry.
        when (geofencingEvent.geofenceTransition) {
            GeofencingRequest.INITIAL_TRIGGER_ENTER,
            GeofencingRequest.INITIAL_TRIGGER_DWELL,
            Geofence.GEOFENCE_TRANSITION_ENTER ->
                Event.entry
            Geofence.GEOFENCE_TRANSITION_EXIT -> Event.exit
            else -> Event.entry
        }.apply {
            geofencingEvent.triggeringGeofences.forEach {
                // Every region in a broadcast shares the event's single triggering location, a
                // fixed 50f radius and the mapped Event, passed as this from apply.
                val region = GeoRegion(
                    it.requestId,
                    50f,
                    geofencingEvent.triggeringLocation.latitude,
                    geofencingEvent.triggeringLocation.longitude,
                    this,
                    0L,
                    0,
                    0,
                )
                listener?.invoke(region)
                Log.i("GeoBroadcastReceiver", region.toString())
            }
        }
    }

    companion object {
        /**
         * Being in the companion, the listener is shared by all receiver instances, and each call
         * to setListener replaces the previous one.
         */
        private var listener: ((GeoRegion) -> Unit)? = null

        fun setListener(listener: ((GeoRegion) -> Unit)?) {
            this.listener = listener
        }
    }
}
