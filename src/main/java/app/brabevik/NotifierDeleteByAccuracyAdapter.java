/*
 * Room deletion adapter that removes the notifier row whose accuracy equals the entity's.
 */
package app.brabevik;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import app.failure.NotifierEntity;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class NotifierDeleteByAccuracyAdapter extends EntityDeletionOrUpdateAdapter {
    public NotifierDeleteByAccuracyAdapter(BelnorelDb_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `notifier` WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object notifier) {
        // Only accuracy is bound and the other fields are ignored. An argument that is not a
        // NotifierEntity throws ClassCastException.
        long value = ((NotifierEntity) notifier).accuracy;
        statement.bindLong(1, value);
    }
}
