/*
 * Binds a Session into Room's INSERT OR IGNORE statement for the focus table; FocusDaoImpl.insert
 * and insertAll run it inside their transactions. bind fills placeholders 1 to 9 in column order
 * from id, title, url, start, end, source, enabled, status and extras. It reaches back through
 * daoImpl for the converter fields. A row that clashes with an existing one is skipped rather than
 * overwriting it.
 */
package app.db.focus;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.data2.Session;

public final class InsertIgnoreFocusAdapter extends EntityInsertionAdapter<Session> {
    public final @NonNull FocusDaoImpl daoImpl;

    public InsertIgnoreFocusAdapter(@NonNull final FocusDaoImpl daoImpl,
        @NonNull final BelnorelDb_Impl database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public final @NonNull String createQuery() {
        // nullif(?, 0) stores NULL when the bound id is 0 and the id itself otherwise, e.g. 0
        // becomes NULL and 15 stays 15.
        final String sql = "INSERT OR IGNORE INTO `focus` (`accuracy`,`attributes`,`address_number`,`archived`,`activity`,`address_complement`,`arrival_prediction_avg`,`battery`,`override`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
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
        // Booleans are stored as 1 or 0, which fits the readers' nonzero-is-true test.
        final int _tmp = entity.enabled ? 1 : 0;
        statement.bindLong(7, _tmp);
        daoImpl.batteryConverter.getClass();
        // status and extras are used without a null check, so a Session with either one null
        // throws NullPointerException here.
        statement.bindLong(8, entity.status.value);
        daoImpl.overrideConverter.getClass();
        statement.bindLong(9, entity.extras.priority);
    }
}
