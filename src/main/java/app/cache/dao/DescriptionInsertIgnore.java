/*
 * Insertion adapter that writes one DescriptionEntity per call with INSERT OR IGNORE, so a row
 * that conflicts with a stored one is skipped and the stored row is kept. DescriptionDao uses it
 * for insert and insertAll, each inside its own transaction; Room compiles createQuery once and
 * calls bind for every entity.
 */
package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb;

import g7.DescriptionEntity;

import androidx.room.EntityInsertionAdapter;

public final class DescriptionInsertIgnore extends EntityInsertionAdapter {

    /**
     * construtor através do bloco de dados.
     *
     * @param cittiDbi Bloco de dados.
     */
    public DescriptionInsertIgnore(BelnorelDb cittiDbi) {
        super(cittiDbi);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL instead of an accuracy of 0, so an entity with accuracy 0 never
        // writes the value 0 into accuracy; any other value, e.g. 42, is stored as is.
        return "INSERT OR IGNORE INTO `description` (`accuracy`,`activity_key`,`aceite`,`additional`,`address_state`,`bus_stop_details`,`crew`,`error`,`format`,`header`,`leg`,`arrival_prediction_avg`,`address_complement`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        // The cast throws ClassCastException for any other type, which leaves the surrounding
        // transaction unmarked so nothing from it is kept.
        final DescriptionEntity entity = (DescriptionEntity) value;
        // Positions follow the column list above: accuracy first, activity_key next, and so
        // on through address_complement.
        statement.bindLong(1, entity.accuracy);
        statement.bindLong(2, entity.activityKey);
        statement.bindLong(3, entity.aceite);
        statement.bindDouble(4, entity.additional);
        statement.bindDouble(5, entity.addressState);
        // Nullable fields bind SQL NULL explicitly, so a Java null is stored as NULL rather than
        // as a default value such as 0.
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
            // error to leg are widened from float, so 0.1f is stored as 0.10000000149011612.
            // getFloat narrows it back on read.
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
        // arrivalPredictionAvg is stored as 1 or 0.
        statement.bindLong(12, entity.arrivalPredictionAvg ? 1L : 0L);
        if (entity.addressComplement == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.addressComplement);
        }
    }
}
