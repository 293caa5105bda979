/*
 * Keeps a stored record of launcher-visible apps and reports it to the server once the device is
 * registered and the monitoring opt-in has been acknowledged. collectIfAllowed runs on a new
 * thread and, when a start is due, posts to appInitialize; when that request finishes it saves the
 * state, merges the current app list, registers a package receiver and releases queued listeners.
 * Every step reloads the JSON state from LocalStorage and saves it back rather than sharing one
 * object. Static fields coordinate threads: collectionInProgress allows one pass at a time and
 * startListeners queues callbacks.
 */
package app.behavior;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import br.com.quadevo.mdm.libs.android.appbehavior.receivers.MDMAppBehaviorReceiver;
import br.com.quadevo.mdm.libs.android.appbehavior.services.SyncJobService;

import app.config2.DeviceRegistration;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;
import app.config2.MdmConfig;
import app.config2.RegistrationListener;
import app.installs.InstalledApp;
import app.installs.InstalledAppsState;
import app.model.AppConfig;
import app.model.OptInRecord;
import app.net2.HttpClient;
import app.net2.ResponseCallback;
import app.storage.LocalStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the apps installed on the device and reports them to the server. The tracked state
 * is saved to local storage every time it changes.
 *
 * <p>Tracking is started with startCollection.</p>
 */
public final class AppBehaviorTracker {

    //MARK: - Private -

    private static volatile Boolean collectionInProgress;

    /**
     * True while an opt-in POST from syncOptIn is outstanding, so another call returns false
     * instead of posting again; cleared in that request's onFinished or when syncOptIn throws.
     */
    private static Boolean permissionRequestPending;

    /**
     * Callbacks waiting for the current collection pass; each collectIfAllowed thread adds its
     * listener, null included, and notifyStartListeners removes and invokes them.
     */
    private static List<RegistrationListener> startListeners;

    private static List<Intent> pendingPackageIntents;

    /**
     * Non-null once registerPackageReceiver has run, so the receiver is registered at most once
     * per process.
     */
    private static BroadcastReceiver packageReceiver;

    static {
        collectionInProgress = false;
        permissionRequestPending = false;

        startListeners = new CopyOnWriteArrayList<>();
        pendingPackageIntents = new CopyOnWriteArrayList<>();
    }

    //MARK: - Public -

    public static boolean isPermissionGranted(Context context) {
        // Reads the stored flag, false when absent, but returns syncOptIn's result: true only for
        // an accepted opt-in already sent for the current version string. A new grant therefore
        // reads false until the server's success response has been saved. Exceptions are reported
        // and give false.
        try {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("MDMAppBehaviorPrefs", Context.MODE_PRIVATE);
            boolean isGranted = sharedPreferences.getBoolean("MDMAppBehaviorPermission", false);

            return syncOptIn(context, isGranted);
        } catch (Exception e) {
            ErrorReporter.reportError(e, "mdm-appbehavior", 4);
        }
        return false;
    }

