package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb;

import g7.DescriptionEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Rewrites all thirteen columns of the row matched by the entity's accuracy.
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
        statement.bindLong(1, entity.accuracy);
        statement.bindLong(2, entity.activityKey);
        statement.bindLong(3, entity.aceite);
        statement.bindDouble(4, entity.additional);
        statement.bindDouble(5, entity.addressState);
        if (entity.busStopDetails == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.busStopDetails);
        }
        if (entity.crew == null) {
            statement.bindNull(7);
        } else {
            statement.bindDouble(7, entity.crew.doubleValue());
        }
        if (entity.error == null) {
            statement.bindNull(8);
        } else {
            // error to leg are widened from float before binding.
            statement.bindDouble(8, entity.error.floatValue());
        }
        if (entity.format == null) {
            statement.bindNull(9);
        } else {
            statement.bindDouble(9, entity.format.floatValue());
        }
        if (entity.header == null) {
            statement.bindNull(10);
        } else {
            statement.bindDouble(10, entity.header.floatValue());
        }
        if (entity.leg == null) {
            statement.bindNull(11);
        } else {
            statement.bindDouble(11, entity.leg.floatValue());
        }
        statement.bindLong(12, entity.arrivalPredictionAvg ? 1L : 0L);
        if (entity.addressComplement == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.addressComplement);
        }
        // The WHERE key is accuracy again, so the accuracy written at position 1 always equals the
        // one matched. This statement cannot change a row's accuracy. With no nullif here, an
        // accuracy of 0 matches a stored 0.
        statement.bindLong(14, entity.accuracy);
    }
}
