package unnamed;

import android.content.Context;

/**
 * Card store of the card summary fragments (ResumoCartaoSimples/Multiplo); the same instance as
 * CardRepositoryFactory's.
 */
public final class CartaoRepositoryFactory {

    private CartaoRepositoryFactory() {
    }

    public static CartaoRepository getInstance(Context context) {
        return CardRepositoryFactory.getInstance(context);
    }
}