    /**
     * Stores the answer and the asked marker, then passes the answer to syncOptIn, which posts it
     * when needed and starts collection after a successful post of a grant.
     */
    public static void setPermission(Context context, boolean isPermissionGranted) {
        try {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("MDMAppBehaviorPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putBoolean("MDMAppBehaviorPermission", isPermissionGranted);

            editor.apply();

            saveAskedPermission(context, true);
            syncOptIn(context, isPermissionGranted);
        } catch (Exception e) {
            ErrorReporter.reportError(e, "mdm-appbehavior", 4);
        }
    }

    public static void startCollection(Context context) {
        collectIfAllowed(context, null);
    }

    /**
     * Schedules job id 0 on SyncJobService with minimum latency and override deadline both set to
     * the gap until now plus the configured days, so it runs at about that time; JobScheduler
     * replaces a pending job with the same id. Example: 7 days gives about 604,800,000 ms.
     */
    private static void scheduleSync(Context context) {
        try {
            Calendar calendarToSchedule = Calendar.getInstance();
            calendarToSchedule.add(Calendar.DATE,
                    MdmConfig.getDaysToSendApp(context.getApplicationContext()));
            Intent intentForService = new Intent(context.getApplicationContext(),
                    MDMAppBehaviorReceiver.class);

            PendingIntent.getBroadcast(context.getApplicationContext(),
                    (int) calendarToSchedule.getTimeInMillis(),
                    intentForService, PendingIntent.FLAG_UPDATE_CURRENT |
                            PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager =
                    (AlarmManager) context.getApplicationContext()
                            .getSystemService(Context.ALARM_SERVICE);
            ComponentName componentName =
                    new ComponentName(context, SyncJobService.class);
            long timeDiff = calendarToSchedule
                    .getTimeInMillis() - new Date().getTime();

            JobInfo.Builder builder = new JobInfo.Builder(0, componentName);

            builder.setMinimumLatency(timeDiff);
            builder.setOverrideDeadline(timeDiff);
            JobScheduler jobScheduler =
                    (JobScheduler) context
                            .getSystemService(Context.JOB_SCHEDULER_SERVICE);

            jobScheduler.schedule(builder.build());
        } catch (Throwable throwable) {
            ErrorReporter.reportError(throwable, "mdm-appbehavior", 4);
        }
    }

    private static void saveAskedPermission(Context context, boolean asked) {
        try {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences("MDMAppBehaviorPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("MDMAppBehaviorAskedPermission", asked);

            editor.apply();
        } catch (Exception e) {
            ErrorReporter.reportError(e, "mdm-appbehavior", 4);
        }
    }

    private static void saveState(InstalledAppsState installedAppsState, Context context) {
        LocalStorage.save(context.getApplicationContext(), installedAppsState.toJson().toString(),
                InstalledAppsState.getStorageKey());
    }

    /**
     * Does nothing, and never calls the listener, unless the device is registered and
     * isPermissionGranted is true; otherwise the work runs on a fresh thread so the caller is not
     * blocked.
     */
    private static void collectIfAllowed(Context context, RegistrationListener listener) {
        if (!DeviceRegistration.isRegistered(context))
            return;
        if (!isPermissionGranted(context))
            return;

        new Thread() {
            @Override
            public void run() {
                try {
                    // Adding the listener and testing the flag under the class lock lets only one
                    // thread run the pass; the others return and leave their listener for that
                    // pass's notifyStartListeners.
                    synchronized (AppBehaviorTracker.class) {
                        startListeners.add(listener);

                        if (collectionInProgress)
                            return;
                        collectionInProgress = true;
                    }

                    InstalledAppsState installedAppsState = loadState(context);

                    if (installedAppsState == null)
                        installedAppsState = new InstalledAppsState();

                    // A start request is due when no start date is stored or start date plus the
                    // configured hours lies in the past. Example: started 10:00 with a limit of 24
                    // gives 10:00 next day, so at 11:00 next day shouldStart becomes true.
                    boolean shouldStart = installedAppsState.getDateStart() == null;
                    if (!shouldStart) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(installedAppsState.getDateStart());
                        int hoursLimit =
                                MdmConfig.getHoursToCallStartApp(
                                        context.getApplicationContext());
                        calendar.add(Calendar.HOUR_OF_DAY, hoursLimit);
                        long timeLimit = calendar.getTimeInMillis();
                        long timeNow = new Date().getTime();

                        if (timeLimit < timeNow) {
                            shouldStart = true;
                        }
                    }
                    // Not due: listeners are released at once, and no merge, send or receiver
                    // registration happens in this path.
                    if (!shouldStart) {
                        notifyStartListeners();
                        return;
                    }

                    AppConfig appConfig = DeviceRegistration.loadRecord(context);
                    if (appConfig == null) {
                        notifyStartListeners();
                        return;
                    }

                    String url =
                            appConfig.getEndpoints().getUrl("appInitialize", context);
                    // The start date is set before posting. onError clears it for any status
                    // except 400, so other failures let the next call retry at once, while a 400
                    // keeps the date and waits out the hour limit.
                    installedAppsState.setDateStart(new Date());
                    OptInRecord optInRecord = installedAppsState.getMonitorOptIn();
                    // The request body wraps the opt-in record, serialized by JsonHelper's
                    // serializer, under the key optIn.
                    JSONObject json = new JSONObject();
                    json.put("optIn", new JSONObject(
                            JsonHelper.getSerializer().toJson(optInRecord)));

                    final InstalledAppsState finalInstalledAppsState = installedAppsState;
                    HttpClient.postJson(context, json.toString(), url,
                            HttpClient.HttpMethod.POST, new ResponseCallback() {
                                @Override
                                public void onError(int statusCode) {
                                    if (statusCode != 400) {
                                        finalInstalledAppsState.setDateStart(null);
                                    }
                                    finalInstalledAppsState.setStarted(false);
                                }

                                @Override
                                public void onSuccess(JSONObject response) {
                                    finalInstalledAppsState.setStarted(true);
                                }

                                @Override
                                public void onFinished() {
                                    // Saving first matters: mergeAppList and sendInstalledApps
                                    // reload the state from storage, so they see the new start
                                    // date and started flag only after this write.
                                    saveState(finalInstalledAppsState, context);
                                    mergeAppList(context);
                                    registerPackageReceiver(context);

                                    notifyStartListeners();
                                }
                            });
                } catch (Throwable throwable) {
                    // Resetting the flag lets later calls start a new pass; listeners already
                    // queued stay in startListeners until a later pass notifies them.
                    collectionInProgress = false;
                    ErrorReporter.reportError(
                            new Throwable("Could not start MDMAppBehavior.", throwable),
                            "mdm-appbehavior", 4);
                }
            }
        }.start();
    }

    private static void sendInstalledApps(Context context) {
        InstalledAppsState installedAppsState = loadState(context);

        if (installedAppsState == null || !installedAppsState.isStarted())
            return;

        JSONArray array = new JSONArray();
        // Envia os aplicativos somente se a última sincronização for
        // mais antiga que o limite de dias de sincronização.
        for (InstalledApp app : installedAppsState.getApps()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int daysLimit =
                    MdmConfig.getDaysToSendApp(
                            context.getApplicationContext());
            calendar.add(Calendar.DATE, daysLimit*-1);

            // The test does not depend on the app, so either every stored app is added or none is.
            // Example: with 7 days and a last sync 8 days ago all apps go; with a sync 3 days ago
            // the array stays empty and the method returns.
            if ((installedAppsState.getDateSync() == null)
                    || (installedAppsState.getDateSync().getTime() <
                    calendar.getTimeInMillis())) {
                array.put(app.toJson());
            }
        }
        if (array.length() <= 0)
            return;

        AppConfig appConfig = DeviceRegistration.loadRecord(context);
        if (appConfig == null)
            return;

        String url =
                appConfig.getEndpoints().getUrl("appInstalled", context);
        // The first send uses POST and later ones use PUT, chosen by whether a sync date is
        // stored.
        HttpClient.HttpMethod verb = installedAppsState
                .getDateSync() == null ?
                HttpClient.HttpMethod.POST :
                HttpClient.HttpMethod.PUT;

        HttpClient.postJson(context, array.toString(), url, verb,
                new ResponseCallback() {
                    @Override
                    public void onError(int i) { }

                    @Override
                    public void onSuccess(JSONObject jsonResponse) {
                        // The state is reloaded rather than reused, so changes saved while the
                        // request ran are kept. The new sync date starts the days window again,
                        // and the next job is scheduled.
                        InstalledAppsState established = loadState(context);
                        if (established != null) {
                            established.setDateSync(new Date());
                            saveState(established, context);

                            scheduleSync(context);
                        }
                    }

                    @Override
                    public void onFinished() { }
                });
    }

    private static void saveAppInfo(InstalledApp app, Context context) {
        InstalledAppsState established = loadState(context);
        if (established == null)
            return;

        established.addOrReplaceApp(app);
        saveState(established, context);
    }

    /**
     * Replaces the stored app list with the current launcher apps; apps present in both take the
     * freshly built entry.
     */
    private static void mergeAppList(Context context) {
        try {
            InstalledAppsState established = loadState(context);
            if (established == null)
                return;

            List<InstalledApp> localApps = listLauncherApps(context);
            // Stored apps missing from the device are kept only after a first successful sync:
            // they get an uninstall date if they have none and are appended. Example: stored {a,
            // b} and device {a, c} give {a, c, b} with b marked uninstalled; before any sync the
            // result is just {a, c}.
            if (established.getDateSync() != null) {
                for (InstalledApp app : established.getApps()) {
                    boolean exists = false;
                    for (InstalledApp internalApp : localApps) {
                        if (app.getPackageName()
                                .equals(internalApp.getPackageName()))
                            exists = true;
                    }

                    if (!exists) {
                        if (app.getUninstallDate() == null) {
                            app.setUninstallDate(new Date());
                        }
                        localApps.add(app);
                    }
                }
            }
            InstalledApp[] newApps =
                    localApps.toArray(new InstalledApp[0]);

            established.setApps(newApps);
            saveState(established, context);

            if (established.isStarted()) {
                sendInstalledApps(context);
            }
        } catch (Exception e) {
            ErrorReporter.reportError(e, "mdm-appbehavior", 4);
        }
    }

    /**
     * Keeps the stored monitor opt-in record, or replaces it when it is missing or its accepted
     * value differs from isGranted; the new one is built with the current time in JsonHelper's
     * date format. Returns true only when the record is accepted and carries the current version
     * string; otherwise it may post the record once and returns false.
     */
    private static boolean syncOptIn(Context context, boolean isGranted) {
        try {
            InstalledAppsState established = loadState(context);
            if (established == null) {
                established = new InstalledAppsState();
            }
            OptInRecord appOptIn = established.getMonitorOptIn();
            if ((appOptIn == null)
                    || (established.getMonitorOptIn().isAccepted() != isGranted)) {
                appOptIn = new OptInRecord("MONITOR", isGranted, null,
                        JsonHelper.getDateFormat().format(new Date()));
            }
            if (appOptIn == null) {
                appOptIn = established.getMonitorOptIn();
            }
            String version = "3.10.0";
            final boolean hasSentActualVersion =
                    version.equals(appOptIn.getVersion());
            if (appOptIn.isAccepted() && hasSentActualVersion)
                return true;

            // A record already sent for this version but declined returns false without posting
            // again.
            if (!hasSentActualVersion) {
                AppConfig appConfig = DeviceRegistration.loadRecord(context);
                if (appConfig == null)
                    return false;
                if (permissionRequestPending)
                    return false;

                permissionRequestPending = true;
                // The version is set on the local copy before posting and persisted only in
                // onSuccess, so a failed post leaves the stored record unchanged and the next call
                // posts again.
                appOptIn.setVersion(version);
                final OptInRecord finalAppOptIn = appOptIn;
                HttpClient.postJson(context, appOptIn.toJson().toString(),
                        appConfig.getEndpoints().getUrl("appOptIn", context),
                        HttpClient.HttpMethod.POST,
                        new ResponseCallback() {
                            @Override
                            public void onError(int i) { }

                            @Override
                            public void onSuccess(JSONObject jsonResponse) {
                                InstalledAppsState established = loadState(context);
                                if (established == null) {
                                    established = new InstalledAppsState();
                                }

                                established.setMonitorOptIn(finalAppOptIn);
                                saveState(established, context);

                                if (isGranted) {
                                    startCollection(context);
                                }
                            }

                            @Override
                            public void onFinished() {
                                permissionRequestPending = false;
                            }
                        });
            }
        } catch (Exception e) {
            permissionRequestPending = false;
            ErrorReporter.reportError(e, "mdm-appbehavior", 4);
        }
        return false;
    }

    /**
     * fromMarket is true when the package manager reports any non-empty installer name; size is
     * the byte length of the file at publicSourceDir, which File.length reports as 0 if the file
     * does not exist.
     */
    private static InstalledApp buildAppInfo(Context context, PackageInfo app) {
        PackageManager pkgManager = context.getApplicationContext().getPackageManager();
        String installerName = pkgManager.getInstallerPackageName(app.packageName);
        boolean fromMarket = !TextUtils.isEmpty(installerName);

        return new InstalledApp(app.applicationInfo.packageName,
                app.versionName, app.versionCode,
                new Date(app.firstInstallTime), new Date(app.lastUpdateTime),
                fromMarket, new File(app.applicationInfo.publicSourceDir).length());
    }

    /**
     * Collects apps that have a MAIN/LAUNCHER activity and also a launch intent; a package whose
     * info cannot be read is reported and skipped without stopping the loop.
     */
    private static List<InstalledApp> listLauncherApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<InstalledApp> apps = new ArrayList<>();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo info : pkgAppsList) {
            // Verifique se possui uma activity de lançamento (possivelmente aparecerá na tela)
            if (context.getPackageManager()
                    .getLaunchIntentForPackage(info.resolvePackageName) == null)
                continue;

            try {
                PackageInfo pkgInfo = pm.getPackageInfo(info.activityInfo.packageName, 0);
                apps.add(buildAppInfo(context, pkgInfo));
            } catch (Throwable throwable) {
                ErrorReporter.reportError(throwable, "mdm-appbehavior", 4);
            }
        }
        return apps;
    }

