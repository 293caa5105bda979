/*
 * Builds the navigation drawer's entries from a creation type, a title and an icon resource.
 * create dispatches on the type to private builders: plain groups, groups that start a fixed
 * activity when tapped, and two groups whose children are favorite stops or services read from the
 * local database at build time. Tapping an entry calls its execute(), which starts the intent
 * captured when the entry was built, so each entry's target stays fixed until the drawer is
 * rebuilt. create can return null for an entry that should not appear, and callers must skip it.
 */
package selteno.jbus.stops.navigationDrawer;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import selteno.jbus.AboutActivity_;
import selteno.jbus.PreferencesActivity;
import selteno.jbus.R;
import selteno.jbus.WebViewActivity_;
import selteno.jbus.ads.activity.CouponsActivity_;
import selteno.jbus.message.activity.PushMessagesActivity_;
import selteno.jbus.recarga.activity.RecargaMainActivity_;
import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.share.activity.ShareActivity_;
import selteno.jbus.stops.ShowStopDetailsActivity_;
import selteno.jbus.stops.ShowVehicleOnStopsMapActivity_;
import selteno.jbus.stops.cards.userCards.UserPreferencesActivity;
import selteno.jbus.user.AddressRegisterUtil;

import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.FavoritesLoader;
import unnamed.DrawerGroup;

public class DrawerItemsFactory {
    /**
     * Constants are looked up by ordinal from the drawer's resource arrays, so inserting or
     * reordering them changes which entry each resource row builds; e.g. a stored 2 currently
     * means NewFavoriteServicesGroupItem.
     */
    public enum CreationType {
        NewGroupItem,
        NewFavoriteStopsGroupItem,
        NewFavoriteServicesGroupItem,
        NewGroupItemUserLocations,
        NewGroupItemRecharge,
        NewGroupItemPushMessages,
        NewGroupItemCoupons,
        NewGroupItemShare,
        NewGroupItemPreferences,
        NewGroupItemHelp,
        NewGroupItemAbout

    }
    /**
     * Every constant has a case, so result stays null only when the type is
     * NewGroupItemUserLocations and the address register is incomplete; otherwise it is whatever
     * the matching builder returns.
     */
    public static DrawerGroup create(Context context, CreationType creationType, String title, int iconResourceId) {
        DrawerGroup result = null;
        switch (creationType) {
            case NewGroupItem:
                result = createGroupItem(title, iconResourceId);
                break;
            case NewFavoriteStopsGroupItem:
                result = createFavoriteStopsGroup(context, title, iconResourceId);
                break;
            case NewFavoriteServicesGroupItem:
                result = createFavoriteServicesGroup(context, title, iconResourceId);
                break;
            case NewGroupItemPreferences:
                // Preferences, help and about go through createActivityItem and so use
                // SIMPLE_ITEM_BACKWARDS, while the launchers further down use SIMPLE_ITEM.
                result = createActivityItem(context, title,  iconResourceId, new Intent(context, PreferencesActivity.class));
                break;
            case NewGroupItemHelp:
                // The help entry opens the in-app web view activity with a VIEW intent whose data
                // is the site URL string followed directly by the help path string, so the two
                // resources must join without a missing or doubled separator.
                Intent toExternalBrowser = new Intent(context, WebViewActivity_.class);
                toExternalBrowser.addCategory(Intent.CATEGORY_DEFAULT);
                toExternalBrowser.setAction(android.content.Intent.ACTION_VIEW);
                toExternalBrowser.setData(Uri.parse(context.getString(R.string.site_url) + context.getString(R.string.help_url)));
                result = createActivityItem(context, title,  iconResourceId, toExternalBrowser);
                break;
            case NewGroupItemAbout:
                result = createActivityItem(context, title, iconResourceId, new Intent(context, AboutActivity_.class));
                break;
            case NewGroupItemUserLocations:
                // Hidden until the user has completed the address register; the drawer only picks
                // up a change when its items are rebuilt.
                if (AddressRegisterUtil.hasCompletedAddressRegister(context)) {
                    result = createIntentItem(context, title,  iconResourceId, new Intent(context, UserPreferencesActivity.class), Item.ViewType.SIMPLE_ITEM);
                }
                break;
            case NewGroupItemRecharge:
                result = createIntentItem(context, title,  iconResourceId, new Intent(context, RecargaMainActivity_.class), Item.ViewType.SIMPLE_ITEM);
                break;
            case NewGroupItemCoupons:
                result = createIntentItem(context, title,  iconResourceId, new Intent(context, CouponsActivity_.class), Item.ViewType.SIMPLE_ITEM);
                break;
            case NewGroupItemShare:
                result = createIntentItem(context, title,  iconResourceId, new Intent(context, ShareActivity_.class), Item.ViewType.SIMPLE_ITEM);
                break;
            case NewGroupItemPushMessages:
                result = createIntentItem(context, title,  iconResourceId, new Intent(context, PushMessagesActivity_.class), Item.ViewType.SIMPLE_ITEM);
                break;
        }
        return result;
    }

