/*
 * Wraps marketplace products with a timestamp and converts them to and from JSON. Each product is
 * created through ProductItem's JSON constructor and written with ProductItem.toJson, and the
 * timestamp is text in JsonHelper's date format. typeName returns a fixed name string for the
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
 * Marketplace product items with the date of their last update.
 */
public class ProductItems implements Serializable {

    private static final String TYPE_NAME = "MDMInboxMarketplaceItems";

    @JsonKey(value = "dateTime")
    private Date dateTime;

    @JsonKey(value = "products")
    private ProductItem[] products;

    public static String typeName() {
        return TYPE_NAME;
    }

    /**
     * The no-argument constructor starts with the current time and an empty array, but the JSON
     * constructor sets only what the keys supply, so new ProductItems(new JSONObject()) leaves
     * both fields null.
     */
    public ProductItems() {
        dateTime = new Date();
        products = new ProductItem[0];
    }

    public ProductItems(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    public void fromJson(JSONObject jsonResponse) {
        try {
            DateFormat sdf = JsonHelper.getDateFormat();
            // Both keys are optional, and an absent key keeps the current value, so fromJson on an
            // existing object updates only what the JSON carries.
            if (jsonResponse.has("dateTime"))
                dateTime = sdf.parse(jsonResponse.getString("dateTime"));
            if (jsonResponse.has("products")) {
                JSONArray jsonArray = jsonResponse.getJSONArray("products");
                List<ProductItem> productItems = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonProductItem = jsonArray.getJSONObject(i);
                    // ProductItem reports its own errors, so a malformed product is still added,
                    // partly filled; a non-object array element throws here instead and leaves
                    // products as they were.
                    ProductItem productItem = new ProductItem(jsonProductItem);
                    productItems.add(productItem);
                }
                products = productItems.toArray(new ProductItem[0]);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    public Date getDateTime() {
        return dateTime;
    }

    public ProductItem[] getProducts() {
        return products;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setProducts(ProductItem[] products) {
        this.products = products;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            DateFormat sdf = JsonHelper.getDateFormat();
            if (dateTime != null)
                jsonObject.put("dateTime", sdf.format(dateTime));
            JSONArray jsonProducts = new JSONArray();
            // A null array omits the key, while an empty one writes "products": [].
            if (products != null) {
                for (ProductItem productItem : products)
                    jsonProducts.put(productItem.toJson());
                jsonObject.put("products", jsonProducts);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
        return jsonObject;
    }
}
