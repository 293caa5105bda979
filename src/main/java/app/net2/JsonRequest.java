/*
 * Volley JSON request that decodes the response body into a JSONObject and, while
 * DeviceRegistration.getCachedPermission is true, logs the method, url, status, identification
 * values, request body and response through ErrorReporter.logHttp. The context is kept only to
 * load the registration record for that log entry.
 */
package app.net2;

import android.content.Context;

import app.config.AppConfig;
import app.config2.DeviceRegistration;
import app.config2.ErrorReporter;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class JsonRequest extends com.android.volley.toolbox.JsonRequest<JSONObject> {

    Context context;

    JsonRequest(Context context, int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.context = context;
    }

    /**
     * Runs on Volley's worker thread before delivery: decodes the bytes with the charset named in
     * the headers, falling back to the protocol charset, logs if allowed, then parses. An empty
     * body gives an empty JSONObject rather than a parse error, while text that is not a JSON
     * object becomes a ParseError for the error listener.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        String jsonString = null;
        try {

            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers,
                    PROTOCOL_CHARSET));

            JSONObject json = new JSONObject();

            if (DeviceRegistration.getCachedPermission()) {

                String euid = null;
                String apid = null;
                AppConfig config = DeviceRegistration.loadRecord(context.getApplicationContext());
                if (null != config) {
                    euid = config.getEuid();
                    apid = config.getApid();
                }

                try {
                    // getBody is null when no request body was given, so the literal "null" is
                    // logged instead.
                    String requestBody = null == getBody() ? "null" : new String(getBody());

                    String logMessage = String.format("%s %s\nCode: %s\neuid: %s\napid: %s\nRequest: %s\nResponse: %s",
                            HttpClient.HttpMethod.fromCode(getMethod()).toString(),
                            getUrl(),
                            Integer.toString(response.statusCode),
                            euid,
                            apid,
                            requestBody,
                            jsonString
                    );
                    ErrorReporter.logHttp(logMessage, context);
                } catch (Exception e) {
                    // a failed log entry must not fail the response
                }
            }

            if (!jsonString.isEmpty()) {
                json = new JSONObject(jsonString);
            }

            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public int compareTo(com.android.volley.Request<JSONObject> o) {
        return 0;
    }
}
