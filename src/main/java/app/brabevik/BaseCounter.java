/*
 * Abstract provider of count(); the int constructor ignores its argument.
 */
package app.brabevik;

public abstract class BaseCounter {

    public BaseCounter(int ignored) {
        this();
    }

    public BaseCounter() {

    }

    public abstract int count();
}
