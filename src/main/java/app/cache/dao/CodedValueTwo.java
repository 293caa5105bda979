package app.cache.dao;

/**
 * <p>IDENTIFICADOR 2.</p>
 *
 * <p>Estende a classe: CodedValue</p>
 */
public final class CodedValueTwo extends CodedValue {

    /**
     * Shared instance; the public constructor still allows others, so compare by code.
     */
    public static final CodedValueTwo INSTANCE = new CodedValueTwo();

    /**
     * Passes code 2; CodedValue discards the second argument.
     */
    public CodedValueTwo() {
        super(2, 0);
    }
}
