package app.carousel;

/**
 * Layouts of the in-app messaging library's screens, notifications and widget (res/layout/mdm_*).
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int activityCategory = selteno.jbus.R.layout.mdm_activity_category;
    public static final int activityInbox = selteno.jbus.R.layout.mdm_activity_inbox;
    public static final int activityInboxLocation = selteno.jbus.R.layout.mdm_activity_inbox_location;
    public static final int activityOldInbox = selteno.jbus.R.layout.mdm_activity_old_inbox;
    public static final int carousel = selteno.jbus.R.layout.mdm_carousel;
    public static final int carouselLegacy = selteno.jbus.R.layout.mdm_carousel_legacy;
    public static final int carouselSmall = selteno.jbus.R.layout.mdm_carousel_small;
    public static final int carouselSmallLegacy = selteno.jbus.R.layout.mdm_carousel_small_legacy;
    public static final int compactCarousel = selteno.jbus.R.layout.mdm_compact_carousel;
    public static final int couponLinkItem = selteno.jbus.R.layout.mdm_coupon_link_item;
    public static final int couponListItem = selteno.jbus.R.layout.mdm_coupon_list_item;
    public static final int dialogLayout = selteno.jbus.R.layout.mdm_dialog_layout;
    public static final int emptyItem = selteno.jbus.R.layout.mdm_empty_item;
    public static final int emptyListItem = selteno.jbus.R.layout.mdm_empty_list_item;
    public static final int fragmentAppInstalls = selteno.jbus.R.layout.mdm_fragment_app_installs;
    public static final int fragmentCoupons = selteno.jbus.R.layout.mdm_fragment_coupons;
    public static final int fragmentInbox = selteno.jbus.R.layout.mdm_fragment_inbox;
    public static final int fragmentProducts = selteno.jbus.R.layout.mdm_fragment_products;
    public static final int headerItem = selteno.jbus.R.layout.mdm_header_item;
    public static final int highlightedOfferItem = selteno.jbus.R.layout.mdm_highlighted_offer_item;
    public static final int inboxLinkItem = selteno.jbus.R.layout.mdm_inbox_link_item;
    public static final int inboxListItem = selteno.jbus.R.layout.mdm_inbox_list_item;
    public static final int inbox_widget = selteno.jbus.R.layout.mdm_inbox_widget;
    public static final int linkItem = selteno.jbus.R.layout.mdm_link_item;
    public static final int offerItem = selteno.jbus.R.layout.mdm_offer_item;
    public static final int paymentConditionItem = selteno.jbus.R.layout.mdm_payment_condition_item;
    public static final int productItem = selteno.jbus.R.layout.mdm_product_item;
}
