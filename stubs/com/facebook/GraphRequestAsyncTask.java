/*
 * Stand-in for the Facebook SDK's GraphRequestAsyncTask (Facebook login is not served here): runs a
 * stand-in GraphRequest in the background and calls its callback on the main thread.
 */
package com.facebook;

import android.os.AsyncTask;

public class GraphRequestAsyncTask extends AsyncTask<Void, Void, GraphResponse> {

    private final GraphRequest request;

    public GraphRequestAsyncTask(GraphRequest request) {
        this.request = request;
    }

    @Override
    protected GraphResponse doInBackground(Void... params) {
        return request.executeAndWait();
    }

    @Override
    protected void onPostExecute(GraphResponse response) {
        GraphRequest.Callback callback = request.getCallback();
        if (callback != null) {
            callback.onCompleted(response);
        }
    }
}
