package br.com.selteno.belnorel.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteScheduleProviderTest {

    /** The provider is created from the manifest at the process start and serves no data. */
    @Test
    public void startsWithTheProcessAndAnswersNoQuery() throws Exception {
        Uri uri = Uri.parse("content://selteno.jbus.routescheduleprovider/anything");
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(uri);
        assertNotNull(client);
        assertEquals(RouteScheduleProvider.class, client.getLocalContentProvider().getClass());
        assertNull(client.query(uri, null, null, null, null));
        assertNull(client.insert(uri, new ContentValues()));
        assertEquals(0, client.delete(uri, null, null));
        client.close();
    }
}
