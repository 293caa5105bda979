/*
 * Shared Room statement that deletes notifier rows matching its one placeholder; IN (?) with a
 * single value behaves like activity = ?.
 */
package app.brabevik;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class NotifierDeleteByActivityInQuery extends SharedSQLiteStatement {

    public NotifierDeleteByActivityInQuery(BelnorelDb_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM notifier WHERE activity IN (?)";
    }
}
