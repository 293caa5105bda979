/*
 * Tracks the largest value seen per route, status and suffix key, so arrival items can be split
 * into changed and unseen ones. filterNew only reads lastSeen through isChanged, while
 * updateLatest writes it, so filtering a batch before storing it compares against earlier batches.
 * Each access to lastSeen holds the one mutex, locked per key rather than per batch.
 */
package app.jobs

import app.arrival.ArrivalItem
import app.keys.extractValue
import app.location3.BatteryLevel
import app.sync2.NotificationColors
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.abs

class DedupCache(
    private val suffixSelector: (ArrivalItem) -> String,
    private val dataSelector: (ArrivalItem) -> Long
) {

    constructor(suffixSelector: NotificationColors)
            : this(
        suffixSelector,
        KeySelector as (ArrivalItem) -> Long
    )

    private val valueSelector: (ArrivalItem?) -> Long? =
        { item -> item?.let { dataSelector(it) } }

    private val lastSeen =
        mutableMapOf<String, Long>()

    private val mutex = Mutex()

    // null when the key was never seen, true when the value moved at least by the threshold
    suspend fun isChanged(
        routeId: String,
        status: BatteryLevel,
        suffix: String,
        value: Long,
        threshold: Long
    ): Boolean? {

        val key = buildKey(routeId, status, suffix)

        mutex.withLock {

            val timewait = lastSeen[key] ?: return null

            // With a stored 100, value 130 and threshold 30, diff is 30 and the result is true;
            // value 120 gives 20 and false, and abs makes direction irrelevant.
            val diff = abs(timewait - value)
            return diff >= threshold
        }
    }

    suspend fun filterNew(
        list: List<ArrivalItem>,
        threshold: Long
    ): Pair<List<ArrivalItem>, List<ArrivalItem>> {

        val changedItems = mutableListOf<ArrivalItem>()
        val unseenItems = mutableListOf<ArrivalItem>()

        for (item in list) {

            val routeId = item.routeId()
            val status = item.status()
            val dataValue = dataSelector(item)

            val suffix = suffixSelector(item)

            val result = isChanged(routeId, status, suffix, dataValue, threshold)

            // An item whose key exists but moved less than the threshold goes to else and is left
            // out of both lists.
            when (result) {
                true -> changedItems.add(item)
                null -> unseenItems.add(item)
                else -> Unit
            }
        }

        return changedItems to unseenItems
    }

    suspend fun updateLatest(list: List<ArrivalItem>) {

        if (list.isEmpty()) return

        // These keys use suffixSelector for the suffix, the same as filterNew keys.
        val grouped = list.groupBy {

            buildKey(
                it.routeId(),
                it.status(),
                suffixSelector(it)
            )
        }

        // groupBy makes no empty groups, so maxByOrNull finds an item and each key maps to the
        // largest value in its group.
        val updates = grouped.mapValues { entry ->

            valueSelector.invoke(
                entry.value.maxByOrNull { dataSelector(it) }
            )

        }

        updates.forEach { (key, ts) ->

            if (ts != null) {

                mutex.withLock {

                    val old = lastSeen[key]

                    // Only a larger value replaces the stored one: a stored 200 and a batch
                    // maximum of 180 leave 200 in place.
                    if (old == null || ts > old) {
                        lastSeen[key] = ts
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Joins routeId, the status code and the suffix with nothing between them.
         */
        fun buildKey(
            routeId: String,
            status: BatteryLevel,
            value: String
        ) = routeId + status.code() + value
    }
}