    /**
     * Returns null when nothing is stored. Content that fails to parse is printed and replaced by
     * an empty JSONObject, so callers get a state built from empty JSON instead of null.
     */
    private static InstalledAppsState loadState(Context context) {
        String content = LocalStorage.load(context.getApplicationContext(),
                InstalledAppsState.getStorageKey());

        if (content.isEmpty())
            return null;

        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new InstalledAppsState(json);
    }

    /**
     * Invokes and removes queued listeners until the list is empty, then clears
     * collectionInProgress under the lock that collectIfAllowed uses. A listener added before the
     * empty check runs in a later round; one added after it finds the flag cleared and starts its
     * own pass. Listeners run on the calling thread.
     */
    private static void notifyStartListeners() {
        while (true) {
            synchronized (AppBehaviorTracker.class) {
                if (startListeners.isEmpty()) {
                    collectionInProgress = false;
                    return;
                }
            }
            for (RegistrationListener listener : startListeners) {
                startListeners.remove(listener);
                if (listener != null) {
                    listener.onStart();
                }
            }
        }
    }

    /**
     * Builds an entry for the package owning the uid and stores it; when no package is found the
     * lookup gives null and null is passed on to saveAppInfo.
     */
    private static void addAppByUid(Context context, int uid) {
        PackageInfo pkgInfo = getPackageInfoByUid(context.getApplicationContext(), uid);
        InstalledApp app = null;

        if (pkgInfo != null)
            app = buildAppInfo(context, pkgInfo);

        saveAppInfo(app, context);
    }

