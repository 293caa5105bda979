/*
 * Room delete adapter for a Session: it removes the focus row whose accuracy equals the Session
 * id.
 */
package app.db.focus;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.data2.Session;

public final class FocusDeleteAdapter extends EntityDeletionOrUpdateAdapter<Session> {
    public FocusDeleteAdapter(@NonNull final BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final @NonNull String createQuery() {
        final String sql = "DELETE FROM `focus` WHERE `accuracy` = ?";
        return sql;
    }

    @Override
    public final void bind(@NonNull final SupportSQLiteStatement statement,
        @NonNull final Session entity) {
        // Only the id is bound, so the Session's other field values have no effect on which row is
        // deleted.
        statement.bindLong(1, entity.id);
    }
}
