/*
 * Supplies a reusable Room statement that deletes the environment rows whose accuracy equals the
 * single bound parameter.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEnvironmentByAccuracy extends SharedSQLiteStatement {
    public DeleteEnvironmentByAccuracy(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM environment WHERE accuracy = ?";
    }
}
