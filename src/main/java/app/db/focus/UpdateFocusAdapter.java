/*
 * Binds a Session into Room's UPDATE OR ABORT statement for focus; FocusDaoImpl.update runs it
 * inside a transaction. All nine columns are rewritten from the Session's fields. The WHERE
 * placeholder receives the id again, so the row is found by its current accuracy and that key
 * keeps its value. With OR ABORT, a constraint violation fails the statement and undoes its
 * change.
 */
package app.db.focus;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.data2.Session;

public final class UpdateFocusAdapter extends EntityDeletionOrUpdateAdapter<Session> {
    public final @NonNull FocusDaoImpl daoImpl;

    public UpdateFocusAdapter(@NonNull final FocusDaoImpl daoImpl,
        @NonNull final BelnorelDb_Impl database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public final @NonNull String createQuery() {
        final String sql = "UPDATE OR ABORT `focus` SET `accuracy` = ?,`attributes` = ?,`address_number` = ?,`archived` = ?,`activity` = ?,`address_complement` = ?,`arrival_prediction_avg` = ?,`battery` = ?,`override` = ? WHERE `accuracy` = ?";
        return sql;
    }

    @Override
    public final void bind(@NonNull final SupportSQLiteStatement statement,
        @NonNull final Session entity) {
        statement.bindLong(1, entity.id);
        if (entity.title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.title);
        }
        if (entity.url == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.url);
        }
        statement.bindLong(4, entity.start);
        statement.bindLong(5, entity.end);
        if (entity.source == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.source);
        }
        // enabled is stored as 1 or 0 to fit the readers' nonzero test.
        final int _tmp = entity.enabled ? 1 : 0;
        statement.bindLong(7, _tmp);
        daoImpl.batteryConverter.getClass();
        statement.bindLong(8, entity.status.value);
        daoImpl.overrideConverter.getClass();
        statement.bindLong(9, entity.extras.priority);
        // Placeholder 10 is the WHERE key; an id with no matching row changes nothing, and update
        // then returns 0.
        statement.bindLong(10, entity.id);
    }
}
