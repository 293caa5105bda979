package selteno.jbus.util.collection;

import unnamed.Predicate;

/**
 * Combines predicates. The combined ones are asked in the order given and the first rejection
 * ends the evaluation, so later predicates do not run (nor log) for an object already rejected.
 */
public final class PredicateUtils {

    private PredicateUtils() {
    }

    /**
     * Accepts an object only when every predicate does. With no predicates everything is
     * accepted.
     */
    @SafeVarargs
    public static <T> Predicate<T> all(final Predicate<? super T>... predicates) {
        final Predicate<? super T>[] copy = predicates.clone();
        return new Predicate<T>() {
            @Override
            public boolean evaluate(T object) {
                for (Predicate<? super T> predicate : copy) {
                    if (!predicate.evaluate(object)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Accepts an object only when both predicates do; second runs only if first accepts.
     */
    public static <T> Predicate<T> both(final Predicate<? super T> first,
            final Predicate<? super T> second) {
        return new Predicate<T>() {
            @Override
            public boolean evaluate(T object) {
                return first.evaluate(object) && second.evaluate(object);
            }
        };
    }
}
