package app.installs;

import java.util.Date;

import org.json.JSONObject;

import app.config2.ErrorReporter;
import app.config2.JsonHelper;

/**
 * One launcher app on the device as the in-app messaging library reports it: package, version,
 * install and update dates, whether a store installed it, its size and, once gone, the date it was
 * removed.
 */
public class InstalledApp {
    private String packageName;
    private String versionName;
    private int versionCode;
    private Date firstInstallDate;
    private Date lastUpdateDate;
    private boolean fromMarket;
    private long totalSizeBytes;
    private Date uninstallDate;

    public InstalledApp(String packageName, String versionName, int versionCode, Date firstInstallDate,
            Date lastUpdateDate, boolean fromMarket, long totalSizeBytes) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.firstInstallDate = firstInstallDate;
        this.lastUpdateDate = lastUpdateDate;
        this.fromMarket = fromMarket;
        this.totalSizeBytes = totalSizeBytes;
    }

    public InstalledApp(JSONObject json) {
        packageName = json.optString("packageName", "");
        versionName = json.optString("versionName", null);
        versionCode = json.optInt("versionCode", 0);
        fromMarket = json.optBoolean("fromMarket", false);
        totalSizeBytes = json.optLong("totalSizeBytes", 0);
        firstInstallDate = date(json, "firstInstallDate");
        lastUpdateDate = date(json, "lastUpdateDate");
        uninstallDate = date(json, "uninstallDate");
    }

    private static Date date(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) return null;
        try {
            return JsonHelper.getDateFormat().parse(json.getString(key));
        } catch (Throwable t) {
            return null;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public Date getFirstInstallDate() {
        return firstInstallDate;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    /** Whether a store installed the app (the same as {@link #isFromMarket()}). */
    public boolean isStore() {
        return fromMarket;
    }

    public long getTotalSizeBytes() {
        return totalSizeBytes;
    }

    public Date getUninstallDate() {
        return uninstallDate;
    }

    public void setUninstallDate(Date uninstallDate) {
        this.uninstallDate = uninstallDate;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", packageName);
            json.put("versionName", versionName);
            json.put("versionCode", versionCode);
            json.put("fromMarket", fromMarket);
            json.put("totalSizeBytes", totalSizeBytes);
            if (firstInstallDate != null) json.put("firstInstallDate", JsonHelper.getDateFormat().format(firstInstallDate));
            if (lastUpdateDate != null) json.put("lastUpdateDate", JsonHelper.getDateFormat().format(lastUpdateDate));
            if (uninstallDate != null) json.put("uninstallDate", JsonHelper.getDateFormat().format(uninstallDate));
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-appbehavior", 4);
        }
        return json;
    }
}
