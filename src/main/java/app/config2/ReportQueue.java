package app.config2;

import android.content.Context;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net2.HttpClient;
import app.net2.ResponseCallback;
import model.AppConfig;
import storage.LocalStorage;

/**
 * Reports of the in-app messaging library waiting to be (re)sent: each entry names the endpoint
 * (a name of the registration record's endpoints), the body, the HTTP method and the date it was
 * queued. QueueReceiver sends them when its alarm fires; an entry leaves the queue once its
 * endpoint answered or after {@link #ATTEMPTS} attempts (the config's default attempts per item).
 */
public final class ReportQueue {
    private static final String KEY = "MDMReportQueue[]";
    static final int ATTEMPTS = 1;

    private ReportQueue() {
    }

    public static synchronized void enqueue(String endpoint, String body, String method, Date date, Context context) {
        JSONArray queue = load(context);
        try {
            JSONObject item = new JSONObject();
            item.put("endpoint", endpoint);
            item.put("body", body);
            item.put("method", method);
            item.put("dateTime", JsonHelper.getDateFormat().format(date));
            item.put("attempts", 0);
            queue.put(item);
        } catch (JSONException e) {
            ErrorReporter.reportError(e, "", 4);
        }
        LocalStorage.save(context, queue.toString(), KEY);
    }

    /** The queued entries, oldest first. */
    public static synchronized JSONArray load(Context context) {
        String raw = LocalStorage.load(context, KEY);
        if (raw.isEmpty()) return new JSONArray();
        try {
            return new JSONArray(raw);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static synchronized void remove(Context context, JSONObject item, boolean sent) {
        JSONArray queue = load(context);
        JSONArray rest = new JSONArray();
        for (int i = 0; i < queue.length(); i++) {
            JSONObject other = queue.optJSONObject(i);
            if (other == null) continue;
            if (other.toString().equals(item.toString())) {
                int attempts = other.optInt("attempts", 0) + 1;
                if (sent || attempts >= ATTEMPTS) continue;
                try {
                    other.put("attempts", attempts);
                } catch (JSONException ignored) {
                }
            }
            rest.put(other);
        }
        LocalStorage.save(context, rest.toString(), KEY);
    }

    /** Sends every queued entry once; needs a registration record that names the endpoints. */
    public static void send(final Context context) {
        AppConfig record = DeviceRegistration.loadRecord(context);
        if (record == null || record.getEndpoints() == null) return;
        JSONArray queue = load(context);
        for (int i = 0; i < queue.length(); i++) {
            final JSONObject item = queue.optJSONObject(i);
            if (item == null) continue;
            String url = record.getEndpoints().getUrl(item.optString("endpoint"), context);
            if (url == null) {
                remove(context, item, true);
                continue;
            }
            String body = item.optString("body", "");
            HttpClient.postJson(context, body.isEmpty() ? null : body, url,
                    HttpClient.HttpMethod.fromName(item.optString("method", "POST")), new ResponseCallback() {
                        private boolean sent;

                        @Override
                        public void onSuccess(JSONObject response) {
                            sent = true;
                        }

                        @Override
                        public void onError(int error) {
                        }

                        @Override
                        public void onFinished() {
                            remove(context, item, sent);
                        }
                    });
        }
    }
}
