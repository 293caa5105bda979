package app.cache.dao;

/**
 * <p>IDENTIFICADOR 0.</p>
 *
 * <p>Estende (Herda): {@link CodedValue}</p>
 */
public final class CodedValueZero extends CodedValue {

    /**
     * Shared instance; the public constructor still allows others, so compare by code.
     */
    public static final CodedValueZero INSTANCE = new CodedValueZero();

    /**
     * Passes code 0; CodedValue discards the second argument.
     */
    public CodedValueZero() {
        super(0, 0);
    }
}
