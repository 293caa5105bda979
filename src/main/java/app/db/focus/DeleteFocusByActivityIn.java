/*
 * Shared Room statement whose IN list holds one placeholder, so each execution deletes only rows
 * whose activity equals the single bound value.
 */
package app.db.focus;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteFocusByActivityIn extends SharedSQLiteStatement {
    public DeleteFocusByActivityIn(@NonNull BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final @NonNull String createQuery() {
        final String sql = "DELETE FROM focus WHERE activity IN (?)";
        return sql;
    }
}
