package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppEventReceiverTest {

    /** A host of the base class that keeps the events it is handed. */
    static final class Recording extends AppEventReceiver {
        final List<Intent> events = new ArrayList<>();

        @Override
        public void onAppEvent(Intent intent) {
            events.add(intent);
        }
    }

    @Test
    public void aBroadcastReachesOnAppEventButOneWithoutContextOrIntentIsDropped() {
        Application app = RuntimeEnvironment.getApplication();
        Recording receiver = new Recording();
        Intent intent = new Intent("286");

        receiver.onReceive(app, intent);
        receiver.onReceive(null, intent);
        receiver.onReceive(app, null);

        assertEquals(1, receiver.events.size());
        assertSame(intent, receiver.events.get(0));
    }
}
