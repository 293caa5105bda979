/*
 * Stand-in for the Facebook SDK's GraphResponse (Facebook login is not served here): the answer to
 * a GraphRequest (see GraphRequest for what the stand-in answers).
 */
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphResponse {

    private final GraphRequest request;
    private final String rawResponse;
    private final JSONObject graphObject;
    private final FacebookRequestError error;

    public GraphResponse(GraphRequest request, String rawResponse, JSONObject graphObject,
            FacebookRequestError error) {
        this.request = request;
        this.rawResponse = rawResponse;
        this.graphObject = graphObject;
        this.error = error;
    }

    public final FacebookRequestError getError() {
        return error;
    }

    public final JSONObject getJSONObject() {
        return graphObject;
    }

    public final JSONArray getJSONArray() {
        return null;
    }

    public final GraphRequest getRequest() {
        return request;
    }

    public final String getRawResponse() {
        return rawResponse;
    }

    @Override
    public String toString() {
        return "{Response:  responseCode: -1, graphObject: " + graphObject + ", error: " + error + "}";
    }
}
