package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * The device's Amazon advertising id, which requests such as the balance query (ConsultaSaldoVO)
 * send beside the device id. Fire OS keeps it in Settings.Secure under "advertising_id", with the
 * user's opt-out under "limit_ad_tracking"; it is read once per process. Other devices, and users
 * who limited ad tracking, give null.
 */
public class AmazonIdManager {

    private static final String ADVERTISING_ID = "advertising_id";
    private static final String LIMIT_AD_TRACKING = "limit_ad_tracking";

    private static AmazonIdManager instance;

    private final String amazonId;

    private AmazonIdManager(Context context) {
        this.amazonId = readAmazonId(context);
    }

    public static synchronized AmazonIdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AmazonIdManager(context);
        }
        return instance;
    }

    /**
     * @return the Amazon advertising id, or null where there is none or it must not be used
     */
    public String getAmazonId() {
        return amazonId;
    }

    private static String readAmazonId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            if (Settings.Secure.getInt(resolver, LIMIT_AD_TRACKING, 0) != 0) {
                return null;
            }
            String id = Settings.Secure.getString(resolver, ADVERTISING_ID);
            return id == null || id.isEmpty() ? null : id;
        } catch (SecurityException e) {
            return null;
        }
    }
}
