package unnamed;

import android.content.Context;

/**
 * Hands the recharge screens their card store. One CardRepository serves the whole process (it is
 * bound to the application context), so a card saved in one screen is seen by the others. The
 * generated classes ask for it under several names (get, from, create, getInstance); all give
 * the same instance.
 */
public final class CardRepositoryFactory {

    private static CardRepository instance;
    private static Context owner;

    private CardRepositoryFactory() {
    }

    public static synchronized CardRepository getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = new CardRepository(owner);
        }
        return instance;
    }

    public static CardRepository get(Context context) {
        return getInstance(context);
    }

    public static CardRepository from(Context context) {
        return getInstance(context);
    }

    public static CardRepository create(Context context) {
        return getInstance(context);
    }
}
