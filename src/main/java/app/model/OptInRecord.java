package app.model;

import org.json.JSONObject;

import app.config2.ErrorReporter;

/**
 * One opt-in choice of the in-app messaging library as the backend receives it: its type
 * ("SEND_PUSH" for notifications, "MONITOR" for app behaviour), whether the user accepted, the
 * library version it was sent with (null until sent) and the date of the choice.
 */
public class OptInRecord {
    private String type;
    private boolean accepted;
    private String version;
    private String dateTime;

    public OptInRecord(String type, boolean accepted, String version, String dateTime) {
        this.type = type;
        this.accepted = accepted;
        this.version = version;
        this.dateTime = dateTime;
    }

    public OptInRecord(JSONObject json) {
        this(json.optString("type", null), json.optBoolean("accepted", false),
                json.isNull("version") ? null : json.optString("version", null),
                json.optString("dateTime", null));
    }

    public boolean isAccepted() {
        return accepted;
    }

    /** The same choice as {@link #isAccepted()} (the push handler's name for it). */
    public boolean isOptIn() {
        return accepted;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("accepted", accepted);
            json.put("version", version);
            json.put("dateTime", dateTime);
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "", 4);
        }
        return json;
    }

    /** The body posted to the opt-in endpoint: the record as JSON. */
    public JSONObject getUrl() {
        return toJson();
    }
}
