/*
 * Shared Room statement that deletes focus rows whose accuracy equals the single bound value;
 * binding NULL matches no row, because NULL never compares equal.
 */
package app.db.focus;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteFocusByAccuracy extends SharedSQLiteStatement {
    public DeleteFocusByAccuracy(@NonNull BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final @NonNull String createQuery() {
        final String sql = "DELETE FROM focus WHERE accuracy = ?";
        return sql;
    }
}
