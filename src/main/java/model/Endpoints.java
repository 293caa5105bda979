package model;

import android.content.Context;

import java.util.HashMap;

/**
 * The URLs of the in-app messaging library's backend, by name ("config", "coupons",
 * "notificationInboxStatus", ...), as the answer of its init call names them. A name the answer
 * did not give has no URL (null).
 */
public class Endpoints extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public Endpoints() {
    }

    public String getUrl(String name, Context context) {
        return get(name);
    }

    public String getEndpoint(String name, Context context) {
        return get(name);
    }
}
