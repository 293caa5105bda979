/*
 * Shared Room statement that deletes focus rows whose address_complement equals the bound string;
 * binding NULL deletes nothing, because equality with NULL is never true.
 */
package app.db.focus;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

public final class DeleteFocusByAddressComplement extends SharedSQLiteStatement {
    public DeleteFocusByAddressComplement(@NonNull BelnorelDb_Impl database) {
        super(database);
    }

    @Override
    public final @NonNull String createQuery() {
        final String sql = "DELETE FROM focus WHERE address_complement = ?";
        return sql;
    }
}
