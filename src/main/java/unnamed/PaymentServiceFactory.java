package unnamed;

import android.content.Context;

/**
 * Payment client of the checkout (CheckoutActivity_); one per process.
 */
public final class PaymentServiceFactory {

    private static PaymentService instance;

    private PaymentServiceFactory() {
    }

    public static synchronized PaymentService get(Context context) {
        if (instance == null) {
            instance = new PaymentService(context.getApplicationContext());
        }
        return instance;
    }
}
