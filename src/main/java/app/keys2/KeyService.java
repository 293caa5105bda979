package app.keys2;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

/**
 * The one service ServiceLocator hands out. EncryptedDbProvider completes {@link #completion}
 * once, when the database has been opened (DatabaseLoaded) or has failed to open
 * (DatabaseLoadFailed); whoever waits for the database awaits it.
 */
public final class KeyService {
    public final CompletableDeferred completion = CompletableDeferredKt.CompletableDeferred(null);
}
