package app.scope;

/**
 * The scope of the entries a store has already looked up, for the life of the store.
 */
public final class KeyScope {

    public KeyScope() {
    }
}
