/*
 * Wraps a list of CouponItem with a timestamp and converts the pair to and from JSON. Each coupon
 * is built through CouponItem's JSON constructor and written with CouponItem.toJson, and the
 * timestamp uses the date format from JsonHelper. typeName returns a fixed name string for the
 * class.
 */
package app.inbox.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import json.JsonKey;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;

/**
 * Coupon items with the date of their last update.
 */
public class CouponsItems implements Serializable {

    private static final String TYPE_NAME = "MDMInboxCouponsItems";

    @JsonKey(value = "dateTime")
    private Date dateTime;

    @JsonKey(value = "coupons")
    private CouponItem[] coupons;

    public static String typeName() {
        return TYPE_NAME;
    }

    /**
     * The no-argument constructor starts with the current time and an empty array, but the JSON
     * constructor sets only what the keys supply, so new CouponsItems(new JSONObject()) leaves
     * both fields null.
     */
    public CouponsItems() {
        dateTime = new Date();
        coupons = new CouponItem[0];
    }

    public CouponsItems(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    public void fromJson(JSONObject jsonResponse) {
        try {
            DateFormat sdf = JsonHelper.getDateFormat();
            if (jsonResponse.has("dateTime"))
                dateTime = sdf.parse(jsonResponse.getString("dateTime"));
            // A missing coupons key keeps whatever array was there before, so calling fromJson on
            // an existing object replaces the coupons only when the key is present.
            if (jsonResponse.has("coupons")) {
                JSONArray jsonArray = jsonResponse.getJSONArray("coupons");
                List<CouponItem> couponItems = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonCouponItem = jsonArray.getJSONObject(i);
                    CouponItem couponItem = new CouponItem(jsonCouponItem);
                    couponItems.add(couponItem);
                }
                // A coupon whose own parse failed is still added, partly filled, because
                // CouponItem reports its own errors; a non-object element makes getJSONObject
                // throw instead, which leaves coupons unchanged.
                coupons = couponItems.toArray(new CouponItem[0]);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    public CouponItem[] getCoupons() {
        return coupons;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setCoupons(CouponItem[] coupons) {
        this.coupons = coupons;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            DateFormat sdf = JsonHelper.getDateFormat();
            if (dateTime != null)
                jsonObject.put("dateTime", sdf.format(dateTime));
            JSONArray jsonCoupons = new JSONArray();
            // A null array omits the key, while an empty one writes "coupons": [], which reads
            // back as an empty array.
            if (coupons != null) {
                for (CouponItem couponItem : coupons)
                    jsonCoupons.put(couponItem.toJson());
                jsonObject.put("coupons", jsonCoupons);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
        return jsonObject;
    }
}
