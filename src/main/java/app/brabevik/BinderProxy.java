/*
 * Wraps an IBinder as an IInterface: asBinder returns the binder given at construction, and the
 * descriptor string is kept alongside it as a public field.
 */
package app.brabevik;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
