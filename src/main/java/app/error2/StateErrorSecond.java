package app.error2;

/**
 * <p>ERRO DE ESTADO PADRÃO 2.</p>
 */
public final class StateErrorSecond extends IllegalStateException {
}
