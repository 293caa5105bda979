/*
 * Sends the app's HTTP traffic along two paths: getBytes and postJson queue asynchronous Volley
 * requests on the shared VolleyManager queue and report through listeners or a ResponseCallback,
 * while fetch makes a blocking GET over HttpURLConnection or HttpsURLConnection and returns the
 * body as a string. postJson and fetch attach the euid, apid and mdm-version headers from the
 * record DeviceRegistration.loadRecord returns and skip them when that record is null. Both log
 * through ErrorReporter.logHttp only while DeviceRegistration.getCachedPermission returns true.
 */
package app.net2;

import android.content.Context;

import app.config.AppConfig;
import app.config2.DeviceRegistration;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class HttpClient {

    /**
     * Queues a GET whose body bytes go to listener on success; a failed request reaches no
     * callback, and no identification headers or parameters are sent.
     */
    public static void getBytes(Context context, String url, final Response.Listener<byte[]> listener) {
        BinaryRequest apiRequest = new BinaryRequest(HttpMethod.GET.getCode(), url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        listener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, null);
        VolleyManager.getInstance(context).addToRequestQueue(apiRequest);
    }

    private static String buildUrl(String url, String prefix) {

        final String[] urlSplit = url.split(prefix);
        String post = urlSplit[urlSplit.length - 1];

        if (post.startsWith("/")) {
            return prefix + post;
        } else {
            return prefix + "/" + post;
        }
    }

    /**
     * Chooses the transport by scheme: only a url beginning with "https" goes over
     * HttpsURLConnection, and anything else, including a url with no scheme, is sent as plain
     * http. Blocks the calling thread and returns the body, or null when the request fails.
     */
    public static String fetch(String url, Context context) {
        if (url.startsWith("https")) {
            return httpsGet(url, context);
        } else {
            return httpGet(url, context);
        }
    }

    /**
     * Sends request as the JSON body with the given method and reports through callback: onSuccess
     * then onFinished on success, onError then onFinished on failure, so onFinished runs once
     * either way.
     */
    public static void postJson(final Context context, final String request, final String url, final HttpMethod method, final ResponseCallback callback) {
        // requestUrl is built here only for the log message; the request itself goes to url
        // unchanged.
        String httpPrefix = "https:/";
        if (url.startsWith("http:/")) {
            httpPrefix = "";
        }
        final String requestUrl = buildUrl(url, httpPrefix);
        JsonRequest through = new JsonRequest(context,
                method.getCode(),
                url,
                request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                        callback.onFinished();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // -1 and an empty body remain when Volley got no HTTP response at all, such as on
                // a timeout or with no connection.
                Integer responseCode = -1;
                String responseBody = "";
                if (error.networkResponse != null) {
                    responseCode = error.networkResponse.statusCode;
                    responseBody = new String(error.networkResponse.data);
                    // An unauthorized or forbidden reply resets the stored device registration
                    // before the callback is told, so the callback already sees the reset state.
                    if (responseCode == 401 || responseCode == 403) {
                        DeviceRegistration.reset(context);
                    }
                }

                callback.onError(responseCode);
                callback.onFinished();

                if (DeviceRegistration.getCachedPermission()) {
                    StringWriter errors = new StringWriter();
                    error.fillInStackTrace().printStackTrace(new PrintWriter(errors));
                    String errorLog = String.format("", error.fillInStackTrace().getMessage(), errors.toString());

                    String euid = null;
                    String apid = null;
                    AppConfig config = DeviceRegistration.loadRecord(context.getApplicationContext());
                    if (null != config) {
                        euid = config.getEuid();
                        apid = config.getApid();
                    }
                    String format = "%s %s\nCode: %s\neuid: %s\napid: %s\nRequest: %s\nResponse: %s";
                    // Logs the server's error body when there is one and falls back to errorLog
                    // when that body is empty.
                    String logMessage = String.format(format, method, requestUrl, responseCode, euid, apid, request, responseBody.isEmpty() ? errorLog : responseBody);
                    ErrorReporter.logHttp(logMessage, context);
                }


            }
        }) {
            @Override
            public Map<String, String> getHeaders() {

                // Headers are read from the registration record each time Volley asks for them, so
                // a record saved after queuing still applies; with no record the map stays empty
                // and even the JSON content headers are left out.
                Map<String, String> headers = new HashMap<String, String>();

                AppConfig config = DeviceRegistration.loadRecord(context.getApplicationContext());

                if (null != config) {
                    headers.put("euid", config.getEuid());
                    headers.put("apid", config.getApid());
                    headers.put("mdm-version", config.getMdmVersion());
                    headers.put("Content-Type", "application/json");
                    headers.put("Accept", "application/json");
                }
                return headers;
            }
        };
        VolleyManager.getInstance(context).addToRequestQueue(through);
    }

    /**
     * Blocking plain-http GET: forces the url onto the "http:/" prefix, reads the whole body
     * through JsonHelper.readStream and returns it, or null if opening or reading throws. The
     * connection is disconnected in the finally block either way.
     */
    private static String httpGet(String url, Context context) {

        // Resets HttpsURLConnection's process-wide default socket factory, which affects every
        // later HTTPS connection in the process, not only this request.
        initSslContext();

        String httpPrefix = "http:/";
        final String requestUrl = buildUrl(url, httpPrefix);
        String response = null;
        HttpURLConnection client = null;
        try {
            URL toCall = new URL(requestUrl);
            client = (HttpURLConnection) toCall.openConnection();
            client.setUseCaches(false);
            // Headers are set here, before getInputStream connects, because URLConnection rejects
            // request properties once connected.
            client = (HttpURLConnection) addIdentificationHeaders(client, context);
            InputStream stream = new BufferedInputStream(client.getInputStream());
            response = JsonHelper.readStream(stream);

            if (DeviceRegistration.getCachedPermission()) {
                String logMessage = String.format("GET %s\nResponse: %s", requestUrl, response);
                ErrorReporter.logHttp(logMessage, context);
            }
        } catch (Throwable e) {

            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            String msg = String.format("", e.getMessage(), errors.toString());

            if (DeviceRegistration.getCachedPermission()) {
                String logMessage = "";
                if (null != response && !response.isEmpty()) {
                    logMessage = String.format("GET %s\nResponse: %s", requestUrl, response);
                } else {
                    logMessage = String.format("GET %s\nResponse: %s", requestUrl, msg);
                }
                ErrorReporter.logHttp(logMessage, context);
            }
        } finally {
            if (null != client) {
                client.disconnect();
            }
        }
        return response;
    }

    /**
     * Same flow as httpGet over HttpsURLConnection with the "https:/" prefix; the connection picks
     * up the default socket factory initSslContext has just installed.
     */
    private static String httpsGet(String url, Context context) {

        initSslContext();

        String httpPrefix = "https:/";
        final String requestUrl = buildUrl(url, httpPrefix);
        String response = null;
        HttpsURLConnection client = null;
        try {
            URL toCall = new URL(requestUrl);
            client = (HttpsURLConnection) toCall.openConnection();
            client.setUseCaches(false);
            client = (HttpsURLConnection) addIdentificationHeaders(client, context);
            InputStream stream = new BufferedInputStream(client.getInputStream());
            response = JsonHelper.readStream(stream);

            if (DeviceRegistration.getCachedPermission()) {
                String logMessage = String.format("GET %s\nResponse: %s", requestUrl, response);
                ErrorReporter.logHttp(logMessage, context);
            }
        } catch (Throwable e) {

            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            String msg = String.format("", e.getMessage(), errors.toString());

            if (DeviceRegistration.getCachedPermission()) {
                String logMessage = "";
                if (null != response && !response.isEmpty()) {
                    logMessage = String.format("GET %s\nResponse: %s", requestUrl, response);
                } else {
                    logMessage = String.format("GET %s\nResponse: %s", requestUrl, msg);
                }
                ErrorReporter.logHttp(logMessage, context);
            }
        } finally {
            if (DeviceRegistration.getCachedPermission()) {
                String logMessage = String.format("GET %s\nResponse: %s", requestUrl, response);
                ErrorReporter.logHttp(logMessage, context);
            }
            if (null != client) {
                client.disconnect();
            }
        }
        return response;
    }


    /**
     * Adds the euid, apid and mdm-version request properties from the registration record and
     * returns the same connection; a missing record leaves it unchanged, and any exception while
     * loading or setting is reported rather than thrown, so the request still goes out without
     * them.
     */
    private static URLConnection addIdentificationHeaders(URLConnection client, Context context) {
        try {

            AppConfig config = DeviceRegistration.loadRecord(context.getApplicationContext());
            if (null != config) {
                client.setRequestProperty("euid", config.getEuid());
                client.setRequestProperty("apid", config.getApid());
                client.setRequestProperty("mdm-version", config.getMdmVersion());
            }

        } catch (Exception e) {

            String logMessage = "Could not add identification headers to http request.";

            ErrorReporter.reportError(new Throwable(logMessage, e), "", 4);
        }
        return client;
    }

    /**
     * Installs a new TLS SSLContext's socket factory as the default for all HttpsURLConnection
     * instances; on any failure it is reported and the previous default stays in place.
     */
    private static void initSslContext() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers keep the platform's default certificate validation
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "", 4);
        }
    }

    /**
     * Maps each HTTP verb to Volley's Request.Method constant, so one value can be given to Volley
     * requests and printed by name in log messages.
     */
    public enum HttpMethod {
        GET(Request.Method.GET),
        POST(Request.Method.POST),
        PUT(Request.Method.PUT),
        DELETE(Request.Method.DELETE),
        HEAD(Request.Method.HEAD),
        OPTIONS(Request.Method.OPTIONS),
        TRACE(Request.Method.TRACE),
        PATCH(Request.Method.PATCH);

        private final int code;

        HttpMethod(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Reverse lookup from a Volley method code; any code not listed, such as Volley's
         * deprecated GET-or-POST value, falls back to GET.
         */
        public static HttpMethod fromCode(int code) {
            switch (code) {
                case Request.Method.GET:
                    return HttpClient.HttpMethod.GET;
                case Request.Method.POST:
                    return HttpClient.HttpMethod.POST;
                case Request.Method.PUT:
                    return HttpClient.HttpMethod.PUT;
                case Request.Method.DELETE:
                    return HttpClient.HttpMethod.DELETE;
                case Request.Method.HEAD:
                    return HttpClient.HttpMethod.HEAD;
                case Request.Method.OPTIONS:
                    return HttpClient.HttpMethod.OPTIONS;
                case Request.Method.TRACE:
                    return HttpClient.HttpMethod.TRACE;
                case Request.Method.PATCH:
                    return HttpClient.HttpMethod.PATCH;
            }

            return HttpMethod.GET;
        }

        /**
         * Matches exact upper-case names only, so "post" or any unknown name yields GET, and a
         * null name throws NullPointerException from the string switch.
         */
        public static HttpMethod fromName(String method) {

            switch (method) {
                case "GET":
                    return HttpClient.HttpMethod.GET;
                case "POST":
                    return HttpClient.HttpMethod.POST;
                case "PUT":
                    return HttpClient.HttpMethod.PUT;
                case "DELETE":
                    return HttpClient.HttpMethod.DELETE;
                case "HEAD":
                    return HttpClient.HttpMethod.HEAD;
                case "OPTIONS":
                    return HttpClient.HttpMethod.OPTIONS;
                case "TRACE":
                    return HttpClient.HttpMethod.TRACE;
                case "PATCH":
                    return HttpClient.HttpMethod.PATCH;
            }

            return HttpMethod.GET;
        }
    }
}
