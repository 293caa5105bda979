/* Stand-in for the location-data partner SDK's start call (not served): see below. */
package app.data4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The start call of the location-data partner SDK that OutlogicSdk initializes (mode, the data types
 * asked for, a status callback). The partner's SDK is not in this build: nothing is collected, and the
 * callback hears STATUS_UNAVAILABLE on the main thread.
 */
public final class RemoteFetcher {

    public static final int STATUS_UNAVAILABLE = -1;

    private RemoteFetcher() {
    }

    public static void fetchAsync(Context context, int mode, List<Integer> dataTypes,
            final Function1<? super Integer, Unit> onStatus) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onStatus.invoke(STATUS_UNAVAILABLE);
            }
        });
    }
}
