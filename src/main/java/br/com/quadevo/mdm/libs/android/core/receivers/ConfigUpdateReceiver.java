package br.com.quadevo.mdm.libs.android.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config2.MdmConfig;

/**
 * Alarm target of MdmConfig.scheduleUpdate: asks the backend for the library's config again.
 */
public class ConfigUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MdmConfig.requestUpdate(context.getApplicationContext());
    }
}
