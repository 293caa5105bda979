/*
 * Abstract Room database that also implements DatabaseProvider; initialize attaches two
 * preference-backed stores to the instance and returns it for chaining.
 */
package br.com.selteno.belnorel;

import android.content.Context;

import app.source2.UnsupportedSource;

import app.storage.PreferencesCache;

import app.cache.dao.DescriptionDao;

import app.cache.SharedPrefsCache;
import androidx.room.RoomDatabase;

public abstract class BelnorelDb extends RoomDatabase implements app.database.DatabaseProvider {

    /**
     * Volatile, so an instance written by one thread is visible to readers on other threads.
     */
    public static volatile BelnorelDb instance;
    public static final Object LOCK = new Object();

    public SharedPrefsCache pictureStore;
    public UnsupportedSource preferenceStore;

    /**
     * pictureStore and preferenceStore stay null until this runs. The second store is created
     * before its preferences are set, because the preference name comes from that store's own
     * lazyDefault value.
     */
    public final BelnorelDb initialize(Context context) {
        SharedPrefsCache pictureStore = new SharedPrefsCache();
        pictureStore.preferences = PreferencesCache.getPreferences(context, "picture");
        this.pictureStore = pictureStore;
        UnsupportedSource preferenceStore = new UnsupportedSource();
        preferenceStore.preferences = PreferencesCache.getPreferences(context, (String) preferenceStore.lazyDefault.getValue());
        this.preferenceStore = preferenceStore;

        return this;
    }

    public abstract DescriptionDao getDescriptionDao();
}
