/*
 * Gives Room the delete-by-accuracy SQL and binds a record's accuracy as its only parameter, so
 * deleting a record removes the row with the same accuracy.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.EntityBase;
import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class EnvironmentDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public EnvironmentDeleteAdapter(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `environment` WHERE `accuracy` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object item) {
        // An item that is not EntityBase fails this cast.
        EntityBase record = (EntityBase) item;
        statement.bindLong(1, record.accuracy);
    }
}
