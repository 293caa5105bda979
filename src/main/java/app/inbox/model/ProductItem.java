/*
 * Describes one marketplace product: id, title, body, an optional end date and logo, a price made
 * of currency, amount and description, an unread flag, payment conditions and a nested
 * ProductContent. fromJson reads the keys in field order and builds each payment condition through
 * PaymentCondition's JSON constructor and the content through ProductContent's. toJson writes the
 * same keys back, formats the date with JsonHelper's format and hands each nested part to its own
 * toJson.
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

public class ProductItem implements Serializable {

    @JsonKey(value = "id")
    private String id;

    @JsonKey(value = "title")
    private String title;

    @JsonKey(value = "body")
    private String body;

    @JsonKey(value = "dateEnd")
    private Date dateEnd;

    @JsonKey(value = "logo")
    private String logo;

    @JsonKey(value = "priceCurrency")
    private String priceCurrency;

    @JsonKey(value = "priceAmount")
    private Float priceAmount;

    @JsonKey(value = "priceDescription")
    private String priceDescription;

    /**
     * Starts as true and is replaced only when the JSON has an unread key.
     */
    @JsonKey(value = "unread")
    private Boolean unread = true;

    /**
     * Null until read, and stays null when the key is absent; toJson still writes an empty array
     * for null.
     */
    @JsonKey(value = "paymentConditions")
    private PaymentCondition[] paymentConditions;

    @JsonKey(value = "content")
    private ProductContent content;

    public ProductItem() {
    }

    public ProductItem(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    public void fromJson(JSONObject jsonObject) {
        try {
            DateFormat sdf = JsonHelper.getDateFormat();
            id = jsonObject.getString("id");
            title = jsonObject.getString("title");
            body = jsonObject.getString("body");
            // dateEnd, logo, unread and paymentConditions are optional; the three price keys and
            // content are required, and the first missing one ends the parse.
            if (jsonObject.has("dateEnd"))
                dateEnd = sdf.parse(jsonObject.getString("dateEnd"));
            if (jsonObject.has("logo"))
                logo = jsonObject.getString("logo");
            priceCurrency = jsonObject.getString("priceCurrency");
            // The price is read as a double and narrowed to float, keeping about seven significant
            // digits.
            priceAmount = (float) jsonObject.getDouble("priceAmount");
            priceDescription = jsonObject.getString("priceDescription");
            if (jsonObject.has("unread"))
                unread = jsonObject.getBoolean("unread");
            // PaymentCondition reports its own errors, so a malformed entry still appears, partly
            // filled; a non-object element makes getJSONObject throw here instead, leaving
            // paymentConditions unchanged.
            if (jsonObject.has("paymentConditions")) {
                JSONArray jsonPaymentConditions = jsonObject.getJSONArray("paymentConditions");
                List<PaymentCondition> arrayPaymentConditions = new ArrayList<>();
                for (int i = 0; i < jsonPaymentConditions.length(); i++) {
                    JSONObject jsonPaymentCondition = jsonPaymentConditions.getJSONObject(i);
                    PaymentCondition paymentCondition = new PaymentCondition(jsonPaymentCondition);
                    arrayPaymentConditions.add(paymentCondition);
                }
                paymentConditions = arrayPaymentConditions.toArray(new PaymentCondition[0]);
            }
            // Read last, so a missing content key throws only after every other field is filled.
            content = new ProductContent(jsonObject.getJSONObject("content"));
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    public String getBody() {
        return body;
    }

    public ProductContent getContent() {
        return content;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public PaymentCondition[] getPaymentConditions() {
        return paymentConditions;
    }

    public Float getPriceAmount() {
        return priceAmount;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getUnread() {
        return unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            DateFormat sdf = JsonHelper.getDateFormat();
            jsonObject.put("id", id);
            jsonObject.put("title", title);
            jsonObject.put("body", body);
            if (dateEnd != null)
                jsonObject.put("dateEnd", sdf.format(dateEnd));
            jsonObject.put("logo", logo);
            jsonObject.put("priceCurrency", priceCurrency);
            jsonObject.put("priceAmount", priceAmount);
            jsonObject.put("priceDescription", priceDescription);
            jsonObject.put("unread", unread);
            // Unlike the arrays in the other models, paymentConditions is always written, as []
            // when null, so reading the output back turns a null array into an empty one.
            JSONArray jsonPaymentConditions = new JSONArray();
            if (paymentConditions != null) {
                for (PaymentCondition paymentCondition : paymentConditions)
                    jsonPaymentConditions.put(paymentCondition.toJson());
            }
            jsonObject.put("paymentConditions", jsonPaymentConditions);
            // content is dereferenced without a check, so a null content ends toJson here with all
            // earlier keys already in the object.
            jsonObject.put("content", content.toJson());
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
        return jsonObject;
    }
}
