/*
 * Wraps a SharedPreferences instance and supplies key strings, each computed lazily on first use.
 * Most initializers are shared singletons; the migrator and cache store initializers receive this
 * store. The static prefixLazy is shared by every instance and is what PrefsKeys prepends to
 * indexes.
 */
package app.prefs;

import android.content.SharedPreferences;

import an.Lazy;
import an.LazyKt;
import app.cache.dao.CodedValue;
import app.storage.KeyProvider;

public final class SettingsStore implements KeyProvider {

    public static final Lazy prefixLazy;
    public final SharedPreferences preferences;
    public final Lazy baseKey;
    public final Lazy migrator;
    public final Lazy nameKey;
    public final Lazy cacheStore;
    public final Lazy enabledFlag;
    public final Lazy versionKey;
    public final Lazy userIdKey;
    public final Lazy tokenKey;
    public final Lazy localeKey;
    public final Lazy sessionKey;
    public final Lazy prefixKey;
    public final Lazy lastSyncKey;

    public SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
        baseKey = LazyKt.lazy(BaseKeyInitializer.INSTANCE);
        // Receives this store, but the initializer runs only on the first getValue, not during
        // construction.
        migrator = LazyKt.lazy(new MigratorInitializer(this));
        nameKey = LazyKt.lazy(NameKeyInitializer.INSTANCE);
        cacheStore = LazyKt.lazy(new CacheStoreInitializer(this));
        enabledFlag = LazyKt.lazy(EnabledFlagInitializer.INSTANCE);
        versionKey = LazyKt.lazy(VersionKeyInitializer.INSTANCE);
        userIdKey = LazyKt.lazy(UserIdKeyInitializer.INSTANCE);
        tokenKey = LazyKt.lazy(TokenKeyInitializer.INSTANCE);
        localeKey = LazyKt.lazy(LocaleKeyInitializer.INSTANCE);
        sessionKey = LazyKt.lazy(SessionKeyInitializer.INSTANCE);
        prefixKey = LazyKt.lazy(PrefixKeyInitializer.INSTANCE);
        lastSyncKey = LazyKt.lazy(LastSyncKeyInitializer.INSTANCE);
    }

    static {
        // Static, so every instance and PrefsKeys share one prefix, computed once.
        prefixLazy = LazyKt.lazy(PrefixLazyInitializer.INSTANCE);
    }

    public final String getNameKey() {
        return (String) nameKey.getValue();
    }

    /**
     * Joins the prefix key and the code with an underscore: prefix "cfg" and code 7 give "cfg_7".
     */
    public final String buildKey(CodedValue code) {
        return (String) prefixKey.getValue() + "_" + code.getCode();
    }

    public final String getBaseKey() {
        return (String) baseKey.getValue();
    }
}
