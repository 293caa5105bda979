package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.crypto.CryptoHelper;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The preferences PreferencesCache hands out for one name: the file itself, every key and value
 * kept encrypted under the key made for it. Writes go through EncryptedEditor; a read encrypts
 * the key the same way and decrypts the value found. The cipher (app.crypto.CryptoHelper, salted
 * with the package name) is made at the first read or write, so opening the stores costs nothing.
 */
public final class DialogLayouts implements SharedPreferences {
    public final SharedPreferences delegate;
    public final String key;
    public final Context context;
    private CryptoHelper cipher;

    public DialogLayouts(SharedPreferences delegate, String key, Context context) {
        this.delegate = delegate;
        this.key = key;
        this.context = context;
    }

    public final synchronized CryptoHelper cipher() {
        if (cipher == null) {
            cipher = new CryptoHelper(context.getPackageName(), Base64.NO_WRAP);
        }
        return cipher;
    }

    /** Every entry with its key and values decrypted; numbers and flags come back as text. */
    @Override
    public Map<String, ?> getAll() {
        LinkedHashMap<String, Object> all = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : delegate.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Set) {
                value = decryptAll((Set<String>) value);
            } else if (value instanceof String) {
                value = cipher().decrypt(key, (String) value);
            }
            all.put(cipher().decrypt(key, entry.getKey()), value);
        }
        return all;
    }

    @Override
    public String getString(String k, String defValue) {
        String value = delegate.getString(cipher().encrypt(key, k), null);
        return value == null ? defValue : cipher().decrypt(key, value);
    }

    @Override
    public Set<String> getStringSet(String k, Set<String> defValues) {
        Set<String> values = delegate.getStringSet(cipher().encrypt(key, k), null);
        return values == null ? defValues : decryptAll(values);
    }

    private Set<String> decryptAll(Set<String> values) {
        LinkedHashSet<String> plain = new LinkedHashSet<>();
        for (String value : values) {
            plain.add(cipher().decrypt(key, value));
        }
        return plain;
    }

    @Override
    public int getInt(String k, int defValue) {
        String value = getString(k, null);
        return value == null ? defValue : Integer.parseInt(value);
    }

    @Override
    public long getLong(String k, long defValue) {
        String value = getString(k, null);
        return value == null ? defValue : Long.parseLong(value);
    }

    @Override
    public float getFloat(String k, float defValue) {
        String value = getString(k, null);
        return value == null ? defValue : Float.parseFloat(value);
    }

    @Override
    public boolean getBoolean(String k, boolean defValue) {
        String value = getString(k, null);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    @Override
    public boolean contains(String k) {
        return delegate.contains(cipher().encrypt(key, k));
    }

    @Override
    public Editor edit() {
        return new EncryptedEditor(delegate.edit(), cipher(), key);
    }

    /** The listener sees the keys as stored, encrypted. */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
