/*
 * Shared instance of a BaseSingleton subclass with no state or behaviour of its own.
 */
package app.telephony;

public final class EmptyActionA extends BaseSingleton {
    public static final EmptyActionA INSTANCE = new EmptyActionA();

    public EmptyActionA() {
        super(0);
    }
}
