package app.carousel;

/**
 * Menus of the in-app messaging library's inbox screens (res/menu/mdm_*).
 */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int inboxActions = selteno.jbus.R.menu.mdm_inbox_actions;
    public static final int inboxSearch = selteno.jbus.R.menu.mdm_inbox_search;
}
