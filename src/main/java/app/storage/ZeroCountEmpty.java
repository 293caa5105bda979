/*
 * A ready-made BaseImpl constructed with 0, exposed as the static INSTANCE.
 */
package app.storage;

import app.base2.BaseImpl;

public final class ZeroCountEmpty extends BaseImpl {
    public static final ZeroCountEmpty INSTANCE = new ZeroCountEmpty();

    public ZeroCountEmpty() {
        super(0);
    }
}
