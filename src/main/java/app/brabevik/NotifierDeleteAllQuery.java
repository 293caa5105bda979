/*
 * Shared Room statement that deletes every row of the notifier table; it binds no parameters.
 */
package app.brabevik;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class NotifierDeleteAllQuery extends SharedSQLiteStatement {

    public NotifierDeleteAllQuery(BelnorelDb_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM notifier";
    }
}
