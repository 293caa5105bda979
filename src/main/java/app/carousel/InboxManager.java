/*
 * Caches the app-install inbox in local storage and refreshes it from the server once the cache is
 * older than a configured number of hours. fetchInbox starts from loadState, which prunes ended
 * items and writes the cache back. It then either returns the cache, or posts the stored
 * preferences and merges the answer into it, keeping each known item's unread flag. Open and share
 * events are posted from new threads without waiting for the result, and updateInboxItem writes a
 * changed item back in place.
 */
package app.carousel;

import android.content.Context;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.storage.LocalStorage;
import app.config2.DeviceRegistration;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;
import app.config2.MdmConfig;
import app.inbox.model.InboxAppInstallItems;
import app.inbox.model.InboxMessage;
import app.inbox.model.Preferences;
import app.net2.HttpClient;
import app.net2.ResponseCallback;
import app.registration.AppConfig;

public class InboxManager {
    /**
     * fetchInbox delivers the cached or fresh inbox through this. The call comes synchronously
     * when no request is made, and from the response callback otherwise.
     */
    public interface InboxCallback {
        void onResult(InboxAppInstallItems inbox);
    }
    /**
     * Adds the configured hours to the last fetch time and compares the sum with now. Fetched at
     * 10:00 with 24 hours, the cache expires just after 10:00 the next day, and at exactly that
     * instant it still counts as fresh. A missing fetch time counts as expired.
     */
    private static boolean isExpired(Context context, InboxAppInstallItems lastResult) {
        if(lastResult.getDateTime() != null) {
            Calendar lastUpdate = Calendar.getInstance();
            lastUpdate.setTime(lastResult.getDateTime());
            lastUpdate.add(Calendar.HOUR_OF_DAY, MdmConfig.getHoursBeforeUpdateInbox(context.getApplicationContext()));
            return lastUpdate.getTimeInMillis() < new Date().getTime();
        } else {
            return true;
        }
    }

    /**
     * Keeps only items whose end date lies after now, so an item ending this instant is dropped.
     * The fetch time is carried over unchanged, so pruning does not make the cache look fresh.
     */
    private static InboxAppInstallItems removeExpired(InboxAppInstallItems inbox) {
        List<InboxMessage> validInbox = new ArrayList<>();
        for(InboxMessage appInstall: inbox.getAppInstalls()) {
            if(appInstall.getDateEnd().after(new Date())) {
                validInbox.add(appInstall);
            }
        }
        InboxAppInstallItems result = new InboxAppInstallItems();
        result.setAppInstalls(validInbox.toArray(validInbox.toArray(new InboxMessage[0])));
        result.setDateTime(inbox.getDateTime());
        return result;
    }

    /**
     * Posts the item id and the current time to the open endpoint; isRetail does not change the
     * payload. Nothing is sent without a stored registration record.
     */
    private static void reportOpen(String campaign, boolean isRetail, Context context) {
        JSONObject json = new JSONObject();
        try
        {
            final DateFormat df = JsonHelper.getDateFormat();
            json.put("id", campaign);
            json.put("dateTime", df.format(new Date()));
            AppConfig appConfig = DeviceRegistration.loadRecord(context);
            if(appConfig != null) {
                postReport(json.toString(), appConfig.getConfig().getEndpoint("appInstallOpen", context), context);
            }
        }
        catch(Throwable error)
        {
            ErrorReporter.reportError(error, "mdm-inbox", 4);
        }
    }

    /**
     * Same payload as reportOpen, posted to the share endpoint.
     */
    private static void reportShare(String campaign, Context context) {
        JSONObject json = new JSONObject();
        try
        {
            final DateFormat df = JsonHelper.getDateFormat();
            json.put("id", campaign);
            json.put("dateTime", df.format(new Date()));
            AppConfig appConfig = DeviceRegistration.loadRecord(context);
            if(appConfig != null) {
                postReport(json.toString(), appConfig.getConfig().getEndpoint("appInstallShare", context), context);
            }
        }
        catch(Throwable error)
        {
            ErrorReporter.reportError(error, "mdm-inbox", 4);
        }
    }

