/*
 * Stand-in for the Facebook SDK's FacebookSdk (Facebook login is not served here): remembers the
 * application context and the app id, read from the manifest meta-data
 * "com.facebook.sdk.ApplicationId" as the SDK does (or set by setApplicationId). Nothing is sent
 * anywhere.
 */
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class FacebookSdk {

    public static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static volatile Context applicationContext;
    private static volatile String applicationId;
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    @Deprecated
    public static synchronized void sdkInitialize(Context context) {
        if (initialized) {
            return;
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        if (applicationId == null) {
            applicationId = readApplicationId(applicationContext);
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static int getCallbackRequestCodeOffset() {
        return 0xface;
    }

    private static String readApplicationId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(APPLICATION_ID_PROPERTY);
            if (value instanceof String) {
                String id = (String) value;
                return id.toLowerCase(java.util.Locale.ROOT).startsWith("fb") ? id.substring(2) : id;
            }
            return value instanceof Number ? value.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
