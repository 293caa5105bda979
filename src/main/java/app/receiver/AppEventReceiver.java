/*
 * Passes each broadcast intent to subclass onAppEvent only when context and intent are non-null
 * and FeatureFlags.isEnabled() returns false.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.flags.FeatureFlags;

public abstract class AppEventReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context != null && intent != null && !FeatureFlags.isEnabled()) {
            onAppEvent(intent);
        }
    }

    public abstract void onAppEvent(Intent intent);

}
