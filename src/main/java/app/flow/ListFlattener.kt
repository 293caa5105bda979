/*
 * Turns each emitted list into a flow of its elements and passes that flow downstream.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow

class ListFlattener<T>(
    private val downstream: FlowCollector<Flow<T>>
) : FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>) {
        downstream.emit(value.asFlow())
    }
}
