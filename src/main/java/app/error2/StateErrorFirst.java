package app.error2;

/**
 * <p>ERRO DE ESTADO PADRÃO 1.</p>
 */
public final class StateErrorFirst extends IllegalStateException {
}
