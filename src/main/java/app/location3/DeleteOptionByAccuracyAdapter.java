package app.location3;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;
import modules.OptionEntity;
import y0.h_2;

public final class DeleteOptionByAccuracyAdapter extends h_2 {
    public DeleteOptionByAccuracyAdapter(BelnorelDb_Impl belnorelDb_Impl) {
        super(belnorelDb_Impl);
    }

    @Override
    public final void i(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Only accuracy is bound, so no other field of the entity affects which row is deleted.
        supportSQLiteStatement.bindLong(1, ((OptionEntity) obj).accuracy);
    }

    @Override
    public final String e() {
        return "DELETE FROM `option` WHERE `accuracy` = ?";
    }
}
