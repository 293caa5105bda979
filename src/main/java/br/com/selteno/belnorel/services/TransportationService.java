/*
 * Service that cannot be bound: onBind calls bindUnsupported, which always throws
 * NotImplementedError, so the throw null after that call is never reached. onUnbind defers to
 * Service.
 */
package br.com.selteno.belnorel.services;

import kotlin.NotImplementedError;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class TransportationService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        bindUnsupported(intent);
        throw null;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public final IBinder bindUnsupported(Intent intent) {
        throw new NotImplementedError();
    }
}
