package unnamed;

import android.content.Context;

/**
 * Address store of the checkout address form (AddressFormFragment_).
 */
public final class AddressRepositoryFactory {

    private static AddressDao instance;
    private static Context owner;

    private AddressRepositoryFactory() {
    }

    /**
     * One per application.
     */
    public static synchronized AddressDao getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            owner = context.getApplicationContext();
            instance = new AddressDao(owner);
        }
        return instance;
    }
}
