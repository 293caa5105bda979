/*
 * Stateless BaseSingleton subclass, reached through its single shared INSTANCE field.
 */
package app.telephony;

public final class EmptyActionB extends BaseSingleton {
    public static final EmptyActionB INSTANCE = new EmptyActionB();

    public EmptyActionB() {
        super(0);
    }
}
