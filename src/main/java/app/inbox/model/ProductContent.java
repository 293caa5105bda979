/*
 * Holds a product's content block, made of a highlight flag, URL, label and optional gallery, and
 * reads it from and writes it to JSON, with GalleryItem handling each gallery entry. highlight has
 * no getter here and is only carried through fromJson and toJson. getInbox and getBrand return the
 * url and label fields under other names.
 */
package app.inbox.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import json.JsonKey;
import app.config2.ErrorReporter;

public class ProductContent implements Serializable {

    @JsonKey(value = "highlight")
    private Boolean highlight;

    @JsonKey(value = "url")
    private String url;

    @JsonKey(value = "label")
    private String label;

    @JsonKey(value = "gallery")
    private GalleryItem[] gallery;

    public ProductContent(JSONObject jsonObject) {
        fromJson(jsonObject);
    }

    public void fromJson(JSONObject jsonObject) {
        try {
            // highlight, url and label are required; a missing one throws, and the catch leaves
            // that field and the ones after it unset, gallery included.
            highlight = jsonObject.getBoolean("highlight");
            url = jsonObject.getString("url");
            label = jsonObject.getString("label");
            // No gallery key leaves the field null, while an empty JSON array gives a zero-length
            // array.
            if (jsonObject.has("gallery")) {
                JSONArray jsonGallery = jsonObject.getJSONArray("gallery");
                List<GalleryItem> arrayGallery = new ArrayList<>();
                for (int i = 0; i < jsonGallery.length(); i++) {
                    JSONObject jsonGalleryItem = jsonGallery.getJSONObject(i);
                    GalleryItem galleryItem = new GalleryItem(jsonGalleryItem);
                    arrayGallery.add(galleryItem);
                }
                gallery = arrayGallery.toArray(new GalleryItem[0]);
            }
        } catch (Throwable t) {
            // Errors are reported, not rethrown, so ProductItem may get a partly filled object
            // back.
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
    }

    public GalleryItem[] getGallery() {
        return gallery;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("highlight", highlight);
            jsonObject.put("url", url);
            jsonObject.put("label", label);
            JSONArray jsonGallery = new JSONArray();
            // A null gallery omits the key, so a round trip keeps null distinct from empty.
            if (gallery != null) {
                for (GalleryItem galleryItem : gallery)
                    jsonGallery.put(galleryItem.toJson());
                jsonObject.put("gallery", jsonGallery);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-notification", 4);
        }
        return jsonObject;
    }

    /** The page URL, under the name the product list calls it by. */
    public String getInbox() {
        return url;
    }

    /** The label, shown on the product's brand button. */
    public String getBrand() {
        return label;
    }
}
