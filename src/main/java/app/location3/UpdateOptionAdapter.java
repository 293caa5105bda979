package app.location3;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import modules.OptionEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Binds an OptionEntity for UPDATE: indexes 1 to 13 set the columns in createQuery()'s order, and index 14
 * selects the row.
 */
public final class UpdateOptionAdapter extends EntityDeletionOrUpdateAdapter {
    public final DaoHolder dao;

    public UpdateOptionAdapter(DaoHolder daoHolder, BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
        this.dao = daoHolder;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        OptionEntity optionEntity = (OptionEntity) obj;
        // Unlike the insert statements, accuracy is bound as is, without nullif, so 0 stays 0.
        supportSQLiteStatement.bindLong(1, optionEntity.accuracy);
        String addressNumber = optionEntity.addressNumber;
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
        supportSQLiteStatement.bindLong(12, optionEntity.arrivalPredictionAvg ? 1 : 0);
        // The converter is only null-checked; the battery level's value is stored directly.
        this.dao.priorityConverter.getClass();
        supportSQLiteStatement.bindLong(13, optionEntity.battery.value);
        // The WHERE key is the entity's own accuracy, so the row is found by the value it is also
        // set to; accuracy itself cannot change here.
        supportSQLiteStatement.bindLong(14, optionEntity.accuracy);
    }

    @Override
    public final String createQuery() {
        // OR ABORT: a constraint violation stops this statement and undoes its changes; if no row
        // has the accuracy, nothing is updated.
        return "UPDATE OR ABORT `option` SET `accuracy` = ?,`address_number` = ?,`archived` = ?,`address_complement` = ?,`alias` = ?,`altitude` = ?,`axis` = ?,`information_tag` = ?,`outstate` = ?,`pan_only` = ?,`activity` = ?,`arrival_prediction_avg` = ?,`battery` = ? WHERE `accuracy` = ?";
    }
}
