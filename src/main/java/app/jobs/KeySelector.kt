/*
 * Selects an arrival item's timestamp, typed only as Any?.
 */
package app.jobs

import app.arrival.ArrivalItem

object KeySelector : (ArrivalItem) -> Any? {
    override fun invoke(item: ArrivalItem): Any? = item.timestamp()
}
