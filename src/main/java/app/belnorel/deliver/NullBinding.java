package app.belnorel.deliver;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds SQL NULL to the placeholders of an embedded group that is absent from a Deliver.
 */
public final class NullBinding {
    private NullBinding() {
    }

    /**
     * Binds NULL at the four given 1-based indexes, in order.
     */
    public static void bindNulls(SupportSQLiteStatement statement, int first, int second, int third, int fourth) {
        statement.bindNull(first);
        statement.bindNull(second);
        statement.bindNull(third);
        statement.bindNull(fourth);
    }
}
