/*
 * Provides a single shared instance of a BaseImpl subclass, built with argument 0, that also
 * implements ActivityScope.
 */
package app.util5;

import app.base2.BaseImpl;
import app.scope.ActivityScope;

public final class NoOpFunction extends BaseImpl implements ActivityScope {
    public static final NoOpFunction INSTANCE;

    public NoOpFunction() {
        super(0);
    }

    static {
        NoOpFunction instance = new NoOpFunction();
        INSTANCE = instance;
    }
}
