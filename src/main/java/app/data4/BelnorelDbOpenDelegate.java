/*
 * Defines and checks the on-disk schema of a Room database with fifteen entity tables plus Room's
 * `room_master_table`. Room's open helper calls into this delegate. `createAllTables` builds every
 * table and index. `dropAllTables` removes them and notifies destructive-migration callbacks.
 * `onValidateSchema` rebuilds the expected shape of each table and compares it with what SQLite
 * reports. `onCreate` and `onOpen` relay to the callback lists held by the `BelnorelDb_Impl`
 * instance, and `onOpen` first attaches the opened connection to it. The DDL strings, the expected
 * `TableInfo` values and the identity row form one schema definition and must be edited together.
 */
package app.data4;

import androidx.sqlite.db.SupportSQLiteDatabase;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;

/**
 * Supplies the schema-specific hooks that Room's open helper drives: creating, dropping,
 * validating and the create/open/migrate notifications. Every hook takes the live
 * `SupportSQLiteDatabase` as a parameter rather than keeping it. The only state held is the owning
 * database object, whose callback lists and setters `dropAllTables`, `onCreate` and `onOpen` reach
 * through static accessors on `BelnorelDb_Impl`.
 */
public final class BelnorelDbOpenDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database instance, set once in the constructor. Every callback lookup and the
     * `setDatabase`/`initTracker` calls in `onOpen` pass this reference, so the delegate always
     * acts on behalf of exactly one database object.
     */
    public final BelnorelDb_Impl db;

    public BelnorelDbOpenDelegate(final BelnorelDb_Impl _db) {
        // 45 is the schema version handed to `RoomOpenHelper.Delegate`. Any change to the DDL or
        // to the expected table shapes below must come with a new version, or an existing file
        // would be opened as if nothing had changed.
        super(45);
        this.db = _db;
    }

    @Override
    public final void createAllTables(final SupportSQLiteDatabase _db) {
        // Every table in this schema uses `accuracy` as `INTEGER PRIMARY KEY AUTOINCREMENT`. In
        // SQLite that column aliases the rowid, and AUTOINCREMENT keeps new ids above any id ever
        // used, even after deletes. For example, if rows 1 to 5 were inserted and row 5 deleted,
        // the next row gets 6, not 5. Here `crew`, `error`, `format`, `header` and `leg` are the
        // only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `description` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activity_key` INTEGER NOT NULL, `aceite` INTEGER NOT NULL, `additional` REAL NOT NULL, `address_state` REAL NOT NULL, `bus_stop_details` TEXT NOT NULL, `crew` REAL, `error` REAL, `format` REAL, `header` REAL, `leg` REAL, `arrival_prediction_avg` INTEGER NOT NULL, `address_complement` TEXT NOT NULL)");
        // All `CREATE` statements use `IF NOT EXISTS`, so rerunning this method on a file that
        // already has the table or index leaves it untouched. An existing table with an older
        // column list is not altered here; such a mismatch only surfaces later in
        // `onValidateSchema`.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_description_accuracy` ON `description` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_description_aceite` ON `description` (`aceite`)");
        // Rows of `description` must differ in at least one of `aceite`, `additional`,
        // `address_state`. The two REAL columns are compared by exact value. For example,
        // inserting (aceite 3, additional 1.5, address_state 2.0) twice fails on the second insert
        // with a constraint error. 1.5 and 1.5000001 count as different. All three columns are NOT
        // NULL, so no NULL can slip a duplicate past this index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_description_aceite_additional_address_state` ON `description` (`aceite`, `additional`, `address_state`)");
        // Fifteen columns, all NOT NULL. Names are backtick-quoted throughout the file so that
        // identifiers which are SQL keywords, such as `create` and `new` in later tables, stay
        // valid as column names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bus_route` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `host` TEXT NOT NULL, `build` TEXT NOT NULL, `initialize` TEXT NOT NULL, `id` TEXT NOT NULL, `accept` TEXT NOT NULL, `brands` TEXT NOT NULL, `line` TEXT NOT NULL, `callback` INTEGER NOT NULL, `favorite_icon_off` TEXT NOT NULL, `foci_point` INTEGER NOT NULL, `foreground` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `itinerary` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bus_route_accuracy` ON `bus_route` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bus_route_address_complement` ON `bus_route` (`address_complement`)");
        // All six key columns of this unique index are NOT NULL, so two `bus_route` rows equal in
        // `activity`, `line`, `accept`, `brands`, `callback` and `itinerary` are always rejected.
        // A row differing only in, say, `host` or `foreground` still collides, because those
        // columns are outside the key.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_bus_route_activity_line_accept_brands_callback_itinerary` ON `bus_route` (`activity`, `line`, `accept`, `brands`, `callback`, `itinerary`)");
        // `environment` has no unique index. Two rows with identical `libraries`, `activity`,
        // `limits` and `address_complement` values are both kept, and only their `accuracy` ids
        // tell them apart.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `environment` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `libraries` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `limits` INTEGER NOT NULL, `address_complement` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_environment_accuracy` ON `environment` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_environment_address_complement` ON `environment` (`address_complement`)");
        // `bad`, `bank`, `brand`, `new` and `polygons` are the nullable columns of `formats`. The
        // first three of them take part in the unique index below, which matters for how
        // duplicates are detected.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `formats` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activity` INTEGER NOT NULL, `bad` TEXT, `bank` TEXT, `brand` INTEGER, `condition` TEXT NOT NULL, `new` INTEGER, `options` INTEGER NOT NULL, `docs` INTEGER NOT NULL, `linenumber` INTEGER NOT NULL, `polygons` TEXT, `arrival_prediction_avg` INTEGER NOT NULL, `address_complement` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_formats_accuracy` ON `formats` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_formats_docs` ON `formats` (`docs`)");
        // SQLite treats NULLs as distinct inside a unique index. So two `formats` rows with
        // condition 'a', docs 1, options 2 and NULL `bad`, `bank` and `brand` are both accepted.
        // The same two rows with `bad` = 'x' conflict. Uniqueness is therefore only enforced when
        // every nullable key column holds a value.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_formats_condition_docs_options_bad_bank_brand` ON `formats` (`condition`, `docs`, `options`, `bad`, `bank`, `brand`)");
        // From here on most tables share the columns `address_number`, `archived`, `activity`,
        // `address_complement`, `arrival_prediction_avg` and `battery`. `focus` adds `attributes`
        // and `override`, all NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `focus` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attributes` TEXT NOT NULL, `address_number` TEXT NOT NULL, `archived` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `arrival_prediction_avg` INTEGER NOT NULL, `battery` INTEGER NOT NULL, `override` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_focus_accuracy` ON `focus` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_focus_address_complement` ON `focus` (`address_complement`)");
        // Besides the index on `accuracy`, most of the tables from here on also get plain indexes
        // on `address_complement` and `activity`. These two names recur as indexed columns across
        // the schema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_focus_activity` ON `focus` (`activity`)");
        // All three key columns are NOT NULL, so a repeated (`archived`, `attributes`,
        // `address_number`) triple is always refused. For example, (0, 'x', '12') inserted twice
        // fails, while (1, 'x', '12') is accepted beside (0, 'x', '12').
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_focus_archived_attributes_address_number` ON `focus` (`archived`, `attributes`, `address_number`)");
        // `user` has two nullable TEXT columns, `favorites_shortcut_click` and `create`. Both sit
        // in its unique index, so the NULL-distinct rule described for `formats` applies here too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address_number` TEXT NOT NULL, `archived` INTEGER NOT NULL, `favorites_shortcut_click` TEXT, `create` TEXT, `activity` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `arrival_prediction_avg` INTEGER NOT NULL, `battery` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_accuracy` ON `user` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_address_complement` ON `user` (`address_complement`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_activity` ON `user` (`activity`)");
        // A duplicate of (`archived`, `address_number`, `create`, `favorites_shortcut_click`) is
        // rejected only when both nullable members are non-NULL. For example, (0, '5', NULL, 'a')
        // may be stored any number of times, while (0, '5', 'b', 'a') may be stored once.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_archived_address_number_create_favorites_shortcut_click` ON `user` (`archived`, `address_number`, `create`, `favorites_shortcut_click`)");
        // `option` has five nullable columns: `altitude`, `axis`, `information_tag`, `outstate`
        // and `pan_only`. Only `information_tag` stays outside the unique index below, so changing
        // it never causes or avoids a conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `option` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address_number` TEXT NOT NULL, `archived` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `alias` TEXT NOT NULL, `altitude` INTEGER, `axis` INTEGER, `information_tag` INTEGER, `outstate` TEXT, `pan_only` TEXT, `activity` INTEGER NOT NULL, `arrival_prediction_avg` INTEGER NOT NULL, `battery` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_option_accuracy` ON `option` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_option_address_complement` ON `option` (`address_complement`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_option_activity` ON `option` (`activity`)");
        // The six-column key mixes NOT NULL `archived` and `alias` with four nullable columns. A
        // NULL in any of `axis`, `altitude`, `outstate` or `pan_only` lets otherwise equal rows
        // coexist. With all four set, equal keys conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_option_archived_alias_axis_altitude_outstate_pan_only` ON `option` (`archived`, `alias`, `axis`, `altitude`, `outstate`, `pan_only`)");
        // `pinning` extends the shared column set with `network_not_connected`, an INTEGER NOT
        // NULL that also joins its unique key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pinning` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address_number` TEXT NOT NULL, `archived` INTEGER NOT NULL, `network_not_connected` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `arrival_prediction_avg` INTEGER NOT NULL, `battery` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pinning_accuracy` ON `pinning` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pinning_address_complement` ON `pinning` (`address_complement`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pinning_activity` ON `pinning` (`activity`)");
        // Keyed on three NOT NULL columns, so a repeat is always refused. For example, (0, '7', 1)
        // twice fails, while (0, '7', 0) and (0, '7', 1) coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pinning_archived_address_number_network_not_connected` ON `pinning` (`archived`, `address_number`, `network_not_connected`)");
        // `request` is the only nullable column of `bus_stop`, and it is part of the five-column
        // unique key, so rows whose `request` is NULL never conflict with each other through that
        // index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bus_stop` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address_number` TEXT NOT NULL, `archived` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `address_data` TEXT NOT NULL, `ads_channel` TEXT NOT NULL, `activity` INTEGER NOT NULL, `arrival_prediction_avg` INTEGER NOT NULL, `battery` INTEGER NOT NULL, `request` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bus_stop_accuracy` ON `bus_stop` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bus_stop_address_complement` ON `bus_stop` (`address_complement`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bus_stop_activity` ON `bus_stop` (`activity`)");
        // Example: two rows with archived 0, address_number '3', address_data 'd', ads_channel 'c'
        // are both accepted while `request` is NULL in either, but the second fails if both have
        // request 'r'.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_bus_stop_archived_address_number_address_data_ads_channel_request` ON `bus_stop` (`archived`, `address_number`, `address_data`, `ads_channel`, `request`)");
        // `appliance` holds only the shared column set, with no extra data columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appliance` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address_number` TEXT NOT NULL, `archived` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `arrival_prediction_avg` INTEGER NOT NULL, `battery` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_appliance_accuracy` ON `appliance` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_appliance_address_complement` ON `appliance` (`address_complement`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_appliance_activity` ON `appliance` (`activity`)");
        // The narrowest shared-pattern key: one row per (`archived`, `address_number`) pair. For
        // example, '10' may appear once with archived 0 and once with archived 1, but not twice
        // with the same flag.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_appliance_archived_address_number` ON `appliance` (`archived`, `address_number`)");
        // `notifier` does not follow the shared pattern. `line` and `curl` are its nullable
        // columns, and `br` and `address_city_user_tag` are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifier` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `br` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `address_city_user_tag` INTEGER NOT NULL, `line` TEXT, `curl` TEXT, `address_complement` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_notifier_accuracy` ON `notifier` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_notifier_address_complement` ON `notifier` (`address_complement`)");
        // Unlike the other `activity` indexes, this one is UNIQUE. `notifier` can hold at most one
        // row per `activity` value, and a second insert with activity 7 fails while a row with 7
        // exists. `onValidateSchema` expects the same unique flag.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notifier_activity` ON `notifier` (`activity`)");
        // `bank_account` is the shared column set plus `retry_abt_approx`, an INTEGER NOT NULL
        // that is part of its unique key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bank_account` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `retry_abt_approx` INTEGER NOT NULL, `address_number` TEXT NOT NULL, `archived` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `arrival_prediction_avg` INTEGER NOT NULL, `battery` INTEGER NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_account_accuracy` ON `bank_account` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_account_address_complement` ON `bank_account` (`address_complement`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_account_activity` ON `bank_account` (`activity`)");
        // Every key column is NOT NULL, so each (`archived`, `retry_abt_approx`, `address_number`)
        // combination is stored at most once. For example, (0, 2, '9') can exist beside (0, 3,
        // '9') but not twice.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_bank_account_archived_retry_abt_approx_address_number` ON `bank_account` (`archived`, `retry_abt_approx`, `address_number`)");
        // `deliver` is a single wide table of 89 columns whose names carry prefixes such as `tab`,
        // `bus_station`, `features`, `intercept`, `queue`, `bus_station_review` and `beaches`,
        // grouping related columns in one row. Nullable ones are `map_statesfrom`,
        // `bus_stationfrequency`, `bus_stationgallery` and the four `beaches` columns. Adding or
        // removing a column here requires the same change in the 89-entry map in
        // `onValidateSchema`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deliver` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activity` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `malwarebroadcast` TEXT NOT NULL, `malwareshow_progress` TEXT NOT NULL, `contentorigin_stop_id` INTEGER NOT NULL, `map_statesorigin_stop_id` INTEGER NOT NULL, `map_statesaddress_complement_tag` INTEGER NOT NULL, `map_statesfrom` TEXT, `map_statesfirst_name` INTEGER NOT NULL, `taborigin_stop_id` INTEGER NOT NULL, `tabbalance` INTEGER NOT NULL, `tabbus_station_id` INTEGER NOT NULL, `tabconstants` INTEGER NOT NULL, `tabcreated` INTEGER NOT NULL, `tabexternal_step` INTEGER NOT NULL, `tabfull` INTEGER NOT NULL, `tablogin` INTEGER NOT NULL, `tabmap_poi_info_menu_title` INTEGER NOT NULL, `tabsend_push_timestamp` TEXT NOT NULL, `tabappId` TEXT NOT NULL, `bus_stationorigin_stop_id` INTEGER NOT NULL, `bus_stationfirst_name` INTEGER NOT NULL, `bus_stationaddress_street_name_tag` INTEGER NOT NULL, `bus_stationaddress_district` INTEGER NOT NULL, `bus_stationandroid` INTEGER NOT NULL, `bus_stationbody` INTEGER NOT NULL, `bus_stationcancel_trip` REAL NOT NULL, `bus_stationcity_boundary` INTEGER NOT NULL, `bus_stationelectron` INTEGER NOT NULL, `bus_stationevent` INTEGER NOT NULL, `bus_stationfrequency` INTEGER, `bus_stationgallery` INTEGER, `bus_stationlive` INTEGER NOT NULL, `bus_stationmanager` REAL NOT NULL, `bus_stationmnemonic` INTEGER NOT NULL, `bus_stationnext_prediction_age` REAL NOT NULL, `bus_stationopen` INTEGER NOT NULL, `bus_stationproductivity_br` INTEGER NOT NULL, `bus_stationsim` INTEGER NOT NULL, `bus_stationmultiple` INTEGER NOT NULL, `bus_stationplacement` INTEGER NOT NULL, `bus_stationsubscription` INTEGER NOT NULL, `bus_stationtext_status_predict` INTEGER NOT NULL, `featuresorigin_stop_id` INTEGER NOT NULL, `featuresaddress` INTEGER NOT NULL, `featuresaddress_street_number_tag` INTEGER NOT NULL, `featuresamount` INTEGER NOT NULL, `featuresapp` INTEGER NOT NULL, `featuresbus_schedule` INTEGER NOT NULL, `featurescalamity` INTEGER NOT NULL, `featurescampaign_banner_click_` INTEGER NOT NULL, `featuresconfirm` INTEGER NOT NULL, `featuresconnectivity` INTEGER NOT NULL, `featuresdestination` REAL NOT NULL, `featuresend` INTEGER NOT NULL, `featuresfavorite` TEXT NOT NULL, `featureslocal` INTEGER NOT NULL, `interceptorigin_stop_id` INTEGER NOT NULL, `interceptadvisor` INTEGER NOT NULL, `interceptavailability` INTEGER NOT NULL, `interceptbased` INTEGER NOT NULL, `interceptbattery_status` INTEGER NOT NULL, `interceptblocked` INTEGER NOT NULL, `interceptbundled` INTEGER NOT NULL, `queueorigin_stop_id` INTEGER NOT NULL, `queuebackground` INTEGER NOT NULL, `queuebus` INTEGER NOT NULL, `bus_station_revieworigin_stop_id` INTEGER NOT NULL, `bus_station_reviewpayment_gateway` INTEGER NOT NULL, `bus_station_reviewpending` INTEGER NOT NULL, `bus_station_reviewapplication` INTEGER NOT NULL, `bus_station_reviewattachment_data` INTEGER NOT NULL, `bus_station_reviewbus_numb` INTEGER NOT NULL, `bus_station_reviewfavorite_key` INTEGER NOT NULL, `bus_station_reviewfields` INTEGER NOT NULL, `bus_station_reviewinput_method` INTEGER NOT NULL, `bus_station_reviewmenu_key` INTEGER NOT NULL, `bus_station_reviewnegative` INTEGER NOT NULL, `bus_station_reviewnome` INTEGER NOT NULL, `bus_station_reviewon` INTEGER NOT NULL, `bus_station_reviewprod` INTEGER NOT NULL, `bus_station_reviewreview_numb` INTEGER NOT NULL, `bus_station_reviewseparator` INTEGER NOT NULL, `bus_station_reviewshowed` INTEGER NOT NULL, `beachesorigin_stop_id` INTEGER, `beachesreviews` TEXT, `beachesrural` TEXT, `beacheswifi` TEXT)");
        // `deliver` gets no index besides this one on its key and no unique constraint, so
        // identical rows are all kept under different `accuracy` ids.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_deliver_accuracy` ON `deliver` (`accuracy`)");
        // `assistant` is the shared column set plus `adults`, a TEXT NOT NULL that is not part of
        // any index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `assistant` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address_number` TEXT NOT NULL, `archived` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `address_complement` TEXT NOT NULL, `arrival_prediction_avg` INTEGER NOT NULL, `battery` INTEGER NOT NULL, `adults` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_assistant_accuracy` ON `assistant` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_assistant_address_complement` ON `assistant` (`address_complement`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_assistant_activity` ON `assistant` (`activity`)");
        // One row per (`archived`, `address_number`) pair, the same rule as in `appliance`.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_assistant_archived_address_number` ON `assistant` (`archived`, `address_number`)");
        // `picture` has its own column set. `bus_stop_end`, `notification` and `behavior` are all
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `picture` (`accuracy` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bus_stop_end` INTEGER NOT NULL, `notification` TEXT NOT NULL, `behavior` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `address_complement` TEXT NOT NULL)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_picture_accuracy` ON `picture` (`accuracy`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_picture_address_complement` ON `picture` (`address_complement`)");
        // As in `notifier`, the `activity` index is UNIQUE, allowing only one `picture` row per
        // `activity` value.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_picture_activity` ON `picture` (`activity`)");
        // Room keeps schema identity in `room_master_table`. It is created here together with the
        // entity tables but is never dropped by `dropAllTables`.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps the table at one row. Running this again
        // overwrites that row instead of adding a second one. The stored hash string identifies
        // this exact schema and must be replaced whenever any table or index definition above
        // changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ab896474f7166c57c92c6d5d689dd16')");
    }

    @Override
    public final void dropAllTables(final SupportSQLiteDatabase _db) {
        // Drops the fifteen entity tables in creation order. No table declares foreign keys (every
        // expected foreign-key set below is empty), so the order cannot trip a constraint. SQLite
        // drops each table's indexes along with it.
        _db.execSQL("DROP TABLE IF EXISTS `description`");
        _db.execSQL("DROP TABLE IF EXISTS `bus_route`");
        _db.execSQL("DROP TABLE IF EXISTS `environment`");
        _db.execSQL("DROP TABLE IF EXISTS `formats`");
        _db.execSQL("DROP TABLE IF EXISTS `focus`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `option`");
        _db.execSQL("DROP TABLE IF EXISTS `pinning`");
        _db.execSQL("DROP TABLE IF EXISTS `bus_stop`");
        _db.execSQL("DROP TABLE IF EXISTS `appliance`");
        _db.execSQL("DROP TABLE IF EXISTS `notifier`");
        _db.execSQL("DROP TABLE IF EXISTS `bank_account`");
        _db.execSQL("DROP TABLE IF EXISTS `deliver`");
        _db.execSQL("DROP TABLE IF EXISTS `assistant`");
        _db.execSQL("DROP TABLE IF EXISTS `picture`");
        // Callbacks run only when the callback list exists. A null list skips notification
        // entirely, so the drop itself does not depend on any callback being registered.
        if (BelnorelDb_Impl.getCallbacksForDropAll(db) != null) {
            // The loop bound comes from `getCallbacksForDropAllCount` while the items come from
            // `getCallbacksForDropAllItem`. Indices 0 to size-1 are read from the second accessor,
            // so both must describe the same list for every callback to be reached exactly once.
            final int _size = BelnorelDb_Impl.getCallbacksForDropAllCount(db).size();
            for (int _i = 0; _i < _size; _i++) {
                // Each callback receives the same connection the tables were just dropped from, so
                // it sees the database with no entity tables left.
                BelnorelDb_Impl.getCallbacksForDropAllItem(db).get(_i).onDestructiveMigration(_db);
            }
        }
    }

    @Override
    public final void onCreate(final SupportSQLiteDatabase _db) {
        // Creates nothing itself. It only notifies the registered create callbacks, so any table a
        // callback touches must already have been made by `createAllTables`. A null list means no
        // callback runs.
        if (BelnorelDb_Impl.getCallbacksForCreate(db) != null) {
            final int _size = BelnorelDb_Impl.getCallbacksForCreateCount(db).size();
            for (int _i = 0; _i < _size; _i++) {
                // Same pattern as in `dropAllTables`: the size comes from the count accessor and
                // each callback from the item accessor, called in list order with the new
                // connection.
                BelnorelDb_Impl.getCallbacksForCreateItem(db).get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public final void onOpen(final SupportSQLiteDatabase _db) {
        // The connection is handed to the database object before `initTracker` and before any open
        // callback. A callback that goes back through the database object therefore runs after
        // both calls have been given this connection. Moving these lines below the loop would
        // change that.
        BelnorelDb_Impl.setDatabase(db, _db);
        BelnorelDb_Impl.initTracker(db, _db);
        // Open callbacks run last, in list order, each with the same connection. None run when the
        // list is null.
        if (BelnorelDb_Impl.getCallbacksForOpen(db) != null) {
            final int _size = BelnorelDb_Impl.getCallbacksForOpenCount(db).size();
            for (int _i = 0; _i < _size; _i++) {
                BelnorelDb_Impl.getCallbacksForOpenItem(db).get(_i).onOpen(_db);
            }
        }
    }

    @Override
    public final void onPreMigrate(final SupportSQLiteDatabase _db) {
    }

    @Override
    public final void onPostMigrate(final SupportSQLiteDatabase _db) {
        // After migrations, Room's `DBUtil.dropFtsSyncTriggers` removes any leftover FTS sync
        // triggers on this connection. No table in `createAllTables` is an FTS table, so this is
        // Room's standard post-migration cleanup rather than something this schema relies on.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Validation rebuilds, for each table in turn, the expected columns, foreign keys and
        // indexes, reads the real table with `TableInfo.read`, and returns a failure on the first
        // difference. The map capacity matches the column count (13 for `description`), but it is
        // only a sizing hint.
        final HashMap<String, Column> _columnsDescription = new HashMap<String, Column>(13);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key,
        // default value, and a trailing value that is 1 for every column. `accuracy` gets position
        // 1 as the sole key column, and every other column gets 0. For example, `crew` below has
        // notNull false because its DDL lacks NOT NULL.
        _columnsDescription.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsDescription.put("activity_key", new Column("activity_key", "INTEGER", true, 0, null, 1));
        _columnsDescription.put("aceite", new Column("aceite", "INTEGER", true, 0, null, 1));
        _columnsDescription.put("additional", new Column("additional", "REAL", true, 0, null, 1));
        _columnsDescription.put("address_state", new Column("address_state", "REAL", true, 0, null, 1));
        _columnsDescription.put("bus_stop_details", new Column("bus_stop_details", "TEXT", true, 0, null, 1));
        _columnsDescription.put("crew", new Column("crew", "REAL", false, 0, null, 1));
        _columnsDescription.put("error", new Column("error", "REAL", false, 0, null, 1));
        _columnsDescription.put("format", new Column("format", "REAL", false, 0, null, 1));
        _columnsDescription.put("header", new Column("header", "REAL", false, 0, null, 1));
        _columnsDescription.put("leg", new Column("leg", "REAL", false, 0, null, 1));
        _columnsDescription.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsDescription.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        // Empty because no CREATE statement declares REFERENCES. A foreign key added in the DDL
        // without a matching entry here would make the comparison fail.
        final HashSet<ForeignKey> _foreignKeysDescription = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesDescription = new HashSet<Index>(3);
        // Each expected index lists its name, unique flag, columns and one sort order per column.
        // The order list must be as long as the column list: three "ASC" entries for the
        // three-column unique index below.
        _indicesDescription.add(new Index("index_description_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesDescription.add(new Index("index_description_aceite", false, Arrays.asList("aceite"), Arrays.asList("ASC")));
        _indicesDescription.add(new Index("index_description_aceite_additional_address_state", true, Arrays.asList("aceite", "additional", "address_state"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoDescription = new TableInfo("description", _columnsDescription, _foreignKeysDescription, _indicesDescription);
        // Reads the table as it exists in the opened file. A missing table yields a `TableInfo`
        // with no columns, which never equals the expected one, so validation fails instead of
        // throwing.
        final TableInfo _existingDescription = TableInfo.read(_db, "description");
        // Tables are checked in the same order as they are created. The first mismatch ends the
        // method, so a failing `description` hides any problems in later tables until it is
        // resolved.
        if (!_infoDescription.equals(_existingDescription)) {
            // The failure text names the table and its entity class, then prints the expected and
            // found `TableInfo` on separate lines, so both shapes can be compared directly in the
            // error.
            return new RoomOpenHelper.ValidationResult(false, "description(br.com.selteno.belnorel.Description).\n"
                    + " Expected:\n" + _infoDescription + "\n"
                    + " Found:\n" + _existingDescription);
        }
        // `bus_route` expects fifteen columns, all NOT NULL, matching its DDL one for one.
        final HashMap<String, Column> _columnsBusRoute = new HashMap<String, Column>(15);
        _columnsBusRoute.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsBusRoute.put("host", new Column("host", "TEXT", true, 0, null, 1));
        _columnsBusRoute.put("build", new Column("build", "TEXT", true, 0, null, 1));
        _columnsBusRoute.put("initialize", new Column("initialize", "TEXT", true, 0, null, 1));
        _columnsBusRoute.put("id", new Column("id", "TEXT", true, 0, null, 1));
        _columnsBusRoute.put("accept", new Column("accept", "TEXT", true, 0, null, 1));
        _columnsBusRoute.put("brands", new Column("brands", "TEXT", true, 0, null, 1));
        _columnsBusRoute.put("line", new Column("line", "TEXT", true, 0, null, 1));
        _columnsBusRoute.put("callback", new Column("callback", "INTEGER", true, 0, null, 1));
        _columnsBusRoute.put("favorite_icon_off", new Column("favorite_icon_off", "TEXT", true, 0, null, 1));
        _columnsBusRoute.put("foci_point", new Column("foci_point", "INTEGER", true, 0, null, 1));
        _columnsBusRoute.put("foreground", new Column("foreground", "INTEGER", true, 0, null, 1));
        _columnsBusRoute.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsBusRoute.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsBusRoute.put("itinerary", new Column("itinerary", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysBusRoute = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesBusRoute = new HashSet<Index>(3);
        _indicesBusRoute.add(new Index("index_bus_route_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesBusRoute.add(new Index("index_bus_route_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        // The expected column order inside this unique index must match the DDL exactly (activity,
        // line, accept, brands, callback, itinerary), so reordering columns in either place breaks
        // validation.
        _indicesBusRoute.add(new Index("index_bus_route_activity_line_accept_brands_callback_itinerary", true, Arrays.asList("activity", "line", "accept", "brands", "callback", "itinerary"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoBusRoute = new TableInfo("bus_route", _columnsBusRoute, _foreignKeysBusRoute, _indicesBusRoute);
        final TableInfo _existingBusRoute = TableInfo.read(_db, "bus_route");
        if (!_infoBusRoute.equals(_existingBusRoute)) {
            return new RoomOpenHelper.ValidationResult(false, "bus_route(br.com.selteno.belnorel.BusRoute).\n"
                    + " Expected:\n" + _infoBusRoute + "\n"
                    + " Found:\n" + _existingBusRoute);
        }
        // `environment` expects two plain indexes and no unique one, matching the absence of a
        // unique index in its DDL.
        final HashMap<String, Column> _columnsEnvironment = new HashMap<String, Column>(5);
        _columnsEnvironment.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsEnvironment.put("libraries", new Column("libraries", "INTEGER", true, 0, null, 1));
        _columnsEnvironment.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsEnvironment.put("limits", new Column("limits", "INTEGER", true, 0, null, 1));
        _columnsEnvironment.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysEnvironment = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesEnvironment = new HashSet<Index>(2);
        _indicesEnvironment.add(new Index("index_environment_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesEnvironment.add(new Index("index_environment_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        final TableInfo _infoEnvironment = new TableInfo("environment", _columnsEnvironment, _foreignKeysEnvironment, _indicesEnvironment);
        final TableInfo _existingEnvironment = TableInfo.read(_db, "environment");
        if (!_infoEnvironment.equals(_existingEnvironment)) {
            return new RoomOpenHelper.ValidationResult(false, "environment(br.com.selteno.belnorel.Environment).\n"
                    + " Expected:\n" + _infoEnvironment + "\n"
                    + " Found:\n" + _existingEnvironment);
        }
        // `formats` expects `bad`, `bank`, `brand`, `new` and `polygons` with notNull false,
        // mirroring the nullable columns of its DDL.
        final HashMap<String, Column> _columnsFormats = new HashMap<String, Column>(13);
        _columnsFormats.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsFormats.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsFormats.put("bad", new Column("bad", "TEXT", false, 0, null, 1));
        _columnsFormats.put("bank", new Column("bank", "TEXT", false, 0, null, 1));
        _columnsFormats.put("brand", new Column("brand", "INTEGER", false, 0, null, 1));
        _columnsFormats.put("condition", new Column("condition", "TEXT", true, 0, null, 1));
        _columnsFormats.put("new", new Column("new", "INTEGER", false, 0, null, 1));
        _columnsFormats.put("options", new Column("options", "INTEGER", true, 0, null, 1));
        _columnsFormats.put("docs", new Column("docs", "INTEGER", true, 0, null, 1));
        _columnsFormats.put("linenumber", new Column("linenumber", "INTEGER", true, 0, null, 1));
        _columnsFormats.put("polygons", new Column("polygons", "TEXT", false, 0, null, 1));
        _columnsFormats.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsFormats.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysFormats = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesFormats = new HashSet<Index>(3);
        _indicesFormats.add(new Index("index_formats_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesFormats.add(new Index("index_formats_docs", false, Arrays.asList("docs"), Arrays.asList("ASC")));
        // The unique flag true here must agree with `CREATE UNIQUE INDEX` for the same name. A
        // plain index of that name in the file would count as a mismatch.
        _indicesFormats.add(new Index("index_formats_condition_docs_options_bad_bank_brand", true, Arrays.asList("condition", "docs", "options", "bad", "bank", "brand"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoFormats = new TableInfo("formats", _columnsFormats, _foreignKeysFormats, _indicesFormats);
        final TableInfo _existingFormats = TableInfo.read(_db, "formats");
        if (!_infoFormats.equals(_existingFormats)) {
            return new RoomOpenHelper.ValidationResult(false, "formats(br.com.selteno.belnorel.Formats).\n"
                    + " Expected:\n" + _infoFormats + "\n"
                    + " Found:\n" + _existingFormats);
        }
        // `focus` expects nine columns, each NOT NULL. Its four indexes include the non-unique
        // `activity` index that most shared-pattern tables carry.
        final HashMap<String, Column> _columnsFocus = new HashMap<String, Column>(9);
        _columnsFocus.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsFocus.put("attributes", new Column("attributes", "TEXT", true, 0, null, 1));
        _columnsFocus.put("address_number", new Column("address_number", "TEXT", true, 0, null, 1));
        _columnsFocus.put("archived", new Column("archived", "INTEGER", true, 0, null, 1));
        _columnsFocus.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsFocus.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsFocus.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsFocus.put("battery", new Column("battery", "INTEGER", true, 0, null, 1));
        _columnsFocus.put("override", new Column("override", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysFocus = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesFocus = new HashSet<Index>(4);
        _indicesFocus.add(new Index("index_focus_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesFocus.add(new Index("index_focus_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        _indicesFocus.add(new Index("index_focus_activity", false, Arrays.asList("activity"), Arrays.asList("ASC")));
        _indicesFocus.add(new Index("index_focus_archived_attributes_address_number", true, Arrays.asList("archived", "attributes", "address_number"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoFocus = new TableInfo("focus", _columnsFocus, _foreignKeysFocus, _indicesFocus);
        final TableInfo _existingFocus = TableInfo.read(_db, "focus");
        if (!_infoFocus.equals(_existingFocus)) {
            return new RoomOpenHelper.ValidationResult(false, "focus(br.com.selteno.belnorel.Focus).\n"
                    + " Expected:\n" + _infoFocus + "\n"
                    + " Found:\n" + _existingFocus);
        }
        // `user` marks `favorites_shortcut_click` and `create` with notNull false, matching their
        // DDL.
        final HashMap<String, Column> _columnsUser = new HashMap<String, Column>(9);
        _columnsUser.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsUser.put("address_number", new Column("address_number", "TEXT", true, 0, null, 1));
        _columnsUser.put("archived", new Column("archived", "INTEGER", true, 0, null, 1));
        _columnsUser.put("favorites_shortcut_click", new Column("favorites_shortcut_click", "TEXT", false, 0, null, 1));
        _columnsUser.put("create", new Column("create", "TEXT", false, 0, null, 1));
        _columnsUser.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsUser.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsUser.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsUser.put("battery", new Column("battery", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysUser = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesUser = new HashSet<Index>(4);
        _indicesUser.add(new Index("index_user_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesUser.add(new Index("index_user_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        _indicesUser.add(new Index("index_user_activity", false, Arrays.asList("activity"), Arrays.asList("ASC")));
        // Four ASC entries, one per key column. The expected column order is `archived`,
        // `address_number`, `create`, `favorites_shortcut_click`, the same order as in the CREATE
        // statement.
        _indicesUser.add(new Index("index_user_archived_address_number_create_favorites_shortcut_click", true, Arrays.asList("archived", "address_number", "create", "favorites_shortcut_click"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
            return new RoomOpenHelper.ValidationResult(false, "user(br.com.selteno.belnorel.User).\n"
                    + " Expected:\n" + _infoUser + "\n"
                    + " Found:\n" + _existingUser);
        }
        // `option` expects thirteen columns, with `altitude`, `axis`, `information_tag`,
        // `outstate` and `pan_only` nullable.
        final HashMap<String, Column> _columnsOption = new HashMap<String, Column>(13);
        _columnsOption.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsOption.put("address_number", new Column("address_number", "TEXT", true, 0, null, 1));
        _columnsOption.put("archived", new Column("archived", "INTEGER", true, 0, null, 1));
        _columnsOption.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsOption.put("alias", new Column("alias", "TEXT", true, 0, null, 1));
        _columnsOption.put("altitude", new Column("altitude", "INTEGER", false, 0, null, 1));
        _columnsOption.put("axis", new Column("axis", "INTEGER", false, 0, null, 1));
        _columnsOption.put("information_tag", new Column("information_tag", "INTEGER", false, 0, null, 1));
        _columnsOption.put("outstate", new Column("outstate", "TEXT", false, 0, null, 1));
        _columnsOption.put("pan_only", new Column("pan_only", "TEXT", false, 0, null, 1));
        _columnsOption.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsOption.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsOption.put("battery", new Column("battery", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysOption = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesOption = new HashSet<Index>(4);
        _indicesOption.add(new Index("index_option_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesOption.add(new Index("index_option_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        _indicesOption.add(new Index("index_option_activity", false, Arrays.asList("activity"), Arrays.asList("ASC")));
        _indicesOption.add(new Index("index_option_archived_alias_axis_altitude_outstate_pan_only", true, Arrays.asList("archived", "alias", "axis", "altitude", "outstate", "pan_only"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoOption = new TableInfo("option", _columnsOption, _foreignKeysOption, _indicesOption);
        final TableInfo _existingOption = TableInfo.read(_db, "option");
        if (!_infoOption.equals(_existingOption)) {
            return new RoomOpenHelper.ValidationResult(false, "option(br.com.selteno.belnorel.Option).\n"
                    + " Expected:\n" + _infoOption + "\n"
                    + " Found:\n" + _existingOption);
        }
        // `pinning` expects eight columns, including `network_not_connected` as a NOT NULL
        // INTEGER.
        final HashMap<String, Column> _columnsPinning = new HashMap<String, Column>(8);
        _columnsPinning.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsPinning.put("address_number", new Column("address_number", "TEXT", true, 0, null, 1));
        _columnsPinning.put("archived", new Column("archived", "INTEGER", true, 0, null, 1));
        _columnsPinning.put("network_not_connected", new Column("network_not_connected", "INTEGER", true, 0, null, 1));
        _columnsPinning.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsPinning.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsPinning.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsPinning.put("battery", new Column("battery", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysPinning = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesPinning = new HashSet<Index>(4);
        _indicesPinning.add(new Index("index_pinning_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesPinning.add(new Index("index_pinning_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        _indicesPinning.add(new Index("index_pinning_activity", false, Arrays.asList("activity"), Arrays.asList("ASC")));
        _indicesPinning.add(new Index("index_pinning_archived_address_number_network_not_connected", true, Arrays.asList("archived", "address_number", "network_not_connected"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoPinning = new TableInfo("pinning", _columnsPinning, _foreignKeysPinning, _indicesPinning);
        final TableInfo _existingPinning = TableInfo.read(_db, "pinning");
        if (!_infoPinning.equals(_existingPinning)) {
            return new RoomOpenHelper.ValidationResult(false, "pinning(br.com.selteno.belnorel.Pinning).\n"
                    + " Expected:\n" + _infoPinning + "\n"
                    + " Found:\n" + _existingPinning);
        }
        // `bus_stop` expects `request` as its only nullable column, as its DDL declares.
        final HashMap<String, Column> _columnsBusStop = new HashMap<String, Column>(10);
        _columnsBusStop.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsBusStop.put("address_number", new Column("address_number", "TEXT", true, 0, null, 1));
        _columnsBusStop.put("archived", new Column("archived", "INTEGER", true, 0, null, 1));
        _columnsBusStop.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsBusStop.put("address_data", new Column("address_data", "TEXT", true, 0, null, 1));
        _columnsBusStop.put("ads_channel", new Column("ads_channel", "TEXT", true, 0, null, 1));
        _columnsBusStop.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsBusStop.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsBusStop.put("battery", new Column("battery", "INTEGER", true, 0, null, 1));
        _columnsBusStop.put("request", new Column("request", "TEXT", false, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysBusStop = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesBusStop = new HashSet<Index>(4);
        _indicesBusStop.add(new Index("index_bus_stop_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesBusStop.add(new Index("index_bus_stop_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        _indicesBusStop.add(new Index("index_bus_stop_activity", false, Arrays.asList("activity"), Arrays.asList("ASC")));
        _indicesBusStop.add(new Index("index_bus_stop_archived_address_number_address_data_ads_channel_request", true, Arrays.asList("archived", "address_number", "address_data", "ads_channel", "request"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoBusStop = new TableInfo("bus_stop", _columnsBusStop, _foreignKeysBusStop, _indicesBusStop);
        final TableInfo _existingBusStop = TableInfo.read(_db, "bus_stop");
        if (!_infoBusStop.equals(_existingBusStop)) {
            return new RoomOpenHelper.ValidationResult(false, "bus_stop(br.com.selteno.belnorel.BusStop).\n"
                    + " Expected:\n" + _infoBusStop + "\n"
                    + " Found:\n" + _existingBusStop);
        }
        // `appliance` checks only the shared column set and its four indexes.
        final HashMap<String, Column> _columnsAppliance = new HashMap<String, Column>(7);
        _columnsAppliance.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsAppliance.put("address_number", new Column("address_number", "TEXT", true, 0, null, 1));
        _columnsAppliance.put("archived", new Column("archived", "INTEGER", true, 0, null, 1));
        _columnsAppliance.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsAppliance.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsAppliance.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsAppliance.put("battery", new Column("battery", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysAppliance = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesAppliance = new HashSet<Index>(4);
        _indicesAppliance.add(new Index("index_appliance_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesAppliance.add(new Index("index_appliance_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        _indicesAppliance.add(new Index("index_appliance_activity", false, Arrays.asList("activity"), Arrays.asList("ASC")));
        _indicesAppliance.add(new Index("index_appliance_archived_address_number", true, Arrays.asList("archived", "address_number"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAppliance = new TableInfo("appliance", _columnsAppliance, _foreignKeysAppliance, _indicesAppliance);
        final TableInfo _existingAppliance = TableInfo.read(_db, "appliance");
        if (!_infoAppliance.equals(_existingAppliance)) {
            return new RoomOpenHelper.ValidationResult(false, "appliance(br.com.selteno.belnorel.Appliance).\n"
                    + " Expected:\n" + _infoAppliance + "\n"
                    + " Found:\n" + _existingAppliance);
        }
        // `notifier` expects `line` and `curl` nullable and the rest NOT NULL.
        final HashMap<String, Column> _columnsNotifier = new HashMap<String, Column>(7);
        _columnsNotifier.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsNotifier.put("br", new Column("br", "INTEGER", true, 0, null, 1));
        _columnsNotifier.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsNotifier.put("address_city_user_tag", new Column("address_city_user_tag", "INTEGER", true, 0, null, 1));
        _columnsNotifier.put("line", new Column("line", "TEXT", false, 0, null, 1));
        _columnsNotifier.put("curl", new Column("curl", "TEXT", false, 0, null, 1));
        _columnsNotifier.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysNotifier = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesNotifier = new HashSet<Index>(3);
        _indicesNotifier.add(new Index("index_notifier_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesNotifier.add(new Index("index_notifier_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        // Unique flag true, matching the UNIQUE `index_notifier_activity` created earlier. If the
        // two disagree, every open fails validation.
        _indicesNotifier.add(new Index("index_notifier_activity", true, Arrays.asList("activity"), Arrays.asList("ASC")));
        final TableInfo _infoNotifier = new TableInfo("notifier", _columnsNotifier, _foreignKeysNotifier, _indicesNotifier);
        final TableInfo _existingNotifier = TableInfo.read(_db, "notifier");
        if (!_infoNotifier.equals(_existingNotifier)) {
            return new RoomOpenHelper.ValidationResult(false, "notifier(br.com.selteno.belnorel.Notifier).\n"
                    + " Expected:\n" + _infoNotifier + "\n"
                    + " Found:\n" + _existingNotifier);
        }
        // `bank_account` expects eight columns with `retry_abt_approx` among the three key columns
        // of its unique index.
        final HashMap<String, Column> _columnsBankAccount = new HashMap<String, Column>(8);
        _columnsBankAccount.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsBankAccount.put("retry_abt_approx", new Column("retry_abt_approx", "INTEGER", true, 0, null, 1));
        _columnsBankAccount.put("address_number", new Column("address_number", "TEXT", true, 0, null, 1));
        _columnsBankAccount.put("archived", new Column("archived", "INTEGER", true, 0, null, 1));
        _columnsBankAccount.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsBankAccount.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsBankAccount.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsBankAccount.put("battery", new Column("battery", "INTEGER", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysBankAccount = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesBankAccount = new HashSet<Index>(4);
        _indicesBankAccount.add(new Index("index_bank_account_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesBankAccount.add(new Index("index_bank_account_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        _indicesBankAccount.add(new Index("index_bank_account_activity", false, Arrays.asList("activity"), Arrays.asList("ASC")));
        _indicesBankAccount.add(new Index("index_bank_account_archived_retry_abt_approx_address_number", true, Arrays.asList("archived", "retry_abt_approx", "address_number"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoBankAccount = new TableInfo("bank_account", _columnsBankAccount, _foreignKeysBankAccount, _indicesBankAccount);
        final TableInfo _existingBankAccount = TableInfo.read(_db, "bank_account");
        if (!_infoBankAccount.equals(_existingBankAccount)) {
            return new RoomOpenHelper.ValidationResult(false, "bank_account(br.com.selteno.belnorel.BankAccount).\n"
                    + " Expected:\n" + _infoBankAccount + "\n"
                    + " Found:\n" + _existingBankAccount);
        }
        // The largest table: 89 expected columns, one per column in the `deliver` DDL. Only the
        // seven nullable ones carry notNull false, and only REAL columns such as
        // `bus_stationcancel_trip` use type "REAL".
        final HashMap<String, Column> _columnsDeliver = new HashMap<String, Column>(89);
        _columnsDeliver.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsDeliver.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsDeliver.put("malwarebroadcast", new Column("malwarebroadcast", "TEXT", true, 0, null, 1));
        _columnsDeliver.put("malwareshow_progress", new Column("malwareshow_progress", "TEXT", true, 0, null, 1));
        _columnsDeliver.put("contentorigin_stop_id", new Column("contentorigin_stop_id", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("map_statesorigin_stop_id", new Column("map_statesorigin_stop_id", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("map_statesaddress_complement_tag", new Column("map_statesaddress_complement_tag", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("map_statesfrom", new Column("map_statesfrom", "TEXT", false, 0, null, 1));
        _columnsDeliver.put("map_statesfirst_name", new Column("map_statesfirst_name", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("taborigin_stop_id", new Column("taborigin_stop_id", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("tabbalance", new Column("tabbalance", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("tabbus_station_id", new Column("tabbus_station_id", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("tabconstants", new Column("tabconstants", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("tabcreated", new Column("tabcreated", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("tabexternal_step", new Column("tabexternal_step", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("tabfull", new Column("tabfull", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("tablogin", new Column("tablogin", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("tabmap_poi_info_menu_title", new Column("tabmap_poi_info_menu_title", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("tabsend_push_timestamp", new Column("tabsend_push_timestamp", "TEXT", true, 0, null, 1));
        _columnsDeliver.put("tabappId", new Column("tabappId", "TEXT", true, 0, null, 1));
        _columnsDeliver.put("bus_stationorigin_stop_id", new Column("bus_stationorigin_stop_id", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationfirst_name", new Column("bus_stationfirst_name", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationaddress_street_name_tag", new Column("bus_stationaddress_street_name_tag", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationaddress_district", new Column("bus_stationaddress_district", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationandroid", new Column("bus_stationandroid", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationbody", new Column("bus_stationbody", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationcancel_trip", new Column("bus_stationcancel_trip", "REAL", true, 0, null, 1));
        _columnsDeliver.put("bus_stationcity_boundary", new Column("bus_stationcity_boundary", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationelectron", new Column("bus_stationelectron", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationevent", new Column("bus_stationevent", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationfrequency", new Column("bus_stationfrequency", "INTEGER", false, 0, null, 1));
        _columnsDeliver.put("bus_stationgallery", new Column("bus_stationgallery", "INTEGER", false, 0, null, 1));
        _columnsDeliver.put("bus_stationlive", new Column("bus_stationlive", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationmanager", new Column("bus_stationmanager", "REAL", true, 0, null, 1));
        _columnsDeliver.put("bus_stationmnemonic", new Column("bus_stationmnemonic", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationnext_prediction_age", new Column("bus_stationnext_prediction_age", "REAL", true, 0, null, 1));
        _columnsDeliver.put("bus_stationopen", new Column("bus_stationopen", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationproductivity_br", new Column("bus_stationproductivity_br", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationsim", new Column("bus_stationsim", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationmultiple", new Column("bus_stationmultiple", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationplacement", new Column("bus_stationplacement", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationsubscription", new Column("bus_stationsubscription", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_stationtext_status_predict", new Column("bus_stationtext_status_predict", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresorigin_stop_id", new Column("featuresorigin_stop_id", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresaddress", new Column("featuresaddress", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresaddress_street_number_tag", new Column("featuresaddress_street_number_tag", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresamount", new Column("featuresamount", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresapp", new Column("featuresapp", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresbus_schedule", new Column("featuresbus_schedule", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featurescalamity", new Column("featurescalamity", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featurescampaign_banner_click_", new Column("featurescampaign_banner_click_", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresconfirm", new Column("featuresconfirm", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresconnectivity", new Column("featuresconnectivity", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresdestination", new Column("featuresdestination", "REAL", true, 0, null, 1));
        _columnsDeliver.put("featuresend", new Column("featuresend", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("featuresfavorite", new Column("featuresfavorite", "TEXT", true, 0, null, 1));
        _columnsDeliver.put("featureslocal", new Column("featureslocal", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("interceptorigin_stop_id", new Column("interceptorigin_stop_id", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("interceptadvisor", new Column("interceptadvisor", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("interceptavailability", new Column("interceptavailability", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("interceptbased", new Column("interceptbased", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("interceptbattery_status", new Column("interceptbattery_status", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("interceptblocked", new Column("interceptblocked", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("interceptbundled", new Column("interceptbundled", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("queueorigin_stop_id", new Column("queueorigin_stop_id", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("queuebackground", new Column("queuebackground", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("queuebus", new Column("queuebus", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_revieworigin_stop_id", new Column("bus_station_revieworigin_stop_id", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewpayment_gateway", new Column("bus_station_reviewpayment_gateway", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewpending", new Column("bus_station_reviewpending", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewapplication", new Column("bus_station_reviewapplication", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewattachment_data", new Column("bus_station_reviewattachment_data", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewbus_numb", new Column("bus_station_reviewbus_numb", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewfavorite_key", new Column("bus_station_reviewfavorite_key", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewfields", new Column("bus_station_reviewfields", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewinput_method", new Column("bus_station_reviewinput_method", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewmenu_key", new Column("bus_station_reviewmenu_key", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewnegative", new Column("bus_station_reviewnegative", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewnome", new Column("bus_station_reviewnome", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewon", new Column("bus_station_reviewon", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewprod", new Column("bus_station_reviewprod", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewreview_numb", new Column("bus_station_reviewreview_numb", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewseparator", new Column("bus_station_reviewseparator", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("bus_station_reviewshowed", new Column("bus_station_reviewshowed", "INTEGER", true, 0, null, 1));
        _columnsDeliver.put("beachesorigin_stop_id", new Column("beachesorigin_stop_id", "INTEGER", false, 0, null, 1));
        _columnsDeliver.put("beachesreviews", new Column("beachesreviews", "TEXT", false, 0, null, 1));
        _columnsDeliver.put("beachesrural", new Column("beachesrural", "TEXT", false, 0, null, 1));
        _columnsDeliver.put("beacheswifi", new Column("beacheswifi", "TEXT", false, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysDeliver = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesDeliver = new HashSet<Index>(1);
        // The single expected index for `deliver`. Adding any other index to its DDL requires an
        // entry here, and the set capacity is only a hint.
        _indicesDeliver.add(new Index("index_deliver_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        final TableInfo _infoDeliver = new TableInfo("deliver", _columnsDeliver, _foreignKeysDeliver, _indicesDeliver);
        final TableInfo _existingDeliver = TableInfo.read(_db, "deliver");
        if (!_infoDeliver.equals(_existingDeliver)) {
            return new RoomOpenHelper.ValidationResult(false, "deliver(br.com.selteno.belnorel.Deliver).\n"
                    + " Expected:\n" + _infoDeliver + "\n"
                    + " Found:\n" + _existingDeliver);
        }
        // `assistant` expects the shared column set plus `adults` as TEXT NOT NULL.
        final HashMap<String, Column> _columnsAssistant = new HashMap<String, Column>(8);
        _columnsAssistant.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsAssistant.put("address_number", new Column("address_number", "TEXT", true, 0, null, 1));
        _columnsAssistant.put("archived", new Column("archived", "INTEGER", true, 0, null, 1));
        _columnsAssistant.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsAssistant.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        _columnsAssistant.put("arrival_prediction_avg", new Column("arrival_prediction_avg", "INTEGER", true, 0, null, 1));
        _columnsAssistant.put("battery", new Column("battery", "INTEGER", true, 0, null, 1));
        _columnsAssistant.put("adults", new Column("adults", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysAssistant = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesAssistant = new HashSet<Index>(4);
        _indicesAssistant.add(new Index("index_assistant_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesAssistant.add(new Index("index_assistant_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        _indicesAssistant.add(new Index("index_assistant_activity", false, Arrays.asList("activity"), Arrays.asList("ASC")));
        _indicesAssistant.add(new Index("index_assistant_archived_address_number", true, Arrays.asList("archived", "address_number"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAssistant = new TableInfo("assistant", _columnsAssistant, _foreignKeysAssistant, _indicesAssistant);
        final TableInfo _existingAssistant = TableInfo.read(_db, "assistant");
        if (!_infoAssistant.equals(_existingAssistant)) {
            return new RoomOpenHelper.ValidationResult(false, "assistant(br.com.selteno.belnorel.Assistant).\n"
                    + " Expected:\n" + _infoAssistant + "\n"
                    + " Found:\n" + _existingAssistant);
        }
        // `picture` expects six columns, all NOT NULL.
        final HashMap<String, Column> _columnsPicture = new HashMap<String, Column>(6);
        _columnsPicture.put("accuracy", new Column("accuracy", "INTEGER", true, 1, null, 1));
        _columnsPicture.put("bus_stop_end", new Column("bus_stop_end", "INTEGER", true, 0, null, 1));
        _columnsPicture.put("notification", new Column("notification", "TEXT", true, 0, null, 1));
        _columnsPicture.put("behavior", new Column("behavior", "INTEGER", true, 0, null, 1));
        _columnsPicture.put("activity", new Column("activity", "INTEGER", true, 0, null, 1));
        _columnsPicture.put("address_complement", new Column("address_complement", "TEXT", true, 0, null, 1));
        final HashSet<ForeignKey> _foreignKeysPicture = new HashSet<ForeignKey>(0);
        final HashSet<Index> _indicesPicture = new HashSet<Index>(3);
        _indicesPicture.add(new Index("index_picture_accuracy", false, Arrays.asList("accuracy"), Arrays.asList("ASC")));
        _indicesPicture.add(new Index("index_picture_address_complement", false, Arrays.asList("address_complement"), Arrays.asList("ASC")));
        // Unique on `activity` alone, matching `CREATE UNIQUE INDEX` for `picture`.
        _indicesPicture.add(new Index("index_picture_activity", true, Arrays.asList("activity"), Arrays.asList("ASC")));
        final TableInfo _infoPicture = new TableInfo("picture", _columnsPicture, _foreignKeysPicture, _indicesPicture);
        final TableInfo _existingPicture = TableInfo.read(_db, "picture");
        if (!_infoPicture.equals(_existingPicture)) {
            return new RoomOpenHelper.ValidationResult(false, "picture(br.com.selteno.belnorel.Picture).\n"
                    + " Expected:\n" + _infoPicture + "\n"
                    + " Found:\n" + _existingPicture);
        }
        // Reached only when all fifteen tables matched. The null message signals that there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
