package app.cache.dao;

/**
 * <p>NÚCLEO DE VALOR ID.</p>
 * <p>IDENTIFICADOR: INTEIRO.</p>
 * <p>FINALIZADA EM: {@link CodedValueZero}, {@link CodedValueOne}, {@link CodedValueTwo}</p>
 */
public abstract class CodedValue {

    /**
     * <p>ID: CHAVE INTEIRA</p>
     */
    public final int code;

    /**
     * Construtor.
     *
     * @param code Int Record
     */
    public CodedValue(final int code) {
        super();
        // code is final, so it keeps this value for the object's whole lifetime.
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    /**
     * Construtor cujo segundo argumento é ignorado.
     */
    public CodedValue(final int code, final int ignored) {
        // Only the one-argument constructor assigns code.
        this(code);
    }
}
