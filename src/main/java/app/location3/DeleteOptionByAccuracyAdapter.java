package app.location3;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import modules.OptionEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class DeleteOptionByAccuracyAdapter extends EntityDeletionOrUpdateAdapter {
    public DeleteOptionByAccuracyAdapter(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only accuracy is bound, so no other field of the entity affects which row is deleted.
        supportSQLiteStatement.bindLong(1, ((OptionEntity) obj).accuracy);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `option` WHERE `accuracy` = ?";
    }
}
