package app.config;

/**
 * The in-app messaging library's registration record as its HTTP client reads it: the ids sent
 * as request headers. The record itself is {@link model.AppConfig}.
 */
public abstract class AppConfig extends app.model.AppConfig {

    public abstract String getEuid();

    public abstract String getAppId();

    public String getApid() {
        return getAppId();
    }

    public abstract String getSdkVersion();

    public String getMdmVersion() {
        return getSdkVersion();
    }
}
