/*
 * Abstract base whose int constructor ignores its argument and delegates to the no-argument one.
 */
package app.telephony;

public abstract class BaseSingleton {

    public BaseSingleton(int ignored) {
        this();
    }

    public BaseSingleton() {
    }
}
