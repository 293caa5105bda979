package app.database

import android.telephony.CellInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * The block CellInfoScanner.collectCells runs under its timeout: waits for the cell list that
 * the update callback (or the direct read below API 29) completes the deferred with.
 */
class CellInfoAwait(
    private val deferred: CompletableDeferred<List<CellInfo>>
) : suspend (CoroutineScope) -> List<CellInfo> {

    override suspend fun invoke(scope: CoroutineScope): List<CellInfo> = deferred.await()
}
