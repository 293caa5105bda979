/*
 * Concrete Room database over fifteen tables. The same table list appears in the invalidation
 * tracker and in clearAllTables, and fifteen DAO classes appear in the type-converter map.
 * createOpenHelper builds the SQLite helper through BelnorelDbOpenDelegate and the expected schema
 * hashes. The public static helpers give code outside the RoomDatabase class hierarchy access to
 * its protected callback list, database field and tracker setup. DescriptionDao is created on
 * first request and then cached.
 */
package br.com.selteno.belnorel;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import db.assistant.AssistantDaoImpl;
import app.appliance.ApplianceDaoImpl;
import pinning.dao.PinningDaoImpl;
import app.picture.PictureDaoImpl;
import app.userdb.UserDao;
import app.brabevik.NotifierDao;
import app.belnorel.deliver.DeliverDaoImpl;
import app.location3.DaoHolder;
import app.busroute.BusRouteDao;
import app.storage.BankAccountDaoImpl;
import app.storage.EnvironmentDao;
import app.cache.dao.DescriptionDao;
import app.db.focus.FocusDaoImpl;
import app.cache.formats.FormatDaoImpl;
import app.busstop.dao.BusStopDao_Impl;
import app.data4.BelnorelDbOpenDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;

public final class BelnorelDb_Impl extends BelnorelDb {

    // Cache dos DAOs

    public volatile DescriptionDao descriptionDao;
    /**
     * The fifteen DAO slots follow the same order as the table names in createInvalidationTracker
     * and clearAllTables.
     */
    public volatile BusRouteDao routeDao;
    public volatile EnvironmentDao environmentDao;
    public volatile FormatDaoImpl formatDao;
    public volatile FocusDaoImpl focusDao;
    public volatile UserDao userDao;
    public volatile DaoHolder optionDao;
    public volatile PinningDaoImpl pinningDao;
    public volatile BusStopDao_Impl busStopDao;
    public volatile ApplianceDaoImpl applianceDao;
    public volatile NotifierDao notifierDao;
    public volatile BankAccountDaoImpl bankAccountDao;
    public volatile DeliverDaoImpl deliverDao;
    public volatile AssistantDaoImpl assistantDao;
    public volatile PictureDaoImpl pictureDao;

