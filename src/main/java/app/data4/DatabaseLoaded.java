package app.data4;

import br.com.selteno.belnorel.BelnorelDb;

/**
 * The outcome EncryptedDbProvider completes the service's completion with when the database has
 * opened: the database itself.
 */
public final class DatabaseLoaded {
    public final BelnorelDb database;

    public DatabaseLoaded(BelnorelDb database) {
        this.database = database;
    }
}
