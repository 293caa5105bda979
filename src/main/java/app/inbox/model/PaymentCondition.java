/*
 * Holds one payment option for a product, made of a currency, an amount and a description, and
 * converts it to and from JSON under the same three keys. ProductItem builds an array of these
 * from its paymentConditions list.
 */
package app.inbox.model;

import java.io.Serializable;

import org.json.JSONObject;

import json.JsonKey;
import app.config2.ErrorReporter;

public class PaymentCondition implements Serializable {

    @JsonKey(value = "currency")
    private String currency;

    @JsonKey(value = "amount")
    private Float amount;

    @JsonKey(value = "description")
    private String description;

    public PaymentCondition() {
    }

    public PaymentCondition(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    public void fromJson(JSONObject jsonObject) {
        try {
            currency = jsonObject.getString("currency");
            // The JSON number is read as a double and narrowed to float, so it keeps only about
            // seven significant digits.
            amount = (float) jsonObject.getDouble("amount");
            description = jsonObject.getString("description");
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    public Float getAmount() {
        return this.amount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDescription() {
        return this.description;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currency", currency);
            // org.json drops any null field from the output, and a NaN or infinite amount makes
            // put throw, which lands in the catch.
            jsonObject.put("amount", amount);
            jsonObject.put("description", description);
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
        return jsonObject;
    }
}
