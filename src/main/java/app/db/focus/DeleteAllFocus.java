/*
 * Supplies Room with a reusable compiled statement that removes every row of the focus table;
 * callers acquire it, execute it and release it.
 */
package app.db.focus;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteAllFocus extends SharedSQLiteStatement {
    public DeleteAllFocus(@NonNull BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final @NonNull String createQuery() {
        final String sql = "DELETE FROM focus";
        return sql;
    }
}
