/*
 * Room insert adapter for notifier that skips rows clashing with an existing one (INSERT OR
 * IGNORE). bind fills the seven placeholders in column order from a NotifierEntity. An accuracy of
 * 0 reaches the table as NULL through nullif, and null strings become SQL NULL.
 */
package app.brabevik;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.failure.NotifierEntity;
import app.net.NetworkStateConverter;
import app.network.NetworkState;
import androidx.room.EntityInsertionAdapter;

public final class NotifierInsertOrIgnoreAdapter extends EntityInsertionAdapter {

    public final NotifierDao owner;

    public NotifierInsertOrIgnoreAdapter(NotifierDao owner, BelnorelDb_Impl db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `notifier` (`accuracy`,`br`,`activity`,`address_city_user_tag`,`line`,`curl`,`address_complement`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object record) {
        NotifierEntity entity = (NotifierEntity) record;
        statement.bindLong(1, entity.accuracy);
        statement.bindLong(2, entity.br);
        statement.bindLong(3, entity.activity);
        NetworkStateConverter activityConverter = this.owner.activityConverter;
        NetworkState state = entity.state;
        activityConverter.getClass();
        // NotifierDao reads this value back as a position in [Connected, Disconnected], so the two
        // must agree. A null state throws NullPointerException here, as does a null converter at
        // getClass().
        statement.bindLong(4, state.index);

        String line = entity.line;
        if (line == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, line);
        }

        String curl = entity.curl;
        if (curl == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, curl);
        }

        String complement = entity.complement;
        if (complement == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, complement);
        }
    }
}
