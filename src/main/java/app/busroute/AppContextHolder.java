/*
 * Keeps the application-level Context, not the caller's own, in a volatile static, and init
 * installs ProviderMapSupplier.INSTANCE as StringDecoder's map provider.
 */
package app.busroute;

import android.content.Context;

import app.decode.StringDecoder;

public abstract class AppContextHolder {
    public static volatile Context appContext;
    public static final kotlin.Lazy lazyValue = kotlin.LazyKt.lazy(LazyValueInitializer.INSTANCE);

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        StringDecoder.mapProvider = ProviderMapSupplier.INSTANCE;
    }
}
