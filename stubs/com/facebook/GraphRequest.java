/*
 * Stand-in for the Facebook SDK's GraphRequest (Facebook login is not served here): the Graph API
 * is not rebuilt and nothing goes over the network. The "me" request answers the profile of the
 * account the run set in FacebookStandIn when the request's token is that account's; every other
 * request completes with a GraphResponse whose FacebookRequestError says the Graph API is not
 * available. executeAsync delivers the callback on the main thread, as the SDK does.
 */
package com.facebook;

import com.facebook.internal.FacebookStandIn;

import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public final Callback getCallback() {
        return callback;
    }

    /** Runs on the calling thread and returns the response without calling back. */
    public final GraphResponse executeAndWait() {
        JSONObject me = "me".equals(graphPath) ? FacebookStandIn.me(accessToken) : null;
        if (me != null) {
            return new GraphResponse(me, null);
        }
        return new GraphResponse(null, new FacebookRequestError());
    }

    public final GraphRequestAsyncTask executeAsync() {
        GraphRequestAsyncTask task = new GraphRequestAsyncTask(this);
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
