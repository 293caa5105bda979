package unnamed;

import android.content.Context;

/**
 * Card store of the add-card row (CidadeDisponivelRecargaView); the same instance as
 * CardRepositoryFactory's.
 */
public final class CardStoreFactory {

    private CardStoreFactory() {
    }

    public static CardStore create(Context context) {
        return CardRepositoryFactory.getInstance(context);
    }
}
