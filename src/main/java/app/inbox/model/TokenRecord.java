package app.inbox.model;

import java.util.Date;

import org.json.JSONObject;

import app.config2.ErrorReporter;
import app.config2.JsonHelper;
import app.model.OptInRecord;

/**
 * The push token the in-app messaging library last handed to its backend, the date it did so and
 * the notification opt-in the backend confirmed. Stored as JSON under {@link #storageKey()}.
 */
public class TokenRecord {
    private String token;
    private Date date;
    private OptInRecord optIn;

    public TokenRecord() {
    }

    /** A record of the token, dated now. */
    public TokenRecord(String token) {
        this.token = token;
        this.date = new Date();
    }

    public TokenRecord(JSONObject json) {
        token = json.optString("token", null);
        try {
            if (json.has("date") && !json.isNull("date")) {
                date = JsonHelper.getDateFormat().parse(json.getString("date"));
            }
            JSONObject optInJson = json.optJSONObject("optIn");
            if (optInJson != null) optIn = new OptInRecord(optInJson);
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    public static String storageKey() {
        return "MDMTokenRecord";
    }

    public String getToken() {
        return token;
    }

    public Date getDate() {
        return date;
    }

    public OptInRecord getOptIn() {
        return optIn;
    }

    public void setOptIn(OptInRecord optIn) {
        this.optIn = optIn;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
            if (date != null) json.put("date", JsonHelper.getDateFormat().format(date));
            if (optIn != null) json.put("optIn", optIn.toJson());
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
        return json;
    }
}
