package app.cache.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.Room;

import br.com.selteno.belnorel.BelnorelDb;

import g7.DescriptionEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the description DAO rests on: its two insert conflict clauses over the unique
 * (aceite, additional, address_state), and the conditions of its deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class DescriptionDaoTest {
    private BelnorelDb db;
    private DescriptionDao dao;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        db = Room.databaseBuilder(context, BelnorelDb.class, "cittamobidb").allowMainThreadQueries().build();
        dao = db.getDescriptionDao();
    }

    @After
    public void close() {
        db.close();
    }

    private static DescriptionEntity row(long activityKey, long aceite, String details) {
        return new DescriptionEntity(0, activityKey, aceite, 1.0, 2.0, details, null, null, null, null, null, false, "x");
    }

    @Test
    public void insertKeepsTheStoredRowOnAConflictAndInsertOrReplaceSwapsIt() {
        long first = dao.insert(row(1, 100, "first"));
        assertEquals(-1, dao.insert(row(2, 100, "second")));
        assertEquals("first", ((DescriptionEntity) dao.getById(first)).busStopDetails);
        List<Long> ids = dao.insertAll(Arrays.asList(row(3, 100, "third"), row(3, 101, "other")));
        assertEquals(-1L, (long) ids.get(0));
        assertEquals("other", ((DescriptionEntity) dao.getById(ids.get(1))).busStopDetails);

        long replaced = dao.insertOrReplace(row(4, 100, "fourth"));
        assertNull(dao.getById(first));
        assertEquals("fourth", ((DescriptionEntity) dao.getById(replaced)).busStopDetails);
        assertEquals(2, dao.getWithLimit(10).size());
    }

    @Test
    public void deletesTakeOnlyTheRowsTheirConditionsName() {
        long a = dao.insert(row(10, 100, "a"));
        long b = dao.insert(row(20, 200, "b"));
        long c = dao.insert(row(30, 300, "c"));

        // deleteById: aceite strictly below the bound.
        assertEquals(0, dao.deleteById(100));
        assertEquals(1, dao.deleteById(101));
        assertNull(dao.getById(a));

        // deleteAll flags rows; flagged rows leave loadWithLimit, and only flagged rows older than
        // the bound go with deleteBefore.
        assertEquals(1, dao.deleteAll(new ArrayList<>(Arrays.asList(b))));
        List loaded = dao.loadWithLimit(10);
        assertEquals(1, loaded.size());
        assertEquals(c, ((DescriptionEntity) loaded.get(0)).accuracy);
        assertEquals(0, dao.deleteBefore(20));
        assertEquals(1, dao.deleteBefore(31));
        assertNull(dao.getById(b));
        assertEquals("c", ((DescriptionEntity) dao.getById(c)).busStopDetails);
    }
}
