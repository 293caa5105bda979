package app.settings;

import model.Endpoints;

/**
 * The in-app messaging library's registration record as the coupon, marketplace and inbox
 * classes read it: the backend's service URLs. The record itself is {@link model.AppConfig}.
 */
public abstract class AppConfig {

    public abstract Endpoints getEndpoints();

    public Endpoints getServices() {
        return getEndpoints();
    }
}
