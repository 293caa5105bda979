package unnamed;

import android.content.Context;

/**
 * Amazon advertising id for the push registration (GCMRegistrationService), read through
 * AmazonIdManager so both requests send the same value.
 */
public class AmazonIdProvider {

    private static AmazonIdProvider instance;

    private final Context context;

    private AmazonIdProvider(Context context) {
        this.context = context;
    }

    public static synchronized AmazonIdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AmazonIdProvider(context != null ? context.getApplicationContext() : null);
        }
        return instance;
    }

    public String getAmazonId() {
        return AmazonIdManager.getInstance(context).getAmazonId();
    }
}
