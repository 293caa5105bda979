package app.location3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import br.com.selteno.belnorel.BelnorelDb;
import br.com.selteno.belnorel.BelnorelDb_Impl;

import modules.OptionEntity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The option table's DAO: its unique key has nullable columns, its lookup matches two columns and
 * maps the battery level, and its id delete goes by row time.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoHolderTest {
    private BelnorelDb db;
    private DaoHolder dao;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        db = Room.databaseBuilder(context, BelnorelDb.class, "cittamobidb").allowMainThreadQueries().build();
        dao = new DaoHolder((BelnorelDb_Impl) db);
    }

    @After
    public void close() {
        db.close();
    }

    private static OptionEntity option(String number, String outstate, long activity, int battery) {
        return new OptionEntity(0, number, 7, "c", "alias", 1L, 2, null, outstate, "p", activity, false,
                new BatteryLevel(battery));
    }

    @Test
    public void aKeyWithANullColumnNeverCollidesAndReplaceTakesTheStoredRowsPlace() {
        long first = dao.insert(option("n1", "out", 10, 3));
        assertEquals(-1, dao.insert(option("n2", "out", 11, 3)));
        assertTrue(dao.insert(option("n3", null, 12, 3)) > 0);
        assertTrue(dao.insert(option("n4", null, 13, 3)) > 0);

        long replaced = dao.insertOrReplace(option("n5", "out", 14, 3));
        assertNull(dao.getById(first));
        assertEquals("n5", ((OptionEntity) dao.getById(replaced)).addressNumber);
        assertEquals(3, dao.getWithLimit(10).size());
    }

    @Test
    public void lookupMatchesNumberAndBatteryAndTheIdDeleteGoesByRowTime() {
        dao.insert(option("stop", "a", 10, 3));
        dao.insert(option("stop", "b", 20, 3));
        dao.insert(option("stop", "c", 30, 4));

        List found = dao.loadForKey(3, "stop");
        assertEquals(1, found.size());
        OptionEntity newest = (OptionEntity) found.get(0);
        assertEquals("b", newest.outstate);
        assertEquals(new BatteryLevel(3), newest.battery);
        assertNull(dao.getByKey("stop", 5));

        assertEquals(0, dao.deleteById(10));
        assertEquals(2, dao.deleteById(30));
        assertEquals("c", ((OptionEntity) dao.getByKey("stop", 4)).outstate);
    }
}
