package model;

import app.config2.ErrorReporter;
import app.config2.JsonHelper;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The in-app messaging library's registration record: whether the backend has registered this
 * device, its ids (euid from the backend, app id, advertising id), the versions it registered
 * with, the date of the last request and the endpoint URLs the backend named. Stored as JSON under
 * {@link #getStorageKey()}.
 */
public class AppConfig extends app.config.AppConfig {
    private boolean registered;
    private Date lastRequestDate;
    private String euid;
    private String advertisingId;
    private String appId;
    private String sdkVersion;
    private String appVersion;
    private Endpoints endpoints;

    public AppConfig() {
    }

    public AppConfig(JSONObject json) {
        registered = json.optBoolean("registered", false);
        euid = json.isNull("euid") ? null : json.optString("euid", null);
        advertisingId = json.isNull("advertisingId") ? null : json.optString("advertisingId", null);
        appId = json.isNull("appId") ? null : json.optString("appId", null);
        sdkVersion = json.isNull("sdkVersion") ? null : json.optString("sdkVersion", null);
        appVersion = json.isNull("appVersion") ? null : json.optString("appVersion", null);
        try {
            if (json.has("lastRequestDate") && !json.isNull("lastRequestDate")) {
                lastRequestDate = JsonHelper.getDateFormat().parse(json.getString("lastRequestDate"));
            }
            JSONObject urls = json.optJSONObject("endpoints");
            if (urls != null) {
                endpoints = new Endpoints();
                for (Iterator<String> it = urls.keys(); it.hasNext(); ) {
                    String name = it.next();
                    endpoints.put(name, urls.getString(name));
                }
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "", 4);
        }
    }

    public static String getStorageKey() {
        return "MDMAppConfig";
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("registered", registered);
            json.put("euid", euid);
            json.put("advertisingId", advertisingId);
            json.put("appId", appId);
            json.put("sdkVersion", sdkVersion);
            json.put("appVersion", appVersion);
            if (lastRequestDate != null) {
                json.put("lastRequestDate", JsonHelper.getDateFormat().format(lastRequestDate));
            }
            if (endpoints != null) {
                json.put("endpoints", new JSONObject(endpoints));
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "", 4);
        }
        return json;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public Date getLastRequestDate() {
        return lastRequestDate;
    }

    public void setLastRequestDate(Date lastRequestDate) {
        this.lastRequestDate = lastRequestDate;
    }

    @Override
    public String getEuid() {
        return euid;
    }

    public void setEuid(String euid) {
        this.euid = euid;
    }

    @Override
    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public Endpoints getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
    }
}