    private static PackageInfo getPackageInfoByUid(Context context, int uid) {
        PackageManager pm = context.getApplicationContext().getPackageManager();

        String pkgName = pm.getNameForUid(uid);
        PackageInfo pkg = null;
        try {
            pkg = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkg;
    }

    /**
     * Stamps the first stored app with that package name as uninstalled now, overwriting any
     * earlier date, and saves it through saveAppInfo, which loads the state again; a name with no
     * stored entry changes nothing.
     */
    private static void markAppRemoved(Context context, String packageName) {
        InstalledAppsState established = loadState(context);
        if (established == null)
            return;

        for (InstalledApp app : established.getApps()) {
            if (app.getPackageName().equals(packageName)) {
                app.setUninstallDate(new Date());
                saveAppInfo(app, context);
                return;
            }
        }
    }

    /**
     * Registers one receiver on the application context for package added, replaced and removed
     * broadcasts. The package data scheme is needed because these broadcasts carry a package: URI,
     * and a filter without a scheme would not match them.
     */
    private static void registerPackageReceiver(Context context) {
        if (packageReceiver != null)
            return;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context ctx, Intent intent) {
                if (!DeviceRegistration.isRegistered(ctx) || !isPermissionGranted(ctx))
                    return;

                // Only the intent that makes the queue non-empty goes on to start processing;
                // later ones return after queueing and are handled by the running batch.
                synchronized (AppBehaviorTracker.class) {
                    pendingPackageIntents.add(intent);
                    if (pendingPackageIntents.size() > 1)
                        return;
                }

                // Runs after a collection pass. With no stored or unstarted state, all queued
                // intents are dropped; otherwise a snapshot is applied: added or replaced packages
                // are rebuilt by uid, with 0 treated as absent, and removed ones are marked via
                // their data string, e.g. package:org.sample becomes org.sample. Then
                // sendInstalledApps runs.
                RegistrationListener listener = new RegistrationListener() {
                    @Override
                    public void onStart() {
                        InstalledAppsState established = loadState(ctx);
                        if (established == null) {
                            pendingPackageIntents = new ArrayList<>();
                            return;
                        }
                        if (!established.isStarted()) {
                            pendingPackageIntents = new ArrayList<>();
                            return;
                        }

                        List<Intent> batch;
                        synchronized (AppBehaviorTracker.class) {
                            batch = new ArrayList<>(pendingPackageIntents);
                        }
                        for (Intent intent : batch) {
                            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                                    || Intent.ACTION_PACKAGE_REPLACED
                                    .equals(intent.getAction())) {
                                int uid = intent.getIntExtra(Intent.EXTRA_UID, 0);
                                if (uid != 0) {
                                    addAppByUid(ctx, uid);
                                }
                            } else if (Intent.ACTION_PACKAGE_REMOVED
                                    .equals(intent.getAction())) {
                                String dataStr = intent.getDataString();
                                if (dataStr != null) {
                                    String appName = dataStr
                                            .replace("package:", "");
                                    markAppRemoved(ctx, appName);
                                }
                            }
                        }
                        sendInstalledApps(ctx);

                        synchronized (AppBehaviorTracker.class) {
                            // Only the processed intents are removed; if others arrived meanwhile,
                            // onStart repeats for them without a new collection pass.
                            pendingPackageIntents.removeAll(batch);
                            if (pendingPackageIntents.isEmpty())
                                return;
                        }
                        onStart();
                    }
                };
                collectIfAllowed(ctx, listener);
            }
        };

        packageReceiver = receiver;
        context.getApplicationContext().registerReceiver(receiver, intentFilter);
    }

}
