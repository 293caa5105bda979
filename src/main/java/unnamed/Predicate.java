package unnamed;

/**
 * A test on one object, used to filter collections (see selteno.jbus.util.collection).
 */
public interface Predicate<T> {

    /**
     * True keeps the object.
     */
    boolean evaluate(T object);
}
