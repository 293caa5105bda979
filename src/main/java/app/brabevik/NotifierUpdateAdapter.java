/*
 * Room update adapter for notifier that rewrites all seven columns of the row whose accuracy
 * equals the entity's. A constraint conflict aborts the statement (UPDATE OR ABORT). Placeholders
 * 1 to 7 take the new values, with null strings as SQL NULL, and placeholder 8 takes the key used
 * by WHERE.
 */
package app.brabevik;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.failure.NotifierEntity;
import app.net.NetworkStateConverter;
import app.network.NetworkState;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class NotifierUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    public final NotifierDao owner;

    public NotifierUpdateAdapter(NotifierDao owner, BelnorelDb_Impl db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `notifier` SET `accuracy` = ?,`br` = ?,`activity` = ?,`address_city_user_tag` = ?,`line` = ?,`curl` = ?,`address_complement` = ? WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object record) {
        NotifierEntity entity = (NotifierEntity) record;
        statement.bindLong(1, entity.accuracy);
        statement.bindLong(2, entity.br);
        statement.bindLong(3, entity.activity);

        NetworkStateConverter converter = owner.activityConverter;
        NetworkState state = entity.state;
        converter.getClass();

        // NotifierDao reads this value back as a position in [Connected, Disconnected], so the two
        // must agree. A null state throws NullPointerException.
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

        // Same accuracy as placeholder 1, so the key column is set to its current value and only
        // the other six columns can change.
        statement.bindLong(8, entity.accuracy);
    }
}
