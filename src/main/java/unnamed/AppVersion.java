package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version shown on the about screen: the installed package's versionName.
 */
public final class AppVersion {

    private AppVersion() {
    }

    /**
     * @return the versionName, or "" when the package info cannot be read
     */
    public static String get(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
