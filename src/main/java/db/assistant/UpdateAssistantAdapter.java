package db.assistant;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.error.AssistantEntity;

import app.net.FriendsJsonMapper;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class UpdateAssistantAdapter extends EntityDeletionOrUpdateAdapter {
    public final AssistantDaoImpl dao;

    public UpdateAssistantAdapter(AssistantDaoImpl assistantDaoImpl, BelnorelDb_Impl tTargetDatabase) {
        super(tTargetDatabase);
        this.dao = assistantDaoImpl;
    }

    @Override
    public final String createQuery() {
        // There is no nullif here, so an accuracy of 0 is bound as 0. OR ABORT undoes this
        // statement's changes on a constraint violation.
        return "UPDATE OR ABORT `assistant` SET `accuracy` = ?,`address_number` = ?,`archived` = ?,`activity` = ?,`address_complement` = ?,`arrival_prediction_avg` = ?,`battery` = ?,`adults` = ? WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AssistantEntity assistantEntity = (AssistantEntity) obj;
        // Binds 1 to 8 follow the SET order. Bind 9 is the WHERE key.
        supportSQLiteStatement.bindLong(1, assistantEntity.accuracy);
        if (assistantEntity.addressNumber == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, assistantEntity.addressNumber);
        }
        supportSQLiteStatement.bindLong(3, assistantEntity.archived);
        supportSQLiteStatement.bindLong(4, assistantEntity.activity);
        if (assistantEntity.addressComplement == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, assistantEntity.addressComplement);
        }
        // The boolean is stored as 1 or 0.
        supportSQLiteStatement.bindLong(6, (long) (assistantEntity.arrivalPredictionAvg ? 1 : 0));
        // getClass() throws NullPointerException if the converter is null. A null battery throws
        // at the next line.
        this.dao.enumConverter.getClass();
        supportSQLiteStatement.bindLong(7, assistantEntity.battery.value);
        this.dao.listConverter.getClass();
        String json = FriendsJsonMapper.toJson(assistantEntity.adults);
        if (json == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, json);
        }
        // The same accuracy is bound for SET and WHERE, so this update never changes a row's
        // accuracy.
        supportSQLiteStatement.bindLong(9, assistantEntity.accuracy);
    }
}
