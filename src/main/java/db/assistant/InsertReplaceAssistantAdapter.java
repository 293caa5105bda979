package db.assistant;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.error.AssistantEntity;

import app.net.FriendsJsonMapper;

import androidx.room.EntityInsertionAdapter;

public final class InsertReplaceAssistantAdapter extends EntityInsertionAdapter {
    public final AssistantDaoImpl dao;

    public InsertReplaceAssistantAdapter(AssistantDaoImpl assistantDaoImpl, BelnorelDb_Impl tTargetDatabase) {
        super(tTargetDatabase);
        this.dao = assistantDaoImpl;
    }

    @Override
    public final String createQuery() {
        // nullif turns an accuracy of 0 into NULL. On a constraint conflict, OR REPLACE deletes
        // the existing row, then inserts this one.
        return "INSERT OR REPLACE INTO `assistant` (`accuracy`,`address_number`,`archived`,`activity`,`address_complement`,`arrival_prediction_avg`,`battery`,`adults`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        AssistantEntity assistantEntity = (AssistantEntity) obj;
        // Bind indexes are 1-based and must follow the column order in the SQL above.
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
        // A null JSON result stores SQL NULL rather than a string.
        if (json == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, json);
        }
    }
}
