package app.base2;

/**
 * Common base of the app's shared no-op singletons (app.storage.ZeroCountEmpty,
 * app.util5.NoOpFunction), made with a count of 0; ServiceContainer holds one as its repository.
 * Callers only pass and compare them; it declares no members.
 */
public abstract class BaseImpl {
    public BaseImpl(int unused) {
        this();
    }

    public BaseImpl() {
    }
}
