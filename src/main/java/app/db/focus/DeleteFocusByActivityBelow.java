/*
 * Shared Room statement behind FocusDaoImpl.deleteById that deletes rows with activity strictly
 * below the bound value, e.g. 100 removes activity 99 but keeps 100.
 */
package app.db.focus;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteFocusByActivityBelow extends SharedSQLiteStatement {
    public DeleteFocusByActivityBelow(@NonNull BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final @NonNull String createQuery() {
        final String sql = "DELETE FROM focus WHERE activity < ?";
        return sql;
    }
}
