package carousel;

/**
 * Menus of the in-app messaging library's inbox screens (res/menu/mdm_*).
 */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int inboxSelectionMenu = selteno.jbus.R.menu.mdm_inbox_selection_menu;
    public static final int inboxMenu = selteno.jbus.R.menu.mdm_inbox_menu;
}
