/*
 * Supplies a reusable Room statement that deletes every row of the environment table; it has no
 * parameters to bind.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllEnvironment extends SharedSQLiteStatement {
    public DeleteAllEnvironment(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM environment";
    }
}
