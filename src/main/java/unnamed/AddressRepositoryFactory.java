package unnamed;

import android.content.Context;

/**
 * Address store of the checkout address form (AddressFormFragment_).
 */
public final class AddressRepositoryFactory {

    private static AddressDao instance;

    private AddressRepositoryFactory() {
    }

    public static synchronized AddressDao getInstance(Context context) {
        if (instance == null) {
            instance = new AddressDao(context.getApplicationContext());
        }
        return instance;
    }
}