    /**
     * Fire-and-forget post: responses are ignored, and only an exception thrown by postJson itself
     * is reported.
     */
    private static void postReport(String data, String endpoint, Context context) {
        try
        {
            HttpClient.postJson(context, data, endpoint, HttpClient.HttpMethod.POST, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                }

                @Override
                public void onError(int errorCode) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
        catch(Throwable error)
        {
            ErrorReporter.reportError(new Throwable("Could not save push report in queue.", error), "mdm-inbox", 4);
        }
    }

    /**
     * Overwrites the whole cached inbox under its type-name key.
     */
    private static void saveState(Context context, InboxAppInstallItems result) {
        String data = result.toJson().toString();
        LocalStorage.save(context.getApplicationContext(), data, InboxAppInstallItems.typeName());
    }

    /**
     * Builds the new state from the server list, in the server's order. An item whose id also
     * appears in the cache takes the cached unread flag, a new item keeps the server's flag, and
     * cached items the server no longer sends are dropped. For example, cache A(read) and server
     * A(unread), B give A(read), B. The server's item objects are changed in place, and the fetch
     * time comes from newData.
     */
    private static InboxAppInstallItems mergeState(InboxAppInstallItems currentState, InboxAppInstallItems newData) {
        List<InboxMessage> newState = new ArrayList<>();
        for(InboxMessage appInstall: newData.getAppInstalls()) {
            for(InboxMessage existingAppInstall: currentState.getAppInstalls()) {
                if(appInstall.getId().equals(existingAppInstall.getId())) {
                    appInstall.setUnread(existingAppInstall.getUnread());
                    break;
                }
            }
            newState.add(appInstall);
        }
        InboxAppInstallItems result = new InboxAppInstallItems();
        result.setAppInstalls(newState.toArray(newState.toArray(new InboxMessage[0])));
        result.setDateTime(newData.getDateTime());
        return result;
    }

    /**
     * Empty storage returns an empty inbox with no fetch time (nothing was fetched yet, so isExpired
     * asks for the first fetch) without writing anything. Unparseable data is replaced
     * by an empty inbox and saved. Every non-empty load prunes expired items and writes the result
     * back.
     */
    public static InboxAppInstallItems loadState(Context context) {
        String data = LocalStorage.load(context, InboxAppInstallItems.typeName());
        InboxAppInstallItems result = new InboxAppInstallItems();
        if(!data.isEmpty()) {
            try {
                JSONObject json = new JSONObject(data);
                result = new InboxAppInstallItems(json);
            }
            catch(Exception error) {

            }
            result = removeExpired(result);
            saveState(context, result);
        } else {
            result.setDateTime(null);
        }
        return result;
    }

    /**
     * Goes through loadState, so counting also prunes ended items and rewrites the cache.
     */
    public static int countUnread(Context context) {
        InboxAppInstallItems inbox = loadState(context);
        int count = 0;
        for(InboxMessage item: inbox.getAppInstalls()) {
            if(item.getUnread()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * A fresh cache is returned pruned, without any request. Once the cache has expired, the
     * stored preferences are posted as the request body; when none are stored or they don't parse,
     * an empty JSON object is sent.
     */
    public static void fetchInbox(Context context, InboxCallback callback) {
        InboxAppInstallItems cachedResult = loadState(context);
        if(isExpired(context, cachedResult)) {
            String preferencesData = LocalStorage.load(context, Preferences.typeName());
            JSONObject preferences;
            if(!preferencesData.isEmpty()) {
                try {
                    preferences = new JSONObject(preferencesData);
                    try {
                        // The two flags are dropped only from the parsed copy sent to the server;
                        // the stored preferences are not changed.
                        if (preferences.has("isLocationSet")) {
                            preferences.remove("isLocationSet");
                        }
                        if (preferences.has("isCategoriesSet")) {
                            preferences.remove("isCategoriesSet");
                        }
                    }
                    catch (Throwable error) {
                    }
                }
                catch(Throwable error) {
                    preferences = new JSONObject();
                }
            } else {
                preferences = new JSONObject();
            }
            AppConfig appConfig = DeviceRegistration.loadRecord(context);
            // Without a registration record or its config, the pruned cache is returned and
            // nothing is saved.
            if (appConfig != null && appConfig.getConfig() != null) {
                try
                {
                    HttpClient.postJson(context, preferences.toString(), appConfig.getConfig().getEndpoint("appInstall", context), HttpClient.HttpMethod.POST, new ResponseCallback() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            InboxAppInstallItems data;
                            try {
                                // A response that Gson can't map returns the pruned cache without
                                // saving, so the old fetch time stays and the next call fetches
                                // again.
                                data = JsonHelper.getGson().fromJson(result.toString(), InboxAppInstallItems.class);
                            } catch (Exception e) {
                                callback.onResult(removeExpired(cachedResult));
                                return;
                            }
                            // Stamping now before merging makes the merged state fresh for the
                            // configured hours. Server items are not pruned here; the next
                            // loadState removes any that have already ended.
                            data.setDateTime(new Date());
                            data = mergeState(cachedResult, data);
                            saveState(context, data);
                            callback.onResult(data);
                        }
                        @Override
                        public void onError(int errorCode) {
                            // The saved result keeps the old fetch time, so the cache stays
                            // expired and the next fetchInbox tries the server again.
                            InboxAppInstallItems result = removeExpired(cachedResult);
                            saveState(context, result);
                            callback.onResult(result);
                        }
                        @Override
                        public void onFinished() {
                        }
                    });
                }
                catch(Exception error)
                {
                    // An exception while starting the request falls back to the pruned cache,
                    // without saving.
                    callback.onResult(removeExpired(cachedResult));
                }
            }
            else {
                callback.onResult(removeExpired(cachedResult));
            }
        }
        else {
            callback.onResult(removeExpired(cachedResult));
        }
    }

    /**
     * Each call starts its own thread, and failures are reported under the notification tag rather
     * than the inbox tag.
     */
    public static void reportOpenAsync(final String id, final boolean isRetail, final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    reportOpen(id, isRetail, context);
                }
                catch(Throwable error) {
                    ErrorReporter.reportError(new Throwable("Could not process status.", error), "mdm-notification", 4);
                }
            }
        }.start();
    }

    /**
     * Same threading and error handling as reportOpenAsync, for the share report.
     */
    public static void reportShareAsync(final String id, final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    reportShare(id, context);
                }
                catch(Throwable error) {
                    ErrorReporter.reportError(new Throwable("Could not process status.", error), "mdm-notification", 4);
                }
            }
        }.start();
    }

    /**
     * Replaces the stored item that has the same id and keeps the order; when no id matches, the
     * given item is not added. loadState runs first, so ended items are pruned as part of the
     * update.
     */
    public static void updateInboxItem(InboxMessage item, Context context) {
        InboxAppInstallItems existing = loadState(context);
        List<InboxMessage> appInstalls = new ArrayList<>();
        for(InboxMessage appInstall: existing.getAppInstalls()) {
            if(appInstall.getId().equals(item.getId())) {
                appInstalls.add(item);
            } else {
                appInstalls.add(appInstall);
            }
        }
        existing.setAppInstalls(appInstalls.toArray(new InboxMessage[0]));
        final String content = existing.toJson().toString();
        LocalStorage.save(context.getApplicationContext(), content, InboxAppInstallItems.typeName());
    }
}
