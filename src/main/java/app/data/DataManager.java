/*
 * Holds the context, the DaoProvider and the Repository that the app's data layer shares, building
 * the DaoProvider in the constructor and handing out the Repository through a kotlin Lazy.
 */
package app.data;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;

import app.database.DaoProvider;
import app.repo.Repository;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class DataManager {
    public final Context context;
    public final DaoProvider dao;
    public final Lazy repository;

    public DataManager(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        this.context = context;
        // Constructing a DataManager therefore sets up the database at once and fails with the
        // same security exceptions that DaoFactory.create throws.
        this.dao = DaoFactory.create(this.context);

        repository = LazyKt.b(new RepositoryInitializer(this));

    }


    
    public final DaoProvider getDao() {
        return this.dao;
    }
    
    /**
     * The cast is needed because the field is held as a raw Lazy, so its value comes back typed as
     * Object.
     */
    public final Repository getRepository() {
        return (Repository)this.repository.getValue();
    }
}
