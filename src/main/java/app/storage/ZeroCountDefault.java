/*
 * A ready-made BaseCallback constructed with 0, exposed as the static INSTANCE.
 */
package app.storage;

import app.base.BaseCallback;

public final class ZeroCountDefault extends BaseCallback {
    public static final ZeroCountDefault INSTANCE = new ZeroCountDefault();

    public ZeroCountDefault() {
        super(0);
    }
}
