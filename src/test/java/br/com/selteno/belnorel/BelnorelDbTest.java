package br.com.selteno.belnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.cache.dao.DescriptionDao;
import app.data4.BelnorelDbOpenDelegate;

import g7.DescriptionEntity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database as the app builds it (its file name, then initialize), in Robolectric's default
 * SQLite mode.
 */
@RunWith(RobolectricTestRunner.class)
public class BelnorelDbTest {
    private static final String NAME = "cittamobidb";
    private BelnorelDb db;

    private BelnorelDb open(Context context) {
        db = Room.databaseBuilder(context, BelnorelDb.class, NAME)
                .allowMainThreadQueries().fallbackToDestructiveMigration().build().initialize(context);
        return db;
    }

    @After
    public void close() {
        if (db != null) {
            db.close();
        }
    }

    @Test
    public void opensAtVersion45AndTheDescriptionDaoInsertsFindsAndDeletes() {
        Context context = RuntimeEnvironment.getApplication();
        open(context);
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        assertEquals(45, sql.getVersion());
        assertTrue(db instanceof BelnorelDb_Impl);
        assertNotNull(db.pictureStore.preferences);
        assertNotNull(db.preferenceStore.preferences);
        // The tables the delegate created are the ones its own validation expects.
        RoomOpenHelper.ValidationResult valid = new BelnorelDbOpenDelegate((BelnorelDb_Impl) db).onValidateSchema(sql);
        assertTrue(valid.expectedFoundMsg, valid.isValid);

        DescriptionDao dao = db.getDescriptionDao();
        long id = dao.insert(new DescriptionEntity(0, 10, 500, 1.5, 2.5, "stop 7", null, 0.5f, null, null, null, false, "home"));
        assertTrue(id > 0);
        DescriptionEntity found = (DescriptionEntity) dao.getById(id);
        assertEquals(500, found.c);
        assertEquals("stop 7", found.f);
        assertNull(found.g);
        assertEquals(0.5f, found.h, 0f);
        assertEquals("home", found.m);
        assertEquals(1, dao.deleteByIds(Arrays.asList(id)));
        assertNull(dao.getById(id));
    }

    @Test
    public void aFileAtAnOlderVersionIsRebuiltAtVersion45() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(NAME), null);
        old.execSQL("CREATE TABLE `description` (`accuracy` INTEGER PRIMARY KEY, `aceite` INTEGER)");
        old.execSQL("INSERT INTO `description` VALUES (1, 2)");
        old.setVersion(44);
        old.close();

        open(context);
        assertEquals(45, db.getOpenHelper().getWritableDatabase().getVersion());
        assertTrue(db.getDescriptionDao().getWithLimit(10).isEmpty());
        assertTrue(db.getDescriptionDao().insert(new DescriptionEntity(0, 1, 2, 0, 0, "", null, null, null, null, null, false, "")) > 0);
    }
}
