package app.installs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.ErrorReporter;
import app.config2.JsonHelper;
import app.model.OptInRecord;

/**
 * What the in-app messaging library's app behaviour tracking keeps: the apps it knows, when it
 * started (and whether the backend accepted the start), when it last sent the list and the
 * monitoring opt-in the backend confirmed. Stored as JSON under {@link #getStorageKey()}.
 */
public class InstalledAppsState {
    private InstalledApp[] apps = new InstalledApp[0];
    private Date dateStart;
    private Date dateSync;
    private boolean started;
    private OptInRecord monitorOptIn;

    public InstalledAppsState() {
    }

    public InstalledAppsState(JSONObject json) {
        started = json.optBoolean("started", false);
        dateStart = date(json, "dateStart");
        dateSync = date(json, "dateSync");
        JSONObject optIn = json.optJSONObject("monitorOptIn");
        if (optIn != null) monitorOptIn = new OptInRecord(optIn);
        JSONArray list = json.optJSONArray("apps");
        List<InstalledApp> read = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject app = list.optJSONObject(i);
                if (app != null) read.add(new InstalledApp(app));
            }
        }
        apps = read.toArray(new InstalledApp[0]);
    }

    private static Date date(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) return null;
        try {
            return JsonHelper.getDateFormat().parse(json.getString(key));
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getStorageKey() {
        return "MDMInstalledAppsState";
    }

    public InstalledApp[] getApps() {
        return apps;
    }

    public void setApps(InstalledApp[] apps) {
        this.apps = apps == null ? new InstalledApp[0] : apps;
    }

    /** Replaces the app of the same package, else adds it; null is ignored. */
    public void addOrReplaceApp(InstalledApp app) {
        if (app == null) return;
        List<InstalledApp> list = new ArrayList<>();
        boolean replaced = false;
        for (InstalledApp known : apps) {
            if (!replaced && known.getPackageName().equals(app.getPackageName())) {
                list.add(app);
                replaced = true;
            } else {
                list.add(known);
            }
        }
        if (!replaced) list.add(app);
        apps = list.toArray(new InstalledApp[0]);
    }

    public Date getDateStart() {
        return dateStart;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public Date getDateSync() {
        return dateSync;
    }

    public void setDateSync(Date dateSync) {
        this.dateSync = dateSync;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public OptInRecord getMonitorOptIn() {
        return monitorOptIn;
    }

    public void setMonitorOptIn(OptInRecord monitorOptIn) {
        this.monitorOptIn = monitorOptIn;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("started", started);
            if (dateStart != null) json.put("dateStart", JsonHelper.getDateFormat().format(dateStart));
            if (dateSync != null) json.put("dateSync", JsonHelper.getDateFormat().format(dateSync));
            if (monitorOptIn != null) json.put("monitorOptIn", monitorOptIn.toJson());
            JSONArray list = new JSONArray();
            for (InstalledApp app : apps) list.put(app.toJson());
            json.put("apps", list);
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-appbehavior", 4);
        }
        return json;
    }
}
