package app.config2;

import android.content.Context;

import br.com.quadevo.mdm.libs.android.core.receivers.QueueReceiver;

/**
 * Starts the in-app messaging library's background work once the device is registered: the
 * queued reports are sent on the queue's alarm and the config is refreshed on its schedule.
 */
public final class ServiceStarter {

    private ServiceStarter() {
    }

    public static void start(Context context) {
        Context app = context.getApplicationContext();
        if (ReportQueue.load(app).length() > 0) {
            new QueueReceiver().schedule(app);
        }
        MdmConfig.scheduleUpdate(app);
    }
}
