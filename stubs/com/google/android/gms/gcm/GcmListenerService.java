/*
 * Stand-in for GCM's GcmListenerService (play-services-gcm is not served here): an
 * android.app.Service that turns a started intent with the GCM receive action
 * ("com.google.android.c2dm.intent.RECEIVE") into onMessageReceived(from, data), the data being the
 * intent's extras less "from" (a "message_type" of "deleted_messages", "send_event" or
 * "send_error" goes to the matching callback instead). There is no GCM connection: messages arrive
 * only as such intents (from GcmReceiver or a test). The callback runs on the calling thread and
 * the service then stops itself for that start.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public GcmListenerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
                handleMessage(intent);
            }
        } finally {
            stopSelfResult(startId);
        }
        return START_NOT_STICKY;
    }

    private void handleMessage(Intent intent) {
        Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        String messageType = data.getString("message_type");
        data.remove("message_type");
        if (messageType == null || "gcm".equals(messageType)) {
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        } else if ("deleted_messages".equals(messageType)) {
            onDeletedMessages();
        } else if ("send_event".equals(messageType)) {
            onMessageSent(data.getString("google.message_id"));
        } else if ("send_error".equals(messageType)) {
            onSendError(data.getString("google.message_id"), data.getString("error"));
        }
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, String error) {
    }
}
