/*
 * Holds the title, body, picture, logo, caption and URL of content to share, each with a @JsonKey
 * name that matches the field. Unlike the other models it has no JSON conversion methods and is
 * not Serializable, and only picture and logo have setters.
 */
package app.inbox.model;

import json.JsonKey;

public class ShareContent {

    @JsonKey(value = "title")
    private String title;

    @JsonKey(value = "body")
    private String body;

    @JsonKey(value = "picture")
    private String picture;

    @JsonKey(value = "logo")
    private String logo;

    @JsonKey(value = "caption")
    private String caption;

    @JsonKey(value = "url")
    private String url;

    public String getBody() {
        return body;
    }

    public String getCaption() {
        return caption;
    }

    public String getLogo() {
        return logo;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
