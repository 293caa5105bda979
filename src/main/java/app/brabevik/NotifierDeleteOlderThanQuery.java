/*
 * Shared Room statement that deletes notifier rows with activity strictly below the bound value;
 * NotifierDao.deleteById uses it.
 */
package app.brabevik;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class NotifierDeleteOlderThanQuery extends SharedSQLiteStatement {

    public NotifierDeleteOlderThanQuery(BelnorelDb_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM notifier WHERE activity < ?";
    }
}
