/*
 * Creates the process-wide BelnorelDb once, using double-checked locking on BelnorelDb.LOCK, and
 * can attach an SQLCipher open helper so the Room database is encrypted. The passphrase is derived
 * from a stored preference: the preference is hashed, a password-based key salted with the package
 * name is made from it, and that key encrypts a fixed string whose Base64 text becomes the
 * passphrase. Success or failure of the build is signaled through the completion held by
 * ServiceLocator's service before the method returns or rethrows.
 */
package app.data4;

import android.content.Context;
import android.util.Base64;

import br.com.selteno.belnorel.BelnorelDb;

import app.data2.OpenHelperFactory;
import app.decode.StringDecoder;
import app.keys2.ServiceLocator;
import app.text.PreferenceKeyProvider;

import kotlin.text.Charsets;

import location.service.LocationException;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class EncryptedDbProvider {
    public static BelnorelDb create(Context context, boolean useEncryptedConnection) throws
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        BelnorelDb db = BelnorelDb.instance;
        // The first read outside the lock skips synchronizing once an instance exists; the second
        // read inside the lock stops two threads from each building a database.
        if (db == null) {
            synchronized (BelnorelDb.LOCK) {
                db = BelnorelDb.instance;
                if (db == null) {
                    try {
                        String dbName = "cittamobidb".toLowerCase(Locale.ROOT);
                        // With destructive migration, Room drops and recreates the database when
                        // no migration path matches a schema change, so stored rows are lost
                        // rather than the open failing.
                        RoomDatabase.Builder<BelnorelDb> builder = Room.databaseBuilder(context, BelnorelDb.class, dbName).fallbackToDestructiveMigration();

                        if (useEncryptedConnection) {
                            String packageName = context.getPackageName();
                            // Algorithm names and sizes are produced by StringDecoder at run time;
                            // these values, the preference and the package name must stay the same
                            // across launches for the derived passphrase to stay the same.
                            int keyLength = StringDecoder.decodeInt(3066);
                            String cipherTransformation = StringDecoder.decodeString("estado");
                            String keyAlgorithm = StringDecoder.decodeString("last_name");
                            String keyFactoryAlgorithm = StringDecoder.decodeString("exists");
                            String digestAlgorithm = StringDecoder.decodeString("extra_message");
                            String randomAlgorithm = StringDecoder.decodeString("favorite_icon_on");
                            byte[] iv = new byte[StringDecoder.decodeInt(15)];
                            SecureRandom sr = SecureRandom.getInstance(randomAlgorithm);
                            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                            String encryptedPassword;
                            try {
                                String preference = PreferenceKeyProvider.getPreference(context, StringDecoder.decodeString("search_activity"));
                                MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
                                Charset charset = Charsets.UTF_8;
                                // The preference is hashed as UTF-8, and the digest is
                                // Base64-encoded without padding to give the password characters
                                // for key derivation.
                                digest.update(preference.getBytes(charset));
                                char[] password = Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray();
                                // Key derived from the hashed preference, salted with the package name
                                Key tempKey = SecretKeyFactory.getInstance(keyFactoryAlgorithm)
                                        .generateSecret(new PBEKeySpec(password, packageName.getBytes(charset), 1, keyLength));
                                // Only the raw derived key bytes are kept, rewrapped under
                                // keyAlgorithm so Cipher accepts them for that algorithm.
                                SecretKeySpec key = new SecretKeySpec(tempKey.getEncoded(), keyAlgorithm);
                                byte[] plainText = "cittamobidb".getBytes(charset);
                                Cipher cipher = Cipher.getInstance(cipherTransformation);
                                cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec, sr);
                                byte[] cipherText = cipher.doFinal(plainText);
                                // The encrypted bytes of the fixed name string become the
                                // passphrase as Base64 text with default flags; changing these
                                // flags would change the passphrase.
                                encryptedPassword = Base64.encodeToString(cipherText, Base64.DEFAULT);
                            } catch (NullPointerException e) {
                                // A NullPointerException anywhere in the derivation is rethrown
                                // wrapped in LocationException.
                                throw new LocationException(e);
                            }
                            char[] ePassword = encryptedPassword.toCharArray();
                            // The passphrase characters are turned into bytes by SQLCipher's
                            // helper and given to SupportFactory, which Room then uses through
                            // OpenHelperFactory.
                            byte[] passphrase = SQLiteDatabase.getBytes(ePassword);
                            SupportFactory factory = new SupportFactory(passphrase);
                            OpenHelperFactory openHelperFactory = new OpenHelperFactory(factory);

                            builder = builder.openHelperFactory(openHelperFactory);
                        }
                        // initialize runs on the newly built database before it is published.
                        db = ((BelnorelDb) builder.build()).initialize(context);
                    } catch (Throwable e) {
                        // A failure is reported as DatabaseLoadFailed before being rethrown, so
                        // whoever reads that completion learns of it while the caller still gets
                        // the exception.
                        ServiceLocator.getService().completion.complete(DatabaseLoadFailed.INSTANCE);
                        throw e;
                    }
                    ServiceLocator.getService().completion.complete(new DatabaseLoaded(db));
                    // The instance is published only after success has been signaled; later calls
                    // return it from the unlocked check at the top.
                    BelnorelDb.instance = db;
                }
            }
        }

        return db;
    }
}
