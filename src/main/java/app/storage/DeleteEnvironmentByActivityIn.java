/*
 * Supplies a reusable Room delete for environment rows whose activity matches parameter 1; the IN
 * list holds one placeholder, so it acts as equality.
 */
package app.storage;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.SharedSQLiteStatement;

public final class DeleteEnvironmentByActivityIn extends SharedSQLiteStatement {
    public DeleteEnvironmentByActivityIn(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM environment WHERE activity IN (?)";
    }
}
