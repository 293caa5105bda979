package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb;

import g7.DescriptionEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Rewrites all thirteen columns of the row matched by the entity's a.
 */
public final class DescriptionUpdate extends EntityDeletionOrUpdateAdapter {

    /**
     * construtor através do bloco de dados.
     *
     * @param cittiDbi Bloco de dados.
     */
    public DescriptionUpdate(BelnorelDb cittiDbi) {
        super(cittiDbi);
    }

    @Override
    public final String createQuery() {
        // OR ABORT undoes only this statement's changes when a constraint fails, then reports the
        // error.
        return "UPDATE OR ABORT `description` SET `accuracy` = ?,`activity_key` = ?,`aceite` = ?,`additional` = ?,`address_state` = ?,`bus_stop_details` = ?,`crew` = ?,`error` = ?,`format` = ?,`header` = ?,`leg` = ?,`arrival_prediction_avg` = ?,`address_complement` = ? WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        final DescriptionEntity entity = (DescriptionEntity) value;
        // Positions 1 to 13 follow the SET list order, and every binding here must stay in that
        // order.
        statement.bindLong(1, entity.a);
        statement.bindLong(2, entity.b);
        statement.bindLong(3, entity.c);
        statement.bindDouble(4, entity.d);
        statement.bindDouble(5, entity.e);
        if (entity.f == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.f);
        }
        if (entity.g == null) {
            statement.bindNull(7);
        } else {
            statement.bindDouble(7, entity.g.doubleValue());
        }
        if (entity.h == null) {
            statement.bindNull(8);
        } else {
            // h to k are widened from float before binding.
            statement.bindDouble(8, entity.h.floatValue());
        }
        if (entity.i == null) {
            statement.bindNull(9);
        } else {
            statement.bindDouble(9, entity.i.floatValue());
        }
        if (entity.j == null) {
            statement.bindNull(10);
        } else {
            statement.bindDouble(10, entity.j.floatValue());
        }
        if (entity.k == null) {
            statement.bindNull(11);
        } else {
            statement.bindDouble(11, entity.k.floatValue());
        }
        statement.bindLong(12, entity.l ? 1L : 0L);
        if (entity.m == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.m);
        }
        // The WHERE key is a again, so the accuracy written at position 1 always equals the one
        // matched. This statement cannot change a row's accuracy. With no nullif here, an a of 0
        // matches a stored 0.
        statement.bindLong(14, entity.a);
    }
}
