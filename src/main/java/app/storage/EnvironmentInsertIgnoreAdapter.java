/*
 * Gives Room an insert for environment records that skips, without error, any row that would break
 * a constraint, binding the five fields in column order.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.EntityBase;
import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.EntityInsertionAdapter;

public final class EnvironmentInsertIgnoreAdapter extends EntityInsertionAdapter {
    public EnvironmentInsertIgnoreAdapter(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores an accuracy of 0 as NULL, so 0 means no accuracy was given, while 7
        // is stored as 7.
        return "INSERT OR IGNORE INTO `environment` (`accuracy`,`libraries`,`activity`,`limits`,`address_complement`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object item) {
        EntityBase record = (EntityBase) item;
        statement.bindLong(1, record.accuracy);
        statement.bindLong(2, record.libraries);
        statement.bindLong(3, record.activity);
        // limits is written as 1 or 0, matching the nonzero test EnvironmentDao uses to read it
        // back.
        statement.bindLong(4, record.limits ? 1L : 0L);
        if (record.addressComplement == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, record.addressComplement);
        }
    }
}
