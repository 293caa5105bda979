package app.torlanex

import android.telephony.CellInfo
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes the scanner's deferred with the answer to one cell info update request: the fresh
 * list, or an empty list when the modem reports an error, so collectCells never waits for its
 * timeout after an answer.
 */
internal class CellInfoUpdateCallback(
    private val deferred: CompletableDeferred<List<CellInfo>>
) : CellInfoUpdateListener() {

    override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
        deferred.complete(cellInfo.toList())
    }

    override fun onError(errorCode: Int, detail: Throwable?) {
        deferred.complete(emptyList())
    }
}
