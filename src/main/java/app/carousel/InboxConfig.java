/*
 * Holds the inbox settings as static fields with defaults, read through getters and replaced
 * through setters; the category enum maps between constants and lowercase names.
 */
package app.carousel;

public final class InboxConfig {
    /**
     * Defaults to all four categories in declaration order.
     */
    private static InboxCategory[] categories = new InboxCategory[] {InboxCategory.NOTIFICATIONS, InboxCategory.COUPONS, InboxCategory.APPINSTALL, InboxCategory.MARKETPLACE };
    private static String title = "Inbox";
    private static String headerColor = "#3C3F42";
    private static String tabColor = "#3C3F42";

    public enum InboxCategory {
        NOTIFICATIONS("notifications"),
        COUPONS("coupons"),
        APPINSTALL("appinstall"),
        MARKETPLACE("marketplace");

        private String label;
        InboxCategory(String label) {
            this.label = label.toLowerCase();
        }

        /**
         * Matching ignores case, so "Coupons" and "COUPONS" both give COUPONS. Unknown names give
         * null, and a null name throws.
         */
        public static InboxCategory fromName(String name) {
            switch(name.toLowerCase()) {
                case "notifications": return NOTIFICATIONS;
                case "coupons": return COUPONS;
                case "appinstall": return APPINSTALL;
                case "marketplace": return MARKETPLACE;
                default: return null;
            }
        }

        /**
         * Returns the lowercase label, which fromName maps back to the same constant.
         */
        @Override
        public String toString() {
            return label;
        }
    }

    public static InboxCategory[] getCategories() {
        return categories;
    }

    public static String getTabColor() {
        return tabColor;
    }

    public static String getTitle() {
        return title;
    }

    public static String getHeaderColor() {
        return headerColor;
    }

    /**
     * Null or empty input is ignored, so the list never becomes empty. The given array is stored
     * itself, not copied.
     */
    public static void setCategories(InboxCategory... categories) {
        if(categories != null && categories.length > 0) {
            InboxConfig.categories = categories;
        }
    }

    public static void setTabColor(String color) {
        InboxConfig.tabColor = color;
    }

    public static void setTitle(String string) {
        InboxConfig.title = string;
    }

    public static void setHeaderColor(String string) {
        InboxConfig.headerColor = string;
    }
}
