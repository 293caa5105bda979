package db.assistant;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.error.AssistantEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;

public final class DeleteAssistantByAccuracyAdapter extends EntityDeletionOrUpdateAdapter {
    public DeleteAssistantByAccuracyAdapter(BelnorelDb_Impl tTargetDatabase) {
        super(tTargetDatabase);
    }

    @Override
    public final String createQuery() {
        // Only the accuracy is bound, so the entity's other fields never affect which rows are
        // deleted.
        return "DELETE FROM `assistant` WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, ((AssistantEntity) obj).accuracy);
    }
}
