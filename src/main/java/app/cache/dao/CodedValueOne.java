package app.cache.dao;

/**
 * <p>IDENTIFICADOR 1.</p>
 * 
 * <p>Estende a classe: CodedValue</p>
 */
public final class CodedValueOne extends CodedValue {
    
    /**
     * Shared instance; the public constructor still allows others, so compare by code.
     */
    public static final CodedValueOne INSTANCE = new CodedValueOne();
    
    /**
     * Passes code 1; CodedValue discards the second argument.
     */
    public CodedValueOne() { 
        super(1, 0); 
    }
}
