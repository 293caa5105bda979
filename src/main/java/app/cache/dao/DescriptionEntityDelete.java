package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb;

import g7.DescriptionEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Deletes the row whose accuracy equals the entity's accuracy. Every other field of the entity is
 * ignored.
 */
public final class DescriptionEntityDelete extends EntityDeletionOrUpdateAdapter {

    /**
     * construtor através do bloco de dados.
     *
     * @param cittiDbi Bloco de dados.
     */
    public DescriptionEntityDelete(BelnorelDb cittiDbi) {
        super(cittiDbi);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `description` WHERE `accuracy` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        final DescriptionEntity entity = (DescriptionEntity) value;
        // A row with NULL accuracy never matches, because NULL = value is never true.
        statement.bindLong(1, entity.accuracy);
    }
}
