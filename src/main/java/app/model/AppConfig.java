package app.model;

import model.Endpoints;

/**
 * The in-app messaging library's registration record as the push and app behaviour classes read
 * it. The record itself is {@link model.AppConfig}.
 */
public abstract class AppConfig extends app.registration.AppConfig {

    public abstract String getAdvertisingId();

    public String getAdId() {
        return getAdvertisingId();
    }

    /**
     * The push reporting endpoints, or null while the backend has named none (then the library
     * shows no notification).
     */
    public Endpoints getPushConfig() {
        Endpoints endpoints = getEndpoints();
        if (endpoints == null) return null;
        for (String name : endpoints.keySet()) {
            if (name.startsWith("notification")) return endpoints;
        }
        return null;
    }
}
