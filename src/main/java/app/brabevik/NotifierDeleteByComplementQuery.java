/*
 * Shared Room statement that deletes notifier rows whose address_complement equals the bound
 * value; a bound NULL matches no row.
 */
package app.brabevik;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.SharedSQLiteStatement;

public final class NotifierDeleteByComplementQuery extends SharedSQLiteStatement {

    public NotifierDeleteByComplementQuery(BelnorelDb_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM notifier WHERE address_complement = ?";
    }
}
