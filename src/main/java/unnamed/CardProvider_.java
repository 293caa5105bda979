package unnamed;

import android.content.Context;

public final class CardProvider_
    extends CardProvider
{

    private Context context_;

    private CardProvider_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * A new provider per caller; the card store it reads is the shared one.
     */
    public static CardProvider_ getInstance(Context context) {
        return new CardProvider_(context);
    }

    private void init_() {
        cardRepository = CardRepositoryFactory.getInstance(context_);
    }

}