    /**
     * Each of these nine accessors returns the same mCallbacks list; they differ only in name.
     */
    public static List<? extends RoomDatabase.Callback> getCallbacksForDropAll(BelnorelDb_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Writes the protected mDatabase field from outside the RoomDatabase hierarchy.
     */
    public static void setDatabase(BelnorelDb_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForDropAllCount(BelnorelDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForDropAllItem(BelnorelDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForCreate(BelnorelDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForCreateCount(BelnorelDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForCreateItem(BelnorelDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForOpen(BelnorelDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForOpenCount(BelnorelDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List<? extends RoomDatabase.Callback> getCallbacksForOpenItem(BelnorelDb_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Exposes the protected internalInitInvalidationTracker, which starts the tracker on an opened
     * database.
     */
    public static void initTracker(BelnorelDb_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final DescriptionDao getDescriptionDao() {
        // Double-checked lazy creation: the volatile field is read once into a local for the fast
        // path. On null, the lock on this is taken and the field is read again, so two racing
        // callers still create only one DescriptionDao.
        DescriptionDao descriptionDao = this.descriptionDao;
        if (descriptionDao != null) {
            return descriptionDao;
        }

        synchronized (this) {
            DescriptionDao descriptionDao2 = this.descriptionDao;
            if (descriptionDao2 == null) {
                descriptionDao2 = new DescriptionDao(this);
                this.descriptionDao = descriptionDao2;
            }
            return descriptionDao2;
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The names that follow
        // are the tables whose writes notify observers, and they must match the SQL table names.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);

        return new InvalidationTracker(
                this,
                hashMap,
                hashMap2,
                "description",
                "bus_route",
                "environment",
                "formats",
                "focus",
                "user",
                "option",
                "pinning",
                "bus_stop",
                "appliance",
                "notifier",
                "bank_account",
                "deliver",
                "assistant",
                "picture"
        );
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // When the file opens, RoomOpenHelper compares the two hash strings, the expected identity
        // hash and its legacy form, with the hash stored in room_master_table; a mismatch makes
        // opening fail.
        final RoomOpenHelper databaseOpenHelper = new RoomOpenHelper(
                config,
                new BelnorelDbOpenDelegate(this),
                "6ab896474f7166c57c92c6d5d689dd16",
                "119d219abd7ae23566e7639b529794e8"
        );

        // The factory comes from the configuration, so the helper uses whichever SQLite
        // implementation the builder was given; the RoomOpenHelper becomes the callback that
        // receives create, upgrade and open events.
        final SupportSQLiteOpenHelper.Factory factory = config.sqliteOpenHelperFactory;

        final SupportSQLiteOpenHelper.Configuration configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name)
                        .callback(databaseOpenHelper)
                        .build();

        return factory.create(configuration);
    }

    /**
     * Empties all fifteen tables in one transaction. The tables, their indexes and
     * room_master_table stay, so the file keeps its schema version and identity hash.
     */
    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The fifteen deletes share one transaction: if any of them fails,
            // setTransactionSuccessful is skipped and endTransaction rolls them all back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `description`");
            _db.execSQL("DELETE FROM `bus_route`");
            _db.execSQL("DELETE FROM `environment`");
            _db.execSQL("DELETE FROM `formats`");
            _db.execSQL("DELETE FROM `focus`");
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `option`");
            _db.execSQL("DELETE FROM `pinning`");
            _db.execSQL("DELETE FROM `bus_stop`");
            _db.execSQL("DELETE FROM `appliance`");
            _db.execSQL("DELETE FROM `notifier`");
            _db.execSQL("DELETE FROM `bank_account`");
            _db.execSQL("DELETE FROM `deliver`");
            _db.execSQL("DELETE FROM `assistant`");
            _db.execSQL("DELETE FROM `picture`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Writes the emptied pages back and shrinks the file, as Room does after a clear.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // from the caller is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Registers no automatic migrations, and the next method requires no specs for them.
     */
    @Override
    public final List getAutoMigrations(Map specs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Every DAO class maps to an empty list, which declares that none of them needs a type
        // converter supplied at build time.
        final HashMap hashMap = new HashMap();

        hashMap.put(DescriptionDao.class, Collections.<Class<?>>emptyList());
        hashMap.put(BusRouteDao.class, Collections.<Class<?>>emptyList());
        hashMap.put(EnvironmentDao.class, Collections.<Class<?>>emptyList());
        hashMap.put(FormatDaoImpl.class, Collections.<Class<?>>emptyList());
        hashMap.put(FocusDaoImpl.class, Collections.<Class<?>>emptyList());
        hashMap.put(UserDao.class, Collections.<Class<?>>emptyList());
        hashMap.put(DaoHolder.class, Collections.<Class<?>>emptyList());
        hashMap.put(PinningDaoImpl.class, Collections.<Class<?>>emptyList());
        hashMap.put(BusStopDao_Impl.class, Collections.<Class<?>>emptyList());
        hashMap.put(ApplianceDaoImpl.class, Collections.<Class<?>>emptyList());
        hashMap.put(NotifierDao.class, Collections.<Class<?>>emptyList());
        hashMap.put(BankAccountDaoImpl.class, Collections.<Class<?>>emptyList());
        hashMap.put(DeliverDaoImpl.class, Collections.<Class<?>>emptyList());
        hashMap.put(AssistantDaoImpl.class, Collections.<Class<?>>emptyList());
        hashMap.put(PictureDaoImpl.class, Collections.<Class<?>>emptyList());

        return hashMap;
    }
}
