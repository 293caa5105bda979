package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb;

import g7.DescriptionEntity;

import androidx.room.EntityInsertionAdapter;

/**
 * Inserts one description row. A conflicting existing row is deleted and this one is written in
 * its place.
 */
public final class DescriptionInsertReplace extends EntityInsertionAdapter {

    /**
     * construtor através do bloco de dados.
     *
     * @param cittiDbi Bloco de dados.
     */
    public DescriptionInsertReplace(BelnorelDb cittiDbi) {
        super(cittiDbi);
    }

    @Override
    public final String createQuery() {
        // nullif turns an accuracy of 0 into NULL, so 0 is never bound as the stored accuracy.
        return "INSERT OR REPLACE INTO `description` (`accuracy`,`activity_key`,`aceite`,`additional`,`address_state`,`bus_stop_details`,`crew`,`error`,`format`,`header`,`leg`,`arrival_prediction_avg`,`address_complement`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        final DescriptionEntity entity = (DescriptionEntity) value;
        // Positions follow the column list above: a is accuracy, b activity_key, and so on through
        // m as address_complement.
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
            // h to k are widened from float, so 0.1f is stored as 0.10000000149011612. getFloat
            // narrows it back on read.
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
        // l is stored as 1 or 0.
        statement.bindLong(12, entity.l ? 1L : 0L);
        if (entity.m == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.m);
        }
    }
}
