/*
 * Holds tunable settings such as intervals, counts, dialog texts and URLs, persisted as JSON under
 * the "MDMConfig" storage key. Each getter reloads from storage through loadConfig, which starts
 * from defaults and overlays the stored JSON, so it returns the value last saved. ensureConfig
 * calls requestUpdate only when no update date has been stored. requestUpdate fetches the "config"
 * endpoint named in the stored AppConfig on a background thread, and applyRemoteConfig builds
 * defaults plus the keys it recognises, stamps the date and saves the result. After each fetch,
 * scheduleUpdate books a job daysToUpdateConfig days after the last update.
 */
package app.config2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import br.com.quadevo.mdm.libs.android.core.receivers.ConfigUpdateReceiver;
import br.com.quadevo.mdm.libs.android.core.services.ConfigJobService;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

import storage.LocalStorage;
import app.net2.HttpClient;
import app.net2.ResponseCallback;
import model.AppConfig;

public final class MdmConfig implements Serializable {
    /**
     * Holds the last config loaded or applied; every loadConfig and applyRemoteConfig call
     * replaces it.
     */
    private static MdmConfig instance;
    /**
     * Set before the fetch thread starts and cleared when its run method ends, so calls that come
     * in meanwhile return without fetching.
     */
    private static boolean updateInProgress = false;
    private static final long serialVersionUID = -4834403359129453773L;
    /**
     * Stays null until a remote config has been applied; ensureConfig reads null as "never
     * fetched".
     */
    private Date lastUpdateDate = null;
    /**
     * The initial field values are the defaults. Fields missing from stored JSON keep them, and
     * applyRemoteConfig falls back to them for keys the response omits.
     */
    private Integer daysToUpdateConfig = 1;
    private String urlPrivacyPolicy = "https://privacy.example/politica-de-privacidade-de-dados.php";
    private Integer daysToUpdateAdClusters = 2;
    private Integer hoursToCallStartDevice = 32;
    private Integer daysToSendData = 1;
    private Integer hoursToCallStartApp = 32;
    private Integer daysToSendApp = 7;
    /**
     * These dialog text defaults are replaced by the matching "*PermissionAppBehavior" keys from
     * the remote response.
     */
    private String titlePermission = "Permissão de acesso ao uso";
    private String messagePermission = "Para aprimorar sua experiência com ofertas de produtos e serviços mais relevantes para o seu perfil, este aplicativo pode coletar dados do seu aparelho como recursos do dispositivo e aplicativos instalados.";
    private String positivePermission = "Permitir";
    private String negativePermission = "Negar";
    private String neutralPermission = "Saiba Mais";
    private String urlPermission = "https://privacy.example/politica-de-privacidade-de-dados.php";
    private Integer metersToSendGeobehavior = 100;
    private Integer minutesToStartVisitForGeobehavior = 10;
    private Integer topWifiList = 5;
    private Integer topBehaviorList = 5;
    private Integer minutesToCallServiceGeobehavior = 1;
    private Integer hoursToCallStartGeobehavior = 32;
    private Integer minutesToSendLocation = 10;
    private Integer minutesToSendActivity = 10;
    private Integer minutesMaxWaitTimeGeobehavior = 5;
    private Integer minutesFastestIntervalGeobehavior = 1;
    private Integer minutesIntervalGeobehavior = 2;
    private Integer daysToExpirePushToken = 15;
    private Integer hoursBeforeUpdateInbox = 0;
    private Integer hoursToPostponeInAppNotification = 6;
    private Integer attemptsToSendQueueItem = 1;
    private Integer hoursBeforeSendQueueNonWifi = 6;
    private Integer minutesBeforeRetryQueue = 60;
    private Integer hoursBeforeRetryQueue = 1;

    /**
     * A private constructor means instances are created only inside this class, as defaults for
     * loading, applying and null fallbacks.
     */
    private MdmConfig() {
    }

