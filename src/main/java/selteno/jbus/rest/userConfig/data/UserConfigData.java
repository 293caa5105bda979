package selteno.jbus.rest.userConfig.data;

import selteno.jbus.user.AppConfig;

/**
 * A user's app configuration (home and work addresses, favorite services and stops) as kept on
 * the server. version is the time in milliseconds of the last local change, so the newer of two
 * copies is the one with the larger version. A new instance has userId 0, version 0 and no
 * appConfig.
 */
public class UserConfigData {

    private long userId;
    private AppConfig appConfig;
    private long version;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Stamps the current time as the version, marking this copy as the latest change.
     */
    public void updateVersion() {
        this.version = System.currentTimeMillis();
    }
}
