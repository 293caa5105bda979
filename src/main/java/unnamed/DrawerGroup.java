package unnamed;

import selteno.jbus.stops.navigationDrawer.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level entry of the navigation drawer. A group made by create() only holds children (the
 * favourite stops or services, each an Item): clicking it lets the list expand or collapse it.
 * DrawerItemsFactory subclasses it for the entries that open a screen, overriding execute().
 */
public class DrawerGroup extends Item {

    private final List<Item> items = new ArrayList<Item>();

    public DrawerGroup(String title, int iconResId, ViewType viewType) {
        super(title, iconResId, viewType);
    }

    /**
     * A group with no action of its own; its children are added through getItems().
     */
    public static DrawerGroup create(String title, int iconResId, ViewType viewType) {
        return new DrawerGroup(title, iconResId, viewType);
    }

    /**
     * The children shown under this group, in order. The list is live: the factory adds to it.
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * True when the group has something to show under it. The drawer uses this to tell the user
     * that a favourites group is still empty.
     */
    public boolean isAvailable() {
        return !items.isEmpty();
    }

    /**
     * Returns false, so the list handles the click itself and expands or collapses the group.
     */
    @Override
    public boolean execute() {
        return false;
    }
}
