package app.inbox.model;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.config2.JsonHelper;

/**
 * A push of the in-app messaging library that was delivered (campaign and pushset) and when; the
 * push handler keeps 30 days of them to drop repeats.
 */
public class DeliveredRecord {
    private final String campaign;
    private final String pushset;
    private final Date date;

    /** A delivery of now. */
    public DeliveredRecord(String campaign, String pushset) {
        this.campaign = campaign;
        this.pushset = pushset;
        this.date = new Date();
    }

    /** Throws when a key is missing or the date is not in the library's format. */
    public DeliveredRecord(JSONObject json) throws JSONException, java.text.ParseException {
        campaign = json.getString("campaign");
        pushset = json.getString("pushset");
        date = JsonHelper.getDateFormat().parse(json.getString("date"));
    }

    public static String storageKey() {
        return "MDMDeliveredRecord";
    }

    public String getCampaign() {
        return campaign;
    }

    public String getPushset() {
        return pushset;
    }

    public Date getDate() {
        return date;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("campaign", campaign);
            json.put("pushset", pushset);
            json.put("date", JsonHelper.getDateFormat().format(date));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
