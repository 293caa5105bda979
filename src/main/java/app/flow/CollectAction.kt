/*
 * Forwards every value of a flow to another collector, in order.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> collectWith(
    flow: Flow<T>,
    downstream: FlowCollector<T>
) {
    flow.collect {
        downstream.emit(it)
    }
}
