/*
 * Registers the device with a backend and, when the stored record ends up registered, starts the
 * dependent setup. start runs on a new thread and adds the caller's listener under the class lock,
 * so only one register call runs at a time. register reads the stored AppConfig record, the
 * advertising id and a resolved referrer, decides whether a request is due, and posts them to the
 * init endpoint. After the request finishes, the record is written back and the PermissionCallback
 * receives its registered flag. reset clears the registration fields and runs register again with
 * a callback that does nothing.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import storage.LocalStorage;
import app.net2.HttpClient;
import app.net2.ResponseCallback;
import model.AppConfig;
import model.Endpoints;
import referrer.ReferrerStore;

public final class DeviceRegistration {
    /**
     * Returned by getCachedPermission; nothing in this class assigns it after its initial false.
     */
    private static Boolean permissionGranted = false;
    /**
     * True while a register call started by start is in flight; start reads and writes it only
     * while holding the class lock.
     */
    private static Boolean registering = permissionGranted;
    /**
     * Listeners waiting on the running registration; after each result start swaps in a fresh list
     * instead of clearing this one.
     */
    private static List<RegistrationListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Receives the stored record's registered flag once register finishes or stops early.
     */
    public interface PermissionCallback {
        void onResult(boolean permissionGranted);
    }

    /**
     * Any exception leaves the empty string. That includes the one the Play services library
     * throws when this is called on the main thread.
     */
    public static String getAdvertisingId(Context ctx) {
        String adId = "";

        // Retrieve the advertising id
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(ctx);

            adId = info.getId();
        } catch (Exception ignored) {
            // no-op
        }

        return adId;
    }

    /**
     * Returns null when the stored text is empty or fails to parse as JSON, so callers treat "no
     * record" and "corrupt record" alike.
     */
    public static AppConfig loadRecord(Context context) {
        AppConfig config = null;
        JSONObject json = null;
        String rawJson = LocalStorage.read(context, AppConfig.getStorageKey());

        if (!rawJson.isEmpty()) {
            try {
                json = new JSONObject(rawJson);
            } catch (Throwable t) {
                json = null;
            }
        }

        if (json != null) {
            config = new AppConfig(json);
        }

        return config;
    }

    public static Boolean getCachedPermission() {
        return permissionGranted;
    }

    public static Boolean isRegistered(Context ctx) {
        AppConfig appConfig = loadRecord(ctx);

        // A missing record counts as not registered.
        return appConfig == null ? false : appConfig.isRegistered();
    }

    /**
     * With the euid cleared and the last request date set to null, register finds a null date and
     * renews at once, unless its advertising id or referrer checks stop it first.
     */
    public static void reset(Context ctx) {
        AppConfig appConfig = loadRecord(ctx);

        if (appConfig != null) {
            appConfig.setRegistered(false);
            appConfig.setLastRequestDate(null);
            appConfig.setEuid(null);

            LocalStorage.write(ctx, appConfig.toJson().toString(), AppConfig.getStorageKey());
        }

        register(ctx, null, new PermissionCallback() {
            @Override
            public void onResult(boolean permissionGranted) {
            }
        });
    }

    /**
     * Returns without a request, calling back false, when there is no usable advertising id or
     * when ReferrerStore.resolve hands back the same referrer it was given.
     */
    private static void register(final Context ctx, String installationReferrer, final PermissionCallback callback) {
        AppConfig app = loadRecord(ctx);
        String adId = getAdvertisingId(ctx);
        String newInstallationReferrer = ReferrerStore.resolve(ctx, installationReferrer);

        // should register
        if (app == null) {
            // A first record is built only when an advertising id is available and the resolved
            // referrer differs from the one passed in. TextUtils.equals treats two nulls as equal,
            // so a null referrer that resolves to null stops here.
            if (TextUtils.isEmpty(adId) || TextUtils.equals(newInstallationReferrer, installationReferrer)) {
                callback.onResult(false);

                return;
            }

            app = new AppConfig();

            app.setRegistered(false);
            app.setLastRequestDate(null);
            app.setAdvertisingId(adId);
            app.setAppId(newInstallationReferrer);
        }

        final AppConfig stored = app;

        // A previously stored advertising id can stand in for a missing fresh one. Only when both
        // are empty does registration give up.
        if (TextUtils.isEmpty(stored.getAdvertisingId()) && TextUtils.isEmpty(adId)) {
            callback.onResult(false);

            return;
        }

        // set new ads or fallback
        final String resolvedAdId = TextUtils.isEmpty(adId) ? stored.getAdvertisingId() : adId;

        if (TextUtils.equals(newInstallationReferrer, installationReferrer)) {
            callback.onResult(false);

            return;
        }

        // An empty resolved referrer falls back to the app id already stored in the record.
        final String appId = TextUtils.isEmpty(newInstallationReferrer) ? stored.getAppId() : newInstallationReferrer;

        try {
            // A null date means no attempt was ever recorded, so a request is due.
            boolean shouldRenew = stored.getLastRequestDate() == null;

            if (!shouldRenew) {
                if (!stored.isRegistered()) {
                    // if it is not registered and 1 day has completed.
                    Calendar refreshTime = Calendar.getInstance();

                    refreshTime.setTime(stored.getLastRequestDate());
                    refreshTime.add(Calendar.DATE, 1);

                    // An unregistered record waits a full day before retrying. For example, a last
                    // attempt at 10:00 Monday gives a refresh time of 10:00 Tuesday, and renewal
                    // happens only once the current time is past it.
                    shouldRenew = refreshTime.getTimeInMillis() < new Date().getTime();
                } else {
                    // casual check for  changes
                    shouldRenew = !TextUtils.equals(stored.getAdvertisingId(), resolvedAdId) || !TextUtils.equals(stored.getSdkVersion(), "3.10.0") || !TextUtils.equals(stored.getAppVersion(), ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
                }
            }

            // Nothing changed and no retry is due, so the stored state is reported without a
            // request.
            if (!shouldRenew) {
                callback.onResult(stored.isRegistered());

                return;
            }

            // The record is marked unregistered and stamped before the request is sent. If no euid
            // comes back, it stays unregistered with a fresh date, so the one-day wait applies to
            // the next try.
            stored.setRegistered(false);
            stored.setLastRequestDate(new Date());

            // prepare request body
            JSONObject body = new JSONObject();

            body.put("advertisingId", resolvedAdId);
            body.put("appId", appId);
            body.put("platform", "ANDROID");
            body.put("sdkVersion", "3.10.0");
            body.put("appVersion", ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);

            // The record is saved and the callback fired only from onFinished. onSuccess changes
            // the in-memory record, and only when the response has a non-empty euid.
            HttpClient.postJson(ctx, body.toString(), ApiEndpoints.initUrl, HttpClient.HttpMethod.POST, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response.has("euid") && response.getString("euid") != null && !response.getString("euid").isEmpty()) {
                            stored.setRegistered(true);
                            stored.setSdkVersion("3.10.0");
                            stored.setAppVersion(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
                            stored.setEuid(response.getString("euid"));
                            stored.setAdvertisingId(resolvedAdId);
                            stored.setAppId(appId);

                            if (response.has("endpoints")) {
                                // When the response has no "endpoints" object, a default Endpoints
                                // replaces whatever was stored.
                                stored.setEndpoints(JsonHelper.getJsonParser().fromJson(response.getJSONObject("endpoints").toString(), Endpoints.class));
                            } else {
                                stored.setEndpoints(new Endpoints());
                            }
                        }
                    } catch (Throwable t) {
                        ErrorReporter.reportError(t, "", 4);
                    }
                }

                @Override
                public void onError(int statusCode) {

                }

                @Override
                public void onFinished() {
                    // store changes
                    LocalStorage.write(ctx, stored.toJson().toString(), AppConfig.getStorageKey());

                    callback.onResult(stored.isRegistered());
                }
            });
        } catch (Throwable t) {
            // Failures before the request is sent, such as a package lookup or a JSON put, are
            // reported here, and the callback is not invoked on this path.
            ErrorReporter.reportError(t, "", 4);
        }
    }

    /**
     * Work runs on a new thread because the advertising id lookup blocks. A listener that arrives
     * while a registration is running is still added, so it is told when that registration ends.
     * Listeners hear onStart only when the result is registered; either way the list is replaced
     * and registering is cleared.
     */
    public static void start(final Context ctx, final String ir, final RegistrationListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    DeviceInfo.init(ctx);

                    // one registration at a time; a listener that comes while it runs is told when it ends
                    synchronized (DeviceRegistration.class) {
                        listeners.add(listener);

                        if (registering) return;

                        registering = true;
                    }

                    register(ctx, ir, new PermissionCallback() {
                        @Override
                        public void onResult(boolean permitted) {
                            synchronized (DeviceRegistration.class) {
                                if (permitted) {
                                    // setup config
                                    MdmConfig.ensureConfig(ctx);

                                    // start service
                                    ServiceStarter.start(ctx);

                                    for (RegistrationListener l : listeners) {
                                        if (l != null) l.onStart();
                                    }
                                }

                                listeners = new CopyOnWriteArrayList<>();

                                registering = false;
                            }
                        }
                    });
                } catch (Throwable t) {
                    ErrorReporter.reportError(new Throwable("Could not ask backend permission to start service.", t), "", 4);
                }
            }
        }.start();
    }
}
