/*
 * Records the time since the environment's start timestamp into one timer per listed key, so every
 * key gets the same elapsed value.
 */
package app.sync4

import app.data2.Session
import app.decode.DecodeEntity
import app.entity.DescriptionEntity
import app.location.Appliance
import app.location.CacheRecord
import app.sync3.PinnedEntry
import app.sync3.SignalRecord
import db.base.BusStop
import modules.OptionEntity

class ElapsedReporter(
    private val manager: SyncManager,
) {
    fun report() {
        val metrics = manager.metrics
        // Wall-clock milliseconds: a start of 1000 and a current time of 4500 record 3500.
        val elapsed = System.currentTimeMillis() - manager.env.timing.startTime
        // Nine keys in all, two of them companion objects and one Session.defaults.
        for (key in listOf(DescriptionEntity.metricKey, CacheRecord.metricKey, DecodeEntity.metricKey, OptionEntity.metricKey, Session.defaults, BusStop.metricKey, Appliance.metricKey, PinnedEntry.Companion, SignalRecord.Companion)) {
            (metrics as SyncMetrics).registry.timer(key).record(elapsed)
        }
    }
}
