package app.data2;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The open-helper factory EncryptedDbProvider hands Room for the encrypted connection: every
 * helper comes from the wrapped factory (SQLCipher's SupportFactory with the derived passphrase).
 */
public final class OpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    public final SupportSQLiteOpenHelper.Factory delegate;

    public OpenHelperFactory(SupportSQLiteOpenHelper.Factory delegate) {
        this.delegate = delegate;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return delegate.create(configuration);
    }
}
