package app.torlanex

import android.telephony.CellInfo
import android.telephony.PhoneStateListener
import kotlinx.coroutines.channels.ProducerScope

/**
 * The legacy cell listener of CellListenerProducer: sends each non-empty cell list to the flow.
 * It runs on the looper it was built on, which cannot suspend, so it uses trySend.
 */
@Suppress("DEPRECATION")
internal class CellStateListener(
    private val scope: ProducerScope<Collection<CellInfo>>
) : PhoneStateListener() {

    override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
        if (cellInfo != null && cellInfo.isNotEmpty()) {
            scope.trySend(cellInfo.toList())
        }
    }
}
