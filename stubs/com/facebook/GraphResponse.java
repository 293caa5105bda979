/*
 * Stand-in for the Facebook SDK's GraphResponse (Facebook login is not served here): the answer to
 * a GraphRequest (see GraphRequest for what the stand-in answers).
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject graphObject;
    private final FacebookRequestError error;

    public GraphResponse(JSONObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public final FacebookRequestError getError() {
        return error;
    }

    public final JSONObject getJSONObject() {
        return graphObject;
    }
}
