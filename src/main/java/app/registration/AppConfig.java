package app.registration;

import model.Endpoints;

/**
 * The in-app messaging library's registration record as the in-app and app-install classes read
 * it: the backend's endpoint URLs. The record itself is {@link model.AppConfig}.
 */
public abstract class AppConfig extends app.settings.AppConfig {

    public Endpoints getConfig() {
        return getEndpoints();
    }
}