    /**
     * No execute() is overridden here, so tapping this group does whatever the object returned by
     * DrawerGroup.create does.
     */
    private static DrawerGroup createGroupItem(String title, int iconResourceId) {
        return DrawerGroup.create(title, iconResourceId, Item.ViewType.SIMPLE_ITEM);
    }

    private static DrawerGroup createActivityItem(Context context, String title, int iconResourceId, Intent intent) {
        return createIntentItem(context, title, iconResourceId, intent, Item.ViewType.SIMPLE_ITEM_BACKWARDS);
    }

    /**
     * The context and intent are captured by the anonymous group; execute() starts the same Intent
     * object on every tap and returns true to report the click as handled.
     */
    private static DrawerGroup createIntentItem(final Context context, String title, int iconResourceId, final Intent intent, Item.ViewType viewType) {
        return new DrawerGroup(title, iconResourceId, viewType) {
            @Override
            public boolean execute(){
                context.startActivity(intent);
                return true;
            }
        };
    }

    private static DrawerGroup createFavoriteStopsGroup(Context context, String title, int iconResourceId) {
        DrawerGroup result = DrawerGroup.create(title, iconResourceId, Item.ViewType.SIMPLE_ITEM);

        // Favorites are read synchronously on the calling thread, each time the drawer items are
        // built.
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        FavoritesLoader loader = new FavoritesLoader();
        loader.setDatabaseHelper(databaseHelper);
        List<StopData> stops = loader.loadStops();


        // The helper is closed once the list is loaded; the children built below only use the
        // returned StopData objects.
        databaseHelper.close();

        for (StopData stop : stops) {
            // Every child gets the stop icon, not the group's icon.
            Item child = createStopItem(context, R.drawable.ic_stop, stop);
            result.getItems().add(child);
        }
        return result;
    }

    private static DrawerGroup createFavoriteServicesGroup(Context context, String title, int iconResourceId) {
        DrawerGroup result = DrawerGroup.create(title, iconResourceId, Item.ViewType.SIMPLE_ITEM);


        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        FavoritesLoader loader = new FavoritesLoader();
        loader.setDatabaseHelper(databaseHelper);
        List<ServiceData> services = loader.loadServices();


        // As with stops, the helper is closed before the loop, and each service child also uses
        // the stop icon.
        databaseHelper.close();
        for (ServiceData service : services) {
            Item child = createServiceItem(context, R.drawable.ic_stop, service);
            result.getItems().add(child);
        }

        return result;
    }

    private static Item createStopItem(final Context context, int iconResourceId, final StopData stop){
        // The title is the stop's favorite name when it is non-null and non-empty, else its
        // mnemonic; e.g. an empty favorite name shows the mnemonic.
        return new Item(stop.getFavoriteName()!= null && !stop.getFavoriteName().equals("") ? stop.getFavoriteName() : stop.getMnemonic(), iconResourceId,Item.ViewType.CHILD_ITEM_STOPS) {
            @Override
            public boolean execute() {
                Intent intent = new Intent(context, ShowStopDetailsActivity_.class);
                // reuse the activity if it is already on top
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // These extra keys must match the ones the details activity reads; the stop
                // travels along with a Location holding a copy of its latitude and longitude.
                intent.putExtra("selteno.jbus.selected.stop", stop);

                Location location = new Location("");
                location.setLatitude(stop.getLocation().getLat());
                location.setLongitude(stop.getLocation().getLng());
                intent.putExtra("selteno.jbus.location.currentLocation", location);

                context.startActivity(intent);
                return true;

            }
        };
    }

    private static Item createServiceItem(final Context context, int iconResourceId, final ServiceData service){
        // The title joins the route code and the service mnemonic with " - ", e.g. route 42 and
        // mnemonic C give "42 - C".
        return new Item(String.valueOf(service.getRouteCode() + " - " + service.getServiceMnemonic()), iconResourceId, Item.ViewType.CHILD_ITEM_STOPS) {
            @Override
            public boolean execute() {
                Intent intent = new Intent(context, ShowVehicleOnStopsMapActivity_.class);
                // reuse the activity if it is already on top
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("selteno.jbus.selected.service", service);
                // Unlike stop items, no location extra is sent; the map activity gets a
                // firstLocation flag set to true instead.
                intent.putExtra("firstLocation", true);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
