/*
 * Derives a symmetric key from a master key and a fixed salt, then uses it to encrypt or decrypt
 * UTF-8 text, with the ciphertext carried as Base64. Both directions hash the master key, encode
 * the hash as Base64 text, and pass that text through a password-based key factory with the salt,
 * iteration count and key length. The result is used with a fixed IV that is built at
 * construction. Every algorithm name and size is a constructor setting, and every failure is
 * rethrown unchecked.
 */
package app.crypto;

import android.util.Base64;

import app.decode.StringDecoder;

import kotlin.text.Charsets;

import java.nio.charset.Charset;
import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper {
    public final String salt;
    public final int keyLength;
    public final int base64Flags;
    public final int iterationCount;
    public final String transformation;
    public final String keyAlgorithm;
    public final String keyFactoryAlgorithm;
    public final String digestAlgorithm;
    public final SecureRandom random;
    public final IvParameterSpec iv;

    /**
     * Takes every setting except the salt and the Base64 flags from StringDecoder values, with an
     * iteration count of 1; the length of the IV array also comes from a decoded value.
     */
    public CryptoHelper(String salt, int base64Flags) {
        this(salt, StringDecoder.decodeInt(3066), base64Flags, 1, StringDecoder.decodeString("estado"),
                StringDecoder.decodeString("last_name"), StringDecoder.decodeString("exists"),
                StringDecoder.decodeString("extra_message"), StringDecoder.decodeString("favorite_icon_on"),
                new byte[StringDecoder.decodeInt(15)]);
    }

    public final String decrypt(String masterKey, String encryptedText) {
        try {
            // Input must be Base64 written with the same flags that encrypt uses; malformed text
            // throws IllegalArgumentException, which is rethrown to the caller.
            byte[] cipherBytes = Base64.decode(encryptedText, this.base64Flags);
            MessageDigest digest = MessageDigest.getInstance(this.digestAlgorithm);
            Charset charset = Charsets.UTF_8;
            byte[] inputBytes = masterKey.getBytes(charset);
            digest.update(inputBytes);
            byte[] hashedBytes = digest.digest();
            // The padding is dropped from the hash text, which then serves as the password;
            // encrypt derives it the same way, so changing this step in only one method makes
            // stored ciphertext unreadable.
            String hashedBase64 = Base64.encodeToString(hashedBytes, Base64.NO_PADDING);
            char[] passwordChars = hashedBase64.toCharArray();
            SecretKeyFactory factory = SecretKeyFactory.getInstance(this.keyFactoryAlgorithm);
            byte[] saltBytes = this.salt.getBytes(charset);
            // PBEKeySpec takes keyLength in bits, not bytes.
            PBEKeySpec keySpec = new PBEKeySpec(passwordChars, saltBytes, this.iterationCount, this.keyLength);
            SecretKey secretKey = factory.generateSecret(keySpec);
            byte[] keyBytes = secretKey.getEncoded();
            SecretKeySpec aesKey = new SecretKeySpec(keyBytes, this.keyAlgorithm);
            Cipher cipher = Cipher.getInstance(this.transformation);
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong master key or salt yields a different key, so
            // doFinal either throws or returns text other than the original.
            cipher.init(2, (Key)aesKey, this.iv, this.random);
            byte[] decryptedBytes = cipher.doFinal(cipherBytes);
            return new String(decryptedBytes, charset);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String encrypt(String masterKey, String plainText) {
        try {
            MessageDigest digest = MessageDigest.getInstance(this.digestAlgorithm);
            Charset charset = Charsets.UTF_8;
            byte[] inputBytes = masterKey.getBytes(charset);
            digest.update(inputBytes);
            byte[] hashedBytes = digest.digest();
            String hashedBase64 = Base64.encodeToString(hashedBytes, Base64.NO_PADDING);
            char[] passwordChars = hashedBase64.toCharArray();
            SecretKeyFactory factory = SecretKeyFactory.getInstance(this.keyFactoryAlgorithm);
            byte[] saltBytes = this.salt.getBytes(charset);
            PBEKeySpec keySpec = new PBEKeySpec(passwordChars, saltBytes, this.iterationCount, this.keyLength);
            SecretKey secretKey = factory.generateSecret(keySpec);
            byte[] keyBytes = secretKey.getEncoded();
            SecretKeySpec aesKey = new SecretKeySpec(keyBytes, this.keyAlgorithm);
            byte[] data = plainText.getBytes(charset);
            Cipher cipher = Cipher.getInstance(this.transformation);
            // Mode 1 is Cipher.ENCRYPT_MODE; it uses the shared IV set at construction, which is
            // the same one decrypt uses.
            cipher.init(1, (Key)aesKey, this.iv, this.random);
            byte[] encryptedBytes = cipher.doFinal(data);
            // The output is encoded with base64Flags, the same flags decrypt decodes with, so
            // results round-trip.
            return Base64.encodeToString(encryptedBytes, this.base64Flags);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public CryptoHelper(String salt, int keyLength, int base64Flags, int iterationCount, String transformation,
            String keyAlgorithm, String keyFactoryAlgorithm, String digestAlgorithm, String randomAlgorithm,
            byte[] ivBytes) {
        try {
            this.salt = salt;
            this.keyLength = keyLength;
            this.base64Flags = base64Flags;
            this.iterationCount = iterationCount;
            this.transformation = transformation;
            this.keyAlgorithm = keyAlgorithm;
            this.keyFactoryAlgorithm = keyFactoryAlgorithm;
            this.digestAlgorithm = digestAlgorithm;
            // An unknown random algorithm, or null IV bytes, throws here, and the error is
            // rethrown through sneakyThrow.
            this.random = SecureRandom.getInstance(randomAlgorithm);
            this.iv = new IvParameterSpec(ivBytes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
