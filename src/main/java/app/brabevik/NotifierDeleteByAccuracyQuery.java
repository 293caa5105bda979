/*
 * Shared Room statement that deletes the notifier row whose accuracy equals its single bound
 * parameter.
 */
package app.brabevik;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class NotifierDeleteByAccuracyQuery extends SharedSQLiteStatement {

    public NotifierDeleteByAccuracyQuery(BelnorelDb_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM notifier WHERE accuracy = ?";
    }
}
