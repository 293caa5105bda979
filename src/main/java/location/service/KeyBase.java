package location.service;

/**
 * Base of the request keys that RequestDispatcher tells apart by their class (IndexKey,
 * ZeroArgSingletonS). It carries no state: the int of its constructor is a marker and is ignored,
 * and toString gives the class's simple name.
 */
public abstract class KeyBase {

    public KeyBase(int ignored) {
        this();
    }

    public KeyBase() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
