package selteno.jbus.util.collection;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import unnamed.Predicate;

/**
 * Read-only live view of the elements of a collection that the predicate accepts, in the
 * collection's own order. Nothing is copied: every iteration, and every size(), runs the
 * predicate over the backing collection again, so later changes to it show through.
 */
public class FilteredCollection<E> extends AbstractCollection<E> {

    private final Collection<E> source;
    private final Predicate<? super E> predicate;

    public FilteredCollection(Collection<E> source, Predicate<? super E> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {
            private final Iterator<E> it = source.iterator();
            private E next;
            private boolean hasNext;

            {
                advance();
            }

            /**
             * Moves to the next accepted element; each element is judged once.
             */
            private void advance() {
                hasNext = false;
                next = null;
                while (it.hasNext()) {
                    E candidate = it.next();
                    if (predicate.evaluate(candidate)) {
                        next = candidate;
                        hasNext = true;
                        return;
                    }
                }
            }

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public E next() {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                E result = next;
                advance();
                return result;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("FilteredCollection is read-only");
            }
        };
    }

    @Override
    public int size() {
        int size = 0;
        for (Iterator<E> it = iterator(); it.hasNext(); it.next()) {
            size++;
        }
        return size;
    }
}
