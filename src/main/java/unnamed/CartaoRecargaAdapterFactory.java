package unnamed;

import android.content.Context;

/**
 * Wallet list adapter of ResumoCartaoMultiploFragment_: a new adapter per fragment, since each
 * shows its own card.
 */
public final class CartaoRecargaAdapterFactory {

    private CartaoRecargaAdapterFactory() {
    }

    public static CartaoRecargaAdapter getInstance(Context context) {
        return new CartaoRecargaAdapter(context);
    }
}
