/*
 * Receives HttpClient.postJson results; onFinished follows either outcome.
 */
package app.net2;

import org.json.JSONObject;

public interface ResponseCallback {
    void onSuccess(JSONObject response);
    void onError(int error);
    void onFinished();
}
