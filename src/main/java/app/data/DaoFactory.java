/*
 * Builds the DaoProvider for the data layer around the database that EncryptedDbProvider.create
 * returns.
 */
package app.data;

import android.content.Context;

import app.data4.EncryptedDbProvider;
import app.database.DaoProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class DaoFactory {
    public DaoFactory() {
    }


    public static DaoProvider create(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new provider is made on every call and nothing is cached, and the security and cipher
        // exceptions declared here pass straight up from database setup.
        final DaoProvider     dao     = new DaoProvider(EncryptedDbProvider.create(
                context,true));
        return dao;
    }
}
