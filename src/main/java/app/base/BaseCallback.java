/*
 * Abstract NetCallback base whose int constructor ignores its argument.
 */
package app.base;

import app.net.NetCallback;

public abstract class BaseCallback implements NetCallback {
    public BaseCallback(int unused) {
        this();
    }

    public BaseCallback() {}
}