    /********************************************* P U B L I C   M E T H O D S *********************************************/
    public static void scheduleUpdate(Context context) {
        try {
            // Without a stored date the calendar stays at the current time, so the next update
            // falls daysToUpdateConfig days from now.
            Date lastUpdate = getLastUpdateDate(context);
            Calendar updateDate = Calendar.getInstance();

            if (lastUpdate != null) {
                updateDate.setTime(lastUpdate);
            }

            // set to next update
            updateDate.add(Calendar.DAY_OF_MONTH, getDaysToUpdateConfig(context));

            // schedule next update
            Intent it = new Intent(context, ConfigUpdateReceiver.class);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                    (int) updateDate.getTimeInMillis(), it, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE);

            ComponentName jobService = new ComponentName(context, ConfigJobService.class);

            // The delay is in milliseconds from now. A target already in the past gives a negative
            // value.
            long delay = updateDate.getTimeInMillis() - new Date().getTime();

            // Job id 0 is fixed, so each call replaces any pending job with that id rather than
            // adding another.
            JobInfo.Builder b = new JobInfo.Builder(0, jobService);

            // Minimum latency and override deadline are the same delay, so the job becomes
            // eligible and due at about the same moment.
            b.setMinimumLatency(delay);
            b.setOverrideDeadline(delay);

            // Schedule job
            JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            js.schedule(b.build());
        } catch (Throwable e) {
            ErrorReporter.reportError(new Throwable("Could not schedule config update.", e), "", 4);
        }
    }

    public static void ensureConfig(Context ctx) {
        // The application context is kept so the call does not hold on to a shorter-lived Activity
        // context.
        ctx = ctx.getApplicationContext();

        try {
            Date lastUpdate = getLastUpdateDate(ctx);

            // Only a never-fetched config triggers a request here. Later refreshes depend on the
            // job scheduled after each fetch.
            if (lastUpdate == null) {
                requestUpdate(ctx);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(new Throwable("Could not start MDMConfig.", t), "", 4);
        }
    }


    /********************************************* P R I V A T E   M E T H O D S *********************************************/
    private static void applyRemoteConfig(JSONObject json, Context ctx) {
        // The result starts from defaults, not from the stored config, so any key missing from the
        // response reverts to its default.
        MdmConfig config = new MdmConfig();
        Iterator<String> iterator = json.keys();

        String key;

        while (iterator.hasNext()) {
            key = iterator.next();

            // Keys not listed below are ignored. optInt and optString fall back to the current
            // default when a value has the wrong type.
            switch (key) {
                case "daysToUpdateConfig":
                    config.daysToUpdateConfig = json.optInt(key, config.daysToUpdateConfig);
                    break;
                case "urlPrivacyPolicy":
                    config.urlPrivacyPolicy = json.optString(key, config.urlPrivacyPolicy);
                    break;
                case "daysToUpdateAdClusters":
                    config.daysToUpdateAdClusters = json.optInt(key, config.daysToUpdateAdClusters);
                    break;
                // Several remote keys differ from the field names, for example
                // "hoursToCallStartDevicebehavior" feeds hoursToCallStartDevice. toJson and
                // fromJson use the same keys, so stored and remote formats match.
                case "hoursToCallStartDevicebehavior":
                    config.hoursToCallStartDevice = json.optInt(key, config.hoursToCallStartDevice);
                    break;
                case "daysToSendDatabehavior":
                    config.daysToSendData = json.optInt(key, config.daysToSendData);
                    break;
                case "hoursToCallStartAppbehavior":
                    config.hoursToCallStartApp = json.optInt(key, config.hoursToCallStartApp);
                    break;
                case "daysToSendAppbehavior":
                    config.daysToSendApp = json.optInt(key, config.daysToSendApp);
                    break;
                case "titlePermissionAppBehavior":
                    config.titlePermission = json.optString(key, config.titlePermission);
                    break;
                case "messagePermissionAppBehavior":
                    config.messagePermission = json.optString(key, config.messagePermission);
                    break;
                case "positivePermissionAppBehavior":
                    config.positivePermission = json.optString(key, config.positivePermission);
                    break;
                case "negativePermissionAppBehavior":
                    config.negativePermission = json.optString(key, config.negativePermission);
                    break;
                case "neutralPermissionAppBehavior":
                    config.neutralPermission = json.optString(key, config.neutralPermission);
                    break;
                case "urlPermissionAppBehavior":
                    config.urlPermission = json.optString(key, config.urlPermission);
                    break;
                case "metersToSendGeobehavior":
                    config.metersToSendGeobehavior = json.optInt(key, config.metersToSendGeobehavior);
                    break;
                case "minutesToStartVisitForGeobehavior":
                    config.minutesToStartVisitForGeobehavior = json.optInt(key, config.minutesToStartVisitForGeobehavior);
                    break;
                // "topWifiListGeobehavior" and "topBehaviorListGeobehavior" carry a suffix that
                // the topWifiList and topBehaviorList fields lack.
                case "topWifiListGeobehavior":
                    config.topWifiList = json.optInt(key, config.topWifiList);
                    break;
                case "topBehaviorListGeobehavior":
                    config.topBehaviorList = json.optInt(key, config.topBehaviorList);
                    break;
                case "minutesToCallServiceGeobehavior":
                    config.minutesToCallServiceGeobehavior = json.optInt(key, config.minutesToCallServiceGeobehavior);
                    break;
                case "hoursToCallStartGeobehavior":
                    config.hoursToCallStartGeobehavior = json.optInt(key, config.hoursToCallStartGeobehavior);
                    break;
                case "minutesToSendLocationGeobehavior":
                    config.minutesToSendLocation = json.optInt(key, config.minutesToSendLocation);
                    break;
                case "minutesToSendActivityGeobehavior":
                    config.minutesToSendActivity = json.optInt(key, config.minutesToSendActivity);
                    break;
                case "minutesMaxWaitTimeGeobehavior":
                    config.minutesMaxWaitTimeGeobehavior = json.optInt(key, config.minutesMaxWaitTimeGeobehavior);
                    break;
                case "minutesFastestIntervalGeobehavior":
                    config.minutesFastestIntervalGeobehavior = json.optInt(key, config.minutesFastestIntervalGeobehavior);
                    break;
                case "minutesIntervalGeobehavior":
                    config.minutesIntervalGeobehavior = json.optInt(key, config.minutesIntervalGeobehavior);
                    break;
                // The remote key carries a "ForNotification" suffix that the daysToExpirePushToken
                // field does not.
                case "daysToExpirePushTokenForNotification":
                    config.daysToExpirePushToken = json.optInt(key, config.daysToExpirePushToken);
                    break;
                case "hoursBeforeUpdateInbox":
                    config.hoursBeforeUpdateInbox = json.optInt(key, config.hoursBeforeUpdateInbox);
                    break;
                case "hoursToPostponeInAppNotification":
                    config.hoursToPostponeInAppNotification = json.optInt(key, config.hoursToPostponeInAppNotification);
                    break;
                case "attemptsToSendQueueItem":
                    config.attemptsToSendQueueItem = json.optInt(key, config.attemptsToSendQueueItem);
                    break;
                case "hoursBeforeSendQueueNonWifi":
                    config.hoursBeforeSendQueueNonWifi = json.optInt(key, config.hoursBeforeSendQueueNonWifi);
                    break;
                case "minutesBeforeRetryQueue":
                    config.minutesBeforeRetryQueue = json.optInt(key, config.minutesBeforeRetryQueue);
                    break;
                case "hoursBeforeRetryQueue":
                    config.hoursBeforeRetryQueue = json.optInt(key, config.hoursBeforeRetryQueue);
                    break;
                default:
                    break;
            }
        }

        //update last update  date
        config.lastUpdateDate = new Date();

        //store as instance.
        instance = config;

        //store locally
        saveConfig(ctx);
    }


    /********************************************* H E L P E R    M E T H O D S **********************************************/
    public static String getConfigKey() {
        // The same key is used by loadConfig for reading and by saveConfig for writing.
        return "MDMConfig";
    }

    /**
     * Each getter reads and parses storage afresh via loadConfig. A null field falls back to the
     * default of a new instance.
     */
    public static int getPushTokenExpireDays(Context ctx) {
        Integer val = loadConfig(ctx).daysToExpirePushToken;

        return val == null ? new MdmConfig().daysToExpirePushToken : val;
    }

    public static int getDaysToSendApp(Context ctx) {
        Integer val = loadConfig(ctx).daysToSendApp;

        return val == null ? new MdmConfig().daysToSendApp : val;
    }

    /**
     * scheduleUpdate uses this to space out remote fetches.
     */
    public static int getDaysToUpdateConfig(Context ctx) {
        Integer val = loadConfig(ctx).daysToUpdateConfig;

        return val == null ? new MdmConfig().daysToUpdateConfig : val;
    }

    public static int getHoursBeforeRetryQueue(Context ctx) {
        Integer val = loadConfig(ctx).hoursBeforeRetryQueue;

        return val == null ? new MdmConfig().hoursBeforeRetryQueue : val;
    }

    public static int getHoursBeforeSendQueueNonWifi(Context ctx) {
        Integer val = loadConfig(ctx).hoursBeforeSendQueueNonWifi;

        return val == null ? new MdmConfig().hoursBeforeSendQueueNonWifi : val;
    }

    public static int getHoursBeforeUpdateInbox(Context ctx) {
        Integer val = loadConfig(ctx).hoursBeforeUpdateInbox;

        return val == null ? new MdmConfig().hoursBeforeUpdateInbox : val;
    }

    public static int getHoursToCallStartApp(Context ctx) {
        Integer val = loadConfig(ctx).hoursToCallStartApp;

        return val == null ? new MdmConfig().hoursToCallStartApp : val;
    }

    public static int getHoursToCallStartDevice(Context ctx) {
        Integer val = loadConfig(ctx).hoursToCallStartDevice;

        return val == null ? new MdmConfig().hoursToCallStartDevice : val;
    }

    public static int getHoursToCallStartGeobehavior(Context ctx) {
        Integer val = loadConfig(ctx).hoursToCallStartGeobehavior;

        return val == null ? new MdmConfig().hoursToCallStartGeobehavior : val;
    }

    /**
     * Returns null when no config with a date has been stored, since the default lastUpdateDate is
     * null.
     */
    public static Date getLastUpdateDate(Context ctx) {
        Date val = loadConfig(ctx).lastUpdateDate;

        return val == null ? new MdmConfig().lastUpdateDate : val;
    }

    public static int getMetersToSendGeobehavior(Context ctx) {
        Integer val = loadConfig(ctx).metersToSendGeobehavior;

        return val == null ? new MdmConfig().metersToSendGeobehavior : val;
    }

    /**
     * The getter's name is shorter than the field it reads, minutesFastestIntervalGeobehavior.
     */
    public static int getMinutesFastestInterval(Context ctx) {
        Integer val = loadConfig(ctx).minutesFastestIntervalGeobehavior;

        return val == null ? new MdmConfig().minutesFastestIntervalGeobehavior : val;
    }

    public static int getMinutesInterval(Context ctx) {
        Integer val = loadConfig(ctx).minutesIntervalGeobehavior;

        return val == null ? new MdmConfig().minutesIntervalGeobehavior : val;
    }

    public static int getMinutesMaxWait(Context ctx) {
        Integer val = loadConfig(ctx).minutesMaxWaitTimeGeobehavior;

        return val == null ? new MdmConfig().minutesMaxWaitTimeGeobehavior : val;
    }

    public static int getMinutesToSendActivity(Context ctx) {
        Integer val = loadConfig(ctx).minutesToSendActivity;

        return val == null ? new MdmConfig().minutesToSendActivity : val;
    }

    public static int getMinutesToSendLocation(Context ctx) {
        Integer val = loadConfig(ctx).minutesToSendLocation;

        return val == null ? new MdmConfig().minutesToSendLocation : val;
    }

    public static int getMinutesToStartVisit(Context ctx) {
        Integer val = loadConfig(ctx).minutesToStartVisitForGeobehavior;

        return val == null ? new MdmConfig().minutesToStartVisitForGeobehavior : val;
    }

    /**
     * An empty, missing or unparseable stored text yields a config of pure defaults with a null
     * lastUpdateDate. Each call also overwrites the static instance.
     */
    private static MdmConfig loadConfig(Context ctx) {
        JSONObject json = null;
        String rawJson = LocalStorage.read(ctx, getConfigKey());

        if (!rawJson.isEmpty()) {
            try {
                json = new JSONObject(rawJson);
            } catch (Throwable e) {
                json = null;
            }
        }

        instance = new MdmConfig();

        if (json != null) {
            instance.fromJson(json);
        }

        return instance;
    }

    /**
     * Like the other getters, this reloads storage on every call.
     */
    public static int getTopBehaviorList(Context ctx) {
        Integer val = loadConfig(ctx).topBehaviorList;

        return val == null ? new MdmConfig().topBehaviorList : val;
    }

    public static int getTopWifiList(Context ctx) {
        Integer val = loadConfig(ctx).topWifiList;

        return val == null ? new MdmConfig().topWifiList : val;
    }

    public static void requestUpdate(final Context ctx) {
        // A call made while another fetch thread is running returns at once.
        if (updateInProgress) return;

        updateInProgress = true;

        // The passed context goes to loadRecord and postJson, while the callbacks use the
        // application context for saving and rescheduling.
        final Context appContext = ctx.getApplicationContext();

        new Thread() {
            @Override
            public void run() {
                try {
                    AppConfig appConfig = DeviceRegistration.loadRecord(ctx);

                    // With no stored registration record, nothing is fetched and no update is
                    // scheduled.
                    if (appConfig != null) {
                        String remoteActionUrl = appConfig.getEndpoints().getUrl("config", ctx);

                        HttpClient.postJson(ctx, null, remoteActionUrl, HttpClient.HttpMethod.GET, new ResponseCallback() {
                            @Override
                            public void onSuccess(JSONObject json) {
                                // A null response is treated as an empty object, which applies all
                                // defaults with a new date.
                                applyRemoteConfig(json == null ? new JSONObject() : json, appContext);
                            }

                            @Override
                            public void onError(int statusCode) {

                            }

                            @Override
                            public void onFinished() {
                                // The next update is rescheduled whenever onFinished runs, whether
                                // the fetch succeeded or not.
                                MdmConfig.scheduleUpdate(appContext);
                            }
                        });
                    }
                } catch (Throwable e) {
                    ErrorReporter.reportError(new Throwable("Could not update config.", e), "", 4);
                }

                // This runs after postJson returns or throws, ending the guard for this thread.
                updateInProgress = false;
            }
        }.start();
    }

    private static void saveConfig(Context ctx) {
        // Callers must set instance first; applyRemoteConfig does so just before calling.
        LocalStorage.write(ctx, instance.toJson().toString(), getConfigKey());
    }

    /********************************************* C O N V E R S I O N    M E T H O D S ******************************************/
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            // The date is put first. Any exception is reported, and the object built so far is
            // returned.
            json.put("lastUpdateDate", JsonHelper.getDateFormat().format(lastUpdateDate));
            json.put("daysToUpdateConfig", daysToUpdateConfig);
            json.put("urlPrivacyPolicy", urlPrivacyPolicy);
            json.put("daysToUpdateAdClusters", daysToUpdateAdClusters);
            json.put("hoursToCallStartDevicebehavior", hoursToCallStartDevice);
            json.put("daysToSendDatabehavior", daysToSendData);
            json.put("hoursToCallStartAppbehavior", hoursToCallStartApp);
            json.put("daysToSendAppbehavior", daysToSendApp);
            json.put("titlePermissionAppBehavior", titlePermission);
            json.put("messagePermissionAppBehavior", messagePermission);
            json.put("positivePermissionAppBehavior", positivePermission);
            json.put("negativePermissionAppBehavior", negativePermission);
            json.put("neutralPermissionAppBehavior", neutralPermission);
            json.put("urlPermissionAppBehavior", urlPermission);
            json.put("metersToSendGeobehavior", metersToSendGeobehavior);
            json.put("minutesToStartVisitForGeobehavior", minutesToStartVisitForGeobehavior);
            json.put("topWifiListGeobehavior", topWifiList);
            json.put("topBehaviorListGeobehavior", topBehaviorList);
            json.put("minutesToCallServiceGeobehavior", minutesToCallServiceGeobehavior);
            json.put("hoursToCallStartGeobehavior", hoursToCallStartGeobehavior);
            json.put("minutesToSendLocationGeobehavior", minutesToSendLocation);
            json.put("minutesToSendActivityGeobehavior", minutesToSendActivity);
            json.put("minutesMaxWaitTimeGeobehavior", minutesMaxWaitTimeGeobehavior);
            json.put("minutesFastestIntervalGeobehavior", minutesFastestIntervalGeobehavior);
            json.put("minutesIntervalGeobehavior", minutesIntervalGeobehavior);
            json.put("daysToExpirePushTokenForNotification", daysToExpirePushToken);
            json.put("hoursBeforeUpdateInbox", hoursBeforeUpdateInbox);
            json.put("hoursToPostponeInAppNotification", hoursToPostponeInAppNotification);
            json.put("attemptsToSendQueueItem", attemptsToSendQueueItem);
            json.put("hoursBeforeSendQueueNonWifi", hoursBeforeSendQueueNonWifi);
            json.put("minutesBeforeRetryQueue", minutesBeforeRetryQueue);
            json.put("hoursBeforeRetryQueue", hoursBeforeRetryQueue);
        } catch (Throwable e) {
            ErrorReporter.reportError(e, "", 4);
        }

        return json;
    }

    public void fromJson(JSONObject json) {
        try {
            // getString and getInt throw on a missing key, which stops parsing. For example,
            // stored JSON without "topWifiListGeobehavior" keeps the stored values up to
            // minutesToStartVisitForGeobehavior, while topWifiList and every later field keep
            // their defaults.
            lastUpdateDate = JsonHelper.getDateFormat().parse(json.getString("lastUpdateDate"));
            daysToUpdateConfig = json.getInt("daysToUpdateConfig");
            urlPrivacyPolicy = json.getString("urlPrivacyPolicy");
            daysToUpdateAdClusters = json.getInt("daysToUpdateAdClusters");
            hoursToCallStartDevice = json.getInt("hoursToCallStartDevicebehavior");
            daysToSendData = json.getInt("daysToSendDatabehavior");
            hoursToCallStartApp = json.getInt("hoursToCallStartAppbehavior");
            daysToSendApp = json.getInt("daysToSendAppbehavior");
            titlePermission = json.getString("titlePermissionAppBehavior");
            messagePermission = json.getString("messagePermissionAppBehavior");
            positivePermission = json.getString("positivePermissionAppBehavior");
            negativePermission = json.getString("negativePermissionAppBehavior");
            neutralPermission = json.getString("neutralPermissionAppBehavior");
            urlPermission = json.getString("urlPermissionAppBehavior");
            metersToSendGeobehavior = json.getInt("metersToSendGeobehavior");
            minutesToStartVisitForGeobehavior = json.getInt("minutesToStartVisitForGeobehavior");
            topWifiList = json.getInt("topWifiListGeobehavior");
            topBehaviorList = json.getInt("topBehaviorListGeobehavior");
            minutesToCallServiceGeobehavior = json.getInt("minutesToCallServiceGeobehavior");
            hoursToCallStartGeobehavior = json.getInt("hoursToCallStartGeobehavior");
            minutesToSendLocation = json.getInt("minutesToSendLocationGeobehavior");
            minutesToSendActivity = json.getInt("minutesToSendActivityGeobehavior");
            minutesMaxWaitTimeGeobehavior = json.getInt("minutesMaxWaitTimeGeobehavior");
            minutesFastestIntervalGeobehavior = json.getInt("minutesFastestIntervalGeobehavior");
            minutesIntervalGeobehavior = json.getInt("minutesIntervalGeobehavior");
            daysToExpirePushToken = json.getInt("daysToExpirePushTokenForNotification");
            hoursBeforeUpdateInbox = json.getInt("hoursBeforeUpdateInbox");
            hoursToPostponeInAppNotification = json.getInt("hoursToPostponeInAppNotification");
            attemptsToSendQueueItem = json.getInt("attemptsToSendQueueItem");
            hoursBeforeSendQueueNonWifi = json.getInt("hoursBeforeSendQueueNonWifi");
            minutesBeforeRetryQueue = json.getInt("minutesBeforeRetryQueue");
            hoursBeforeRetryQueue = json.getInt("hoursBeforeRetryQueue");
        } catch (Throwable e) {
            // Parse errors are reported and not rethrown, so loadConfig still returns the partly
            // filled instance.
            ErrorReporter.reportError(e, "", 4);
        }
    }
}
