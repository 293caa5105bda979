/*
 * Flattens either a push notification or a coupon into one display record with an id, title, body,
 * logo, URL, gallery and image layout type. Each constructor copies its fields from the source
 * once; the class has only getters, so nothing here changes them afterwards. The notification
 * constructor picks the layout from the size of the gallery, while the coupon constructor uses
 * COUPON whenever a gallery exists.
 */
package app.inbox.model;

import json.JsonKey;

public class InboxEntry {

    /**
     * Layout kinds for an entry's pictures; toString gives the lowercase word, for example
     * "double" for DOUBLE.
     */
    public enum ImageType {
        NONE("none"),
        COUPON("coupon"),
        SINGLE("single"),
        DOUBLE("double"),
        GALLERY("gallery"),
        ;

        private String value;

        private ImageType(String s) {
            value = s.toLowerCase();
        }

        @Override
        public String toString() {
            return value;
        }
    }

    @JsonKey(value = "id")
    private String id;

    @JsonKey(value = "title")
    private String title;

    @JsonKey(value = "body")
    private String body;

    @JsonKey(value = "logo")
    private String logo;

    @JsonKey(value = "gallery")
    private GalleryItem[] gallery;

    @JsonKey(value = "url")
    private String url;

    @JsonKey(value = "imageType")
    private ImageType imageType;

    public InboxEntry() {
    }

    /**
     * The calls from item.getData() down to the content are chained without checks, so a null at
     * any step throws out of the constructor.
     */
    public InboxEntry(NotificationItem item) {
        MdmNotification notification = item.getData();
        id = notification.getPushset();
        title = notification.getTitle();
        body = notification.getBody();
        logo = notification.getIconLarge();
        url = notification.getContent().getItem().getUrl();
        GalleryItem[] galleryItems = notification.getContent().getGallery();
        int nsGallery = 0;
        // An empty gallery array is treated like none: gallery stays null and the count stays 0.
        if (galleryItems != null && galleryItems.length > 0) {
            gallery = notification.getContent().getGallery();
            nsGallery = galleryItems.length;
        }
        // The image layout follows the number of gallery pictures
        switch (nsGallery) {
            case 0:
                imageType = ImageType.NONE;
                break;
            case 1:
                imageType = ImageType.SINGLE;
                break;
            case 2:
                imageType = ImageType.DOUBLE;
                break;
            // Three or more pictures land here; a five-picture gallery, for example, gives
            // GALLERY.
            default:
                imageType = ImageType.GALLERY;
                break;
        }
    }

    public InboxEntry(CouponItem item) {
        id = item.getId();
        title = item.getTitle();
        body = item.getBody();
        logo = item.getLogo();
        url = item.getContent().getUrl();
        GalleryItem[] galleryItems = item.getContent().getGallery();
        // Any non-empty gallery, even one with a single picture, gives COUPON, so the count-based
        // layouts apply only to notifications.
        if (galleryItems != null && galleryItems.length > 0) {
            gallery = item.getContent().getGallery();
            imageType = ImageType.COUPON;
        } else
            imageType = ImageType.NONE;
    }

    public String getBody() {
        return body;
    }

    public GalleryItem[] getGallery() {
        return gallery;
    }

    public String getId() {
        return id;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
