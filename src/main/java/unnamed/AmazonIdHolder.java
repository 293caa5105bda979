package unnamed;

import android.content.Context;

/**
 * The Amazon advertising id sent with the user's data (User, UserController), read through
 * AmazonIdManager like the other requests. getInstance(null) returns the instance made earlier,
 * or null when none was made yet.
 */
public class AmazonIdHolder {

    private static AmazonIdHolder instance;

    private final Context context;

    private AmazonIdHolder(Context context) {
        this.context = context;
    }

    public static synchronized AmazonIdHolder getInstance(Context context) {
        if (instance == null && context != null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new AmazonIdHolder(appContext);
        }
        return instance;
    }

    /**
     * @return the id, or null where the device has none or the user limited ad tracking
     */
    public String getAmazonId() {
        return AmazonIdManager.getInstance(context).getAmazonId();
    }
}
