/*
 * Wraps a SharedPreferences editor so that every key, and each non-null value, goes through
 * cipher.encrypt with the namespace before it reaches the delegate. Strings and string sets keep
 * their types. Ints, longs, floats and booleans are turned into text and stored as encrypted
 * strings, so whatever reads them back must decrypt and parse them. Writes reach storage only
 * through commit, because apply throws.
 */
package app.storage;

import android.content.SharedPreferences;

import app.collection.CollectionUtils;
import app.crypto.CryptoHelper;
import app.exception.UnsupportedEditorException;

import java.util.ArrayList;
import java.util.Set;

public final class EncryptedEditor implements SharedPreferences.Editor {
    public final SharedPreferences.Editor delegate;
    public final CryptoHelper cipher;
    /**
     * Passed as the first argument to every encrypt call, so the cipher sees the same key
     * differently under another namespace.
     */
    public final String namespace;

    public EncryptedEditor(SharedPreferences.Editor delegate, CryptoHelper cipher, String namespace) {
        this.delegate = delegate;
        this.cipher = cipher;
        this.namespace = namespace;
    }

    @Override
    public SharedPreferences.Editor putString(String k, String v) {
        return delegate.putString(cipher.encrypt(namespace, k), v == null ? null : cipher.encrypt(namespace, v));
    }

    @Override
    public SharedPreferences.Editor putStringSet(String k, Set<String> set) {
        String key = cipher.encrypt(namespace, k);
        Set<String> encrypted;
        if (set != null) {
            ArrayList<String> list = new ArrayList<>(CollectionUtils.sizeOrDefault(set, 10));
            for (String v : set) {
                list.add(cipher.encrypt(namespace, v));
            }
            // The encrypted elements replace the originals, and a null set is passed through as
            // null.
            encrypted = CollectionUtils.toSet(list);
        } else {
            encrypted = null;
        }
        return delegate.putStringSet(key, encrypted);
    }

    @Override
    public SharedPreferences.Editor putInt(String k, int v) {
        // 42 becomes the text "42" before encryption, so the stored entry is a string, not an int.
        String value = String.valueOf(v);
        return delegate.putString(cipher.encrypt(namespace, k), value == null ? null : cipher.encrypt(namespace, value));
    }

    @Override
    public SharedPreferences.Editor putLong(String k, long v) {
        String value = String.valueOf(v);
        return delegate.putString(cipher.encrypt(namespace, k), value == null ? null : cipher.encrypt(namespace, value));
    }

    @Override
    public SharedPreferences.Editor putFloat(String k, float v) {
        String value = String.valueOf(v);
        return delegate.putString(cipher.encrypt(namespace, k), value == null ? null : cipher.encrypt(namespace, value));
    }

    @Override
    public SharedPreferences.Editor putBoolean(String k, boolean v) {
        String value = String.valueOf(v);
        return delegate.putString(cipher.encrypt(namespace, k), value == null ? null : cipher.encrypt(namespace, value));
    }

    @Override
    public SharedPreferences.Editor remove(String k) {
        // Removal finds the stored entry only if encrypt turns the same key into the same text it
        // produced when the entry was written.
        return delegate.remove(cipher.encrypt(namespace, k));
    }

    @Override
    public SharedPreferences.Editor clear() {
        // Takes no key, so it clears every entry in the delegate's file, including entries not
        // written through this wrapper.
        return delegate.clear();
    }

    @Override
    public boolean commit() {
        return delegate.commit();
    }

    /** @noinspection NullableProblems*/
    @Override
    public void apply() {
        throw new UnsupportedEditorException(null, 1, null);
    }
}
