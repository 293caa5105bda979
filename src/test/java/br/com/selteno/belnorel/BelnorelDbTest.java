package br.com.selteno.belnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data4.BelnorelDbOpenDelegate;
import app.data4.EncryptedDbProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database as the app opens it (EncryptedDbProvider, plain connection), in Robolectric's default SQLite mode. */
@RunWith(RobolectricTestRunner.class)
public class BelnorelDbTest {

    @Test
    public void aFileAtAnOlderVersionIsRebuiltAtVersion45WithTheTablesItsValidationExpects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("cittamobidb"), null);
        old.execSQL("CREATE TABLE `description` (`accuracy` INTEGER PRIMARY KEY, `aceite` INTEGER)");
        old.setVersion(44);
        old.close();

        BelnorelDb db = EncryptedDbProvider.create(context, false);
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        assertEquals(45, sql.getVersion());
        RoomOpenHelper.ValidationResult valid = new BelnorelDbOpenDelegate((BelnorelDb_Impl) db).onValidateSchema(sql);
        assertTrue(valid.expectedFoundMsg, valid.isValid);
        db.close();
    }
}
