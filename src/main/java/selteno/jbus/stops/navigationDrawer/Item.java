package selteno.jbus.stops.navigationDrawer;

/**
 * Represents an item in the drawer list.
 */
public abstract class Item {
    /**
     * Row type for each drawer entry. The factory only uses SIMPLE_ITEM, SIMPLE_ITEM_BACKWARDS and
     * CHILD_ITEM_STOPS.
     */
    public enum ViewType {SIMPLE_ITEM, SIMPLE_ITEM_BACKWARDS, CHILD_ITEM_STOPS, SEPARATOR, LOGOUT}

    /**
     * executes the implemented action
     *
     * @return true if the click was handled.
     */
    public abstract boolean execute();

    private String title;
    private int iconResId;
    public ViewType viewType;
    /**
     * Set by the fragment after construction. Both default to false on every rebuild.
     */
    public boolean highlighted = false;
    public boolean hasBadge = false;

    /**
     * Leaves the title null and the icon 0.
     */
    public Item() {
    }

    public Item(String title, int iconResId, ViewType viewType) {
        this.title = title;
        this.iconResId = iconResId;
        this.viewType = viewType;

    }

    public int getIconResId() {
        return iconResId;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public String getTitle() {
        return title;
    }
}
