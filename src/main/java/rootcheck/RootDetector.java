package rootcheck;

import android.content.Context;

import java.io.File;

/**
 * Root check of the in-app messaging library's device report: a device counts as rooted when an
 * su binary lies in one of the usual system folders. The check can run wherever the system folders
 * can be listed.
 */
public final class RootDetector {
    private static final String[] PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

    private final Context context;

    public RootDetector(Context context) {
        this.context = context;
    }

    public boolean canVerify() {
        return new File("/system").exists();
    }

    public boolean isRooted() {
        for (String path : PATHS) {
            if (new File(path, "su").exists()) return true;
        }
        return false;
    }
}
