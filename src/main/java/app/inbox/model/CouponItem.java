/*
 * Represents one coupon in the inbox: id, title, body, an optional end date and logo, a category,
 * an unread flag and a nested CouponContent. fromJson and toJson convert it to and from JSON,
 * holding the date as text in the format that JsonHelper supplies and handing the content to
 * CouponContent.
 */
package app.inbox.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

import org.json.JSONObject;

import json.JsonKey;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;

public class CouponItem implements Serializable {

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

    @JsonKey(value = "category")
    private String category;

    /**
     * Starts as true, and fromJson overwrites it only when the JSON has an unread key, so a coupon
     * read without that key counts as unread.
     */
    @JsonKey(value = "unread")
    private Boolean unread = true;

    @JsonKey(value = "content")
    private CouponContent content;

    public CouponItem() {
    }

    public CouponItem(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    public void fromJson(JSONObject jsonObject) {
        try {
            DateFormat sdf = JsonHelper.getDateFormat();
            id = jsonObject.getString("id");
            title = jsonObject.getString("title");
            body = jsonObject.getString("body");
            // dateEnd and logo are optional, but id, title, body, category and content are
            // required; the first missing one throws and ends the parse, leaving the fields after
            // it unset.
            if (jsonObject.has("dateEnd"))
                dateEnd = sdf.parse(jsonObject.getString("dateEnd"));
            if (jsonObject.has("logo"))
                logo = jsonObject.getString("logo");
            category = jsonObject.getString("category");
            if (jsonObject.has("unread"))
                unread = jsonObject.getBoolean("unread");
            // Read last, so an item with no content key throws here only after every other field
            // has been read.
            content = new CouponContent(jsonObject.getJSONObject("content"));
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    public String getBody() {
        return body;
    }

    public CouponContent getContent() {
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
            // A null dateEnd leaves the key out, and fromJson's has check then keeps it null when
            // the output is read back.
            if (dateEnd != null)
                jsonObject.put("dateEnd", sdf.format(dateEnd));
            jsonObject.put("logo", logo);
            jsonObject.put("category", category);
            jsonObject.put("unread", unread);
            // content is dereferenced without a null check, so an item whose content was never set
            // stops here and returns an object holding only the keys put before it.
            jsonObject.put("content", content.toJson());
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
        return jsonObject;
    }
}
