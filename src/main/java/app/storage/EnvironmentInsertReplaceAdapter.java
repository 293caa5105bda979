/*
 * Gives Room an insert for environment records that replaces any row it conflicts with, binding
 * the five fields in column order as the ignore variant does.
 */
package app.storage;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.EntityBase;
import br.com.selteno.belnorel.BelnorelDb_Impl;
import androidx.room.EntityInsertionAdapter;

public final class EnvironmentInsertReplaceAdapter extends EntityInsertionAdapter {
    public EnvironmentInsertReplaceAdapter(BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // An accuracy of 0 is stored as NULL through nullif, and under OR REPLACE a conflicting
        // row is deleted before the new one goes in.
        return "INSERT OR REPLACE INTO `environment` (`accuracy`,`libraries`,`activity`,`limits`,`address_complement`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object item) {
        EntityBase record = (EntityBase) item;
        statement.bindLong(1, record.accuracy);
        statement.bindLong(2, record.libraries);
        statement.bindLong(3, record.activity);
        statement.bindLong(4, record.limits ? 1L : 0L);
        if (record.addressComplement == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, record.addressComplement);
        }
    }
}
