package app.location3;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import modules.OptionEntity;
import androidx.room.EntityInsertionAdapter;

/**
 * Binds an OptionEntity for INSERT OR IGNORE; binding indexes 1 to 13 must follow the column order
 * in createQuery().
 */
public final class InsertIgnoreOptionAdapter extends EntityInsertionAdapter {
    public final DaoHolder dao;

    public InsertIgnoreOptionAdapter(DaoHolder daoHolder, BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
        this.dao = daoHolder;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        OptionEntity optionEntity = (OptionEntity) obj;
        // createQuery() wraps this parameter in nullif(?, 0), so an accuracy of 0 is inserted as NULL.
        supportSQLiteStatement.bindLong(1, optionEntity.accuracy);
        String addressNumber = optionEntity.addressNumber;
        // Nullable fields bind NULL explicitly, so every one of the 13 indexes is always bound.
        if (addressNumber == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, addressNumber);
        }
        supportSQLiteStatement.bindLong(3, optionEntity.archived);
        String addressComplement = optionEntity.addressComplement;
        if (addressComplement == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, addressComplement);
        }
        String alias = optionEntity.alias;
        if (alias == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, alias);
        }
        Long altitude = optionEntity.altitude;
        if (altitude == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindLong(6, altitude.longValue());
        }
        Integer axis = optionEntity.axis;
        if (axis == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, axis.intValue());
        }
        Integer informationTag = optionEntity.informationTag;
        if (informationTag == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindLong(8, informationTag.intValue());
        }
        String outstate = optionEntity.outstate;
        if (outstate == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, outstate);
        }
        String panOnly = optionEntity.panOnly;
        if (panOnly == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, panOnly);
        }
        supportSQLiteStatement.bindLong(11, optionEntity.activity);
        // The boolean is stored as 1 or 0; DeleteOptionByActivityQuery matches rows where it is 1.
        supportSQLiteStatement.bindLong(12, optionEntity.arrivalPredictionAvg ? 1 : 0);
        // The converter is only null-checked; the battery level's value is stored directly.
        this.dao.priorityConverter.getClass();
        supportSQLiteStatement.bindLong(13, optionEntity.battery.value);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE: a row that conflicts with an existing one is skipped without error, and the
        // existing row is left unchanged.
        return "INSERT OR IGNORE INTO `option` (`accuracy`,`address_number`,`archived`,`address_complement`,`alias`,`altitude`,`axis`,`information_tag`,`outstate`,`pan_only`,`activity`,`arrival_prediction_avg`,`battery`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
