package db.assistant;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.error.AssistantEntity;

import y0.h_2;

public final class DeleteAssistantByAccuracyAdapter extends h_2 {
    public DeleteAssistantByAccuracyAdapter(BelnorelDb_Impl tTargetDatabase) {
        super(tTargetDatabase);
    }

    @Override
    public final String e() {
        // Only the accuracy is bound, so the entity's other fields never affect which rows are
        // deleted.
        return "DELETE FROM `assistant` WHERE `accuracy` = ?";
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, ((AssistantEntity) obj).accuracy);
    }
}
