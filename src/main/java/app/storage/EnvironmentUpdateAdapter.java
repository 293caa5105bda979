/*
 * Gives Room an update that rewrites all five columns of the row whose accuracy equals the
 * record's; handle returns the number of rows changed.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.EntityBase;
import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class EnvironmentUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public EnvironmentUpdateAdapter(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT stops this statement on a constraint conflict and undoes its changes, which
        // reaches the caller as an exception.
        return "UPDATE OR ABORT `environment` SET `accuracy` = ?,`libraries` = ?,`activity` = ?,`limits` = ?,`address_complement` = ? WHERE `accuracy` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object item) {
        EntityBase record = (EntityBase) item;
        statement.bindLong(1, record.accuracy);
        statement.bindLong(2, record.libraries);
        statement.bindLong(3, record.activity);
        statement.bindLong(4, record.limits ? 1L : 0L);
        if (record.addressComplement == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, record.addressComplement);
        }
        // Parameter 6 repeats accuracy for the WHERE clause, so the row is found by its accuracy
        // and that value is rewritten unchanged.
        statement.bindLong(6, record.accuracy);
    }
}
