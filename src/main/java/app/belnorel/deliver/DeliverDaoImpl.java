/*
 * Reads and writes rows of the deliver table through Room's RoomDatabase, turning each row into a
 * Deliver built from three plain columns and nine nested objects. Inserts, updates and deletes go
 * through adapter and statement objects held in final fields. Every method here that writes runs
 * its statement between beginTransaction() and endTransaction(), and marks the transaction
 * successful only when that statement returns. The three row readers, getWithLimit, getById and
 * getClosestTo, each run one SQL query, look up all 89 column indexes by name, and build a nested
 * object only when at least one of its columns is non-null. The wrappers getByKey,
 * getClosestForKey, loadWithLimit and loadForKey hand off to these readers or to the base class
 * inside their own transaction.
 */
package app.belnorel.deliver;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.AbstractRecord;
import app.database.lookup.LookupDaoBase;
import app.location3.Profile;
import app.permissions.Trip;
import app.settings.BooleanFlag;
import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import entity.Deliver;

import l3.EntityBase;

import config.CommaConfig;

import schedule.Metrics;
import schedule.Schedule;

import notice.Notice;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.hash.StringPair;
import sync.SyncConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the LookupDaoBase operations for Deliver rows. The methods that take a record
 * (insert, insertOrReplace, update) cast it to Deliver first, so passing any other subclass fails
 * with ClassCastException before the database is touched.
 */
public final class DeliverDaoImpl extends LookupDaoBase {
    /**
     * The database behind every query and transaction in this class. The constructor passes the
     * same object to each adapter and query object, so they and this class all work against one
     * database.
     */
    public final RoomDatabase database;

    /**
     * Used by insert and insertAll. insert returns insertAndReturnId's long unchanged, and
     * insertAll returns insertAndReturnIdsList's list unchanged.
     */
    public final DeliverInsertAdapter insertAdapter;

    /**
     * Used only by insertOrReplace. The two insert paths use separate adapters: insertOrReplace
     * writes through this one, while insert and insertAll write through insertAdapter.
     */
    public final DeliverInsertionAdapter upsertAdapter;

    /**
     * Used only by update. The number its handle call reports becomes update's return value.
     */
    public final DeliverUpdateAdapter updateAdapter;

    /**
     * A reusable statement that deleteById takes with acquire() and hands back with release().
     * Because this one object is shared by every deleteById call, each acquire must be matched by
     * a release on every exit path.
     */
    public final DeleteByActivityLessThanQuery deleteStatement;

    /**
     * Builds each adapter and query object against the same __db. The fields are final, so Java
     * requires each stored one to be assigned here exactly once, before any DAO method can run.
     */
    public DeliverDaoImpl(final BelnorelDb_Impl __db) {
        this.database = __db;
        this.insertAdapter = new DeliverInsertAdapter(__db);
        this.upsertAdapter = new DeliverInsertionAdapter(__db);
        new DeliverDeletionAdapter(__db);
        this.updateAdapter = new DeliverUpdateAdapter(__db);
        new DeleteByAccuracyQuery(__db);
        new DeleteByAddressComplementQuery(__db);
        this.deleteStatement = new DeleteByActivityLessThanQuery(__db);
        new DeleteByActivityInQuery(__db);
        new DeleteDeliverQuery(__db);
    }

    /**
     * Deletes through the shared deleteStatement, with id bound to its only parameter. It returns
     * the row count from executeUpdateDelete(), so 0 means no row was removed.
     */
    @Override
    public final int deleteById(final long id) {
        // This check runs before the statement is acquired. A call from a suspending transaction
        // therefore fails while there is still nothing to hand back.
        database.assertNotSuspendingTransaction();
        // The statement is taken and bound before beginTransaction(), so only the execution sits between beginTransaction() and
        // setTransactionSuccessful(). It must be handed back in finally on every path.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        // Bind indexes start at 1, not 0, so the single parameter goes to index 1.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
            // Runs after beginTransaction() and before setTransactionSuccessful(). An exception here skips setTransactionSuccessful() and the return, but both
            // finally calls still run.
            final int _result = _stmt.executeUpdateDelete();
            // setTransactionSuccessful() comes after the count is read, so it is reached only when the delete finished
            // without throwing.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction() runs on success and on failure, and always before the statement is handed back
            // below.
            database.endTransaction();
            // The statement is passed back after endTransaction() on both paths, so a delete that throws does
            // not skip this step.
            deleteStatement.release(_stmt);
        }
    }

    /**
     * Returns up to limit rows of deliver as Deliver objects, in the order SQLite yields them,
     * since the query has no ORDER BY. Example: with 5 rows stored, limit 3 gives a list of 3,
     * limit 10 gives all 5, and limit 0 gives an empty list.
     */
    @Override
    public final List getWithLimit(final int limit) {
        final String _sql = "SELECT * FROM deliver LIMIT ?";
        // acquire(_sql, 1) reserves room for one bound argument, matching the single ? in the
        // query. The finally block hands the query object back with release() whether mapping
        // succeeds or throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        // Checked after binding but before the query runs, so no cursor exists yet if the check
        // fails.
        database.assertNotSuspendingTransaction();
        // false asks DBUtil.query not to copy the result into memory first, so rows are read from
        // the live cursor. null supplies no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        // Everything that reads from the cursor sits in this try, so the finally block closes it
        // even if a column lookup or a row's mapping throws.
        try {
            // Each index is resolved by exact column name once, before any row is read, so the
            // loop reuses fixed ints. If a named column is absent from the result,
            // getColumnIndexOrThrow throws here and no Deliver is built.
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            // The two columns of the StringPair group come first among the nested groups; their
            // order of lookup does not matter, but each name must match the table exactly.
            final int _cursorIndexOfMalwarebroadcast = CursorUtil.getColumnIndexOrThrow(_cursor, "malwarebroadcast");
            final int _cursorIndexOfMalwareshowProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "malwareshow_progress");
            // A one-column group: contentorigin_stop_id alone decides whether the Deliver gets a
            // BooleanFlag.
            final int _cursorIndexOfCharactersoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentorigin_stop_id");
            // Prefix map_states: the four columns that make up Schedule.
            final int _cursorIndexOfChildsoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesorigin_stop_id");
            final int _cursorIndexOfChildsaddressComplementTag = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesaddress_complement_tag");
            final int _cursorIndexOfChildsfrom = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesfrom");
            final int _cursorIndexOfChildsfirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesfirst_name");
            // Prefix tab: the eleven columns that make up Trip. tabappId keeps its camel-case
            // spelling, and the lookup needs that exact name.
            final int _cursorIndexOfContextsoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "taborigin_stop_id");
            final int _cursorIndexOfContextsbalance = CursorUtil.getColumnIndexOrThrow(_cursor, "tabbalance");
            final int _cursorIndexOfContextsbusStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabbus_station_id");
            final int _cursorIndexOfContextsconstants = CursorUtil.getColumnIndexOrThrow(_cursor, "tabconstants");
            final int _cursorIndexOfContextscreated = CursorUtil.getColumnIndexOrThrow(_cursor, "tabcreated");
            final int _cursorIndexOfContextsexternalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "tabexternal_step");
            final int _cursorIndexOfContextsfull = CursorUtil.getColumnIndexOrThrow(_cursor, "tabfull");
            final int _cursorIndexOfContextslogin = CursorUtil.getColumnIndexOrThrow(_cursor, "tablogin");
            final int _cursorIndexOfContextsmapPoiInfoMenuTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tabmap_poi_info_menu_title");
            final int _cursorIndexOfContextssendPushTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "tabsend_push_timestamp");
            final int _cursorIndexOfContextsappId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabappId");
            // Prefix bus_station: the 23 columns that make up Metrics. Names like
            // bus_stationorigin_stop_id and bus_station_revieworigin_stop_id share a leading
            // bus_station, but exact-name lookup keeps them apart.
            final int _cursorIndexOfDeploymentoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationorigin_stop_id");
            final int _cursorIndexOfDeploymentfirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationfirst_name");
            final int _cursorIndexOfDeploymentaddressStreetNameTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationaddress_street_name_tag");
            final int _cursorIndexOfDeploymentaddressDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationaddress_district");
            final int _cursorIndexOfDeploymentandroid = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationandroid");
            final int _cursorIndexOfDeploymentbody = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationbody");
            final int _cursorIndexOfDeploymentcancelTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationcancel_trip");
            final int _cursorIndexOfDeploymentcityBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationcity_boundary");
            final int _cursorIndexOfDeploymentelectron = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationelectron");
            final int _cursorIndexOfDeploymentevent = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationevent");
            final int _cursorIndexOfDeploymentfrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationfrequency");
            final int _cursorIndexOfDeploymentgallery = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationgallery");
            final int _cursorIndexOfDeploymentlive = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationlive");
            final int _cursorIndexOfDeploymentmanager = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationmanager");
            final int _cursorIndexOfDeploymentmnemonic = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationmnemonic");
            final int _cursorIndexOfDeploymentnextPredictionAge = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationnext_prediction_age");
            final int _cursorIndexOfDeploymentopen = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationopen");
            final int _cursorIndexOfDeploymentproductivityBr = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationproductivity_br");
            final int _cursorIndexOfDeploymentsim = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationsim");
            final int _cursorIndexOfDeploymentmultiple = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationmultiple");
            final int _cursorIndexOfDeploymentplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationplacement");
            final int _cursorIndexOfDeploymentsubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationsubscription");
            final int _cursorIndexOfDeploymenttextStatusPredict = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationtext_status_predict");
            // Prefix features: the 14 columns that make up CommaConfig.
            final int _cursorIndexOfStudyoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresorigin_stop_id");
            final int _cursorIndexOfStudyaddress = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresaddress");
            final int _cursorIndexOfStudyaddressStreetNumberTag = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresaddress_street_number_tag");
            final int _cursorIndexOfStudyamount = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresamount");
            final int _cursorIndexOfStudyapp = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresapp");
            final int _cursorIndexOfStudybusSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresbus_schedule");
            final int _cursorIndexOfStudycalamity = CursorUtil.getColumnIndexOrThrow(_cursor, "featurescalamity");
            // This name ends in an underscore, featurescampaign_banner_click_, and the lookup
            // succeeds only with that trailing underscore in place.
            final int _cursorIndexOfStudycampaignBannerClick = CursorUtil.getColumnIndexOrThrow(_cursor, "featurescampaign_banner_click_");
            final int _cursorIndexOfStudyconfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresconfirm");
            final int _cursorIndexOfStudyconnectivity = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresconnectivity");
            final int _cursorIndexOfStudydestination = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresdestination");
            final int _cursorIndexOfStudyend = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresend");
            final int _cursorIndexOfStudyfavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresfavorite");
            final int _cursorIndexOfStudylocal = CursorUtil.getColumnIndexOrThrow(_cursor, "featureslocal");
            // Prefix intercept: the seven columns that make up sync.SyncConfig.
            final int _cursorIndexOfEntryoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptorigin_stop_id");
            final int _cursorIndexOfEntryadvisor = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptadvisor");
            final int _cursorIndexOfEntryavailability = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptavailability");
            final int _cursorIndexOfEntrybased = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptbased");
            final int _cursorIndexOfEntrybatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptbattery_status");
            final int _cursorIndexOfEntryblocked = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptblocked");
            final int _cursorIndexOfEntrybundled = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptbundled");
            // Prefix queue: the three columns that make up app.settings.SyncConfig.
            final int _cursorIndexOfEventoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "queueorigin_stop_id");
            final int _cursorIndexOfEventbackground = CursorUtil.getColumnIndexOrThrow(_cursor, "queuebackground");
            final int _cursorIndexOfEventbus = CursorUtil.getColumnIndexOrThrow(_cursor, "queuebus");
            // Prefix bus_station_review: the 17 columns that make up Profile.
            final int _cursorIndexOfHistoryoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_revieworigin_stop_id");
            final int _cursorIndexOfHistorypaymentGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewpayment_gateway");
            final int _cursorIndexOfHistorypending = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewpending");
            final int _cursorIndexOfHistoryapplication = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewapplication");
            final int _cursorIndexOfHistoryattachmentData = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewattachment_data");
            final int _cursorIndexOfHistorybusNumb = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewbus_numb");
            final int _cursorIndexOfHistoryfavoriteKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewfavorite_key");
            final int _cursorIndexOfHistoryfields = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewfields");
            final int _cursorIndexOfHistoryinputMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewinput_method");
            final int _cursorIndexOfHistorymenuKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewmenu_key");
            final int _cursorIndexOfHistorynegative = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewnegative");
            final int _cursorIndexOfHistorynome = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewnome");
            final int _cursorIndexOfHistoryon = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewon");
            final int _cursorIndexOfHistoryprod = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewprod");
            final int _cursorIndexOfHistoryreviewNumb = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewreview_numb");
            final int _cursorIndexOfHistoryseparator = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewseparator");
            final int _cursorIndexOfHistoryshowed = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewshowed");
            // Prefix beaches: the four columns that make up Notice.
            final int _cursorIndexOfCaptureoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "beachesorigin_stop_id");
            final int _cursorIndexOfCapturereviews = CursorUtil.getColumnIndexOrThrow(_cursor, "beachesreviews");
            final int _cursorIndexOfCapturerural = CursorUtil.getColumnIndexOrThrow(_cursor, "beachesrural");
            final int _cursorIndexOfCapturewifi = CursorUtil.getColumnIndexOrThrow(_cursor, "beacheswifi");
            // Sized from getCount() before the loop. With LIMIT in the query this is never more
            // than limit rows, so the list does not need to grow while it is filled.
            final List _result = new ArrayList(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext() lands on row one
            // and the loop stops after the last. Each row adds exactly one Deliver, in cursor
            // order.
            while (_cursor.moveToNext()) {
                final Deliver _item;
                final long _tmpAccuracy;
                // accuracy and activity are read with getLong and no null check, so they are
                // treated as always present. deleteByIds and getById match on accuracy, and
                // getClosestTo measures distance on activity.
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                // A NULL address_complement stays null in the Deliver; it is not turned into an
                // empty string.
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                // an embedded object stays null only when all of its columns are null
                final StringPair _tmpCharacters;
                // Example: malwarebroadcast NULL with malwareshow_progress set gives a StringPair
                // whose first value is null. Both NULL gives no StringPair at all.
                if (_cursor.isNull(_cursorIndexOfMalwarebroadcast) && _cursor.isNull(_cursorIndexOfMalwareshowProgress)) {
                    _tmpCharacters = null;
                } else {
                    final String _tmpMalwarebroadcast;
                    if (_cursor.isNull(_cursorIndexOfMalwarebroadcast)) {
                        _tmpMalwarebroadcast = null;
                    } else {
                        _tmpMalwarebroadcast = _cursor.getString(_cursorIndexOfMalwarebroadcast);
                    }
                    final String _tmpMalwareshowProgress;
                    if (_cursor.isNull(_cursorIndexOfMalwareshowProgress)) {
                        _tmpMalwareshowProgress = null;
                    } else {
                        _tmpMalwareshowProgress = _cursor.getString(_cursorIndexOfMalwareshowProgress);
                    }
                    // The constructor takes malwarebroadcast first and malwareshow_progress
                    // second; swapping them would silently exchange the two strings.
                    _tmpCharacters = new StringPair(_tmpMalwarebroadcast, _tmpMalwareshowProgress);
                }
                final BooleanFlag _tmpContent;
                // This test is written as !isNull, the reverse of the other groups, but the effect
                // is the same: NULL gives a null BooleanFlag, and any stored value gives an
                // object.
                if (!_cursor.isNull(_cursorIndexOfCharactersoriginStopId)) {
                    final boolean _tmpStopId;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfCharactersoriginStopId);
                    // Any non-zero int counts as true. Stored 1 or 5 give true; only 0 gives
                    // false.
                    _tmpStopId = _tmp != 0;
                    _tmpContent = new BooleanFlag(_tmpStopId);
                } else {
                    _tmpContent = null;
                }
                final Schedule _tmpChilds;
                // The Schedule is built when any one of its four columns is non-null. Inside this
                // branch only map_statesfrom gets its own null check.
                if (_cursor.isNull(_cursorIndexOfChildsoriginStopId) && _cursor.isNull(_cursorIndexOfChildsaddressComplementTag) && _cursor.isNull(_cursorIndexOfChildsfrom) && _cursor.isNull(_cursorIndexOfChildsfirstName)) {
                    _tmpChilds = null;
                } else {
                    final boolean _tmpOriginStopId;
                    final int _tmp_1;
                    // map_statesorigin_stop_id is stored as an integer and becomes a boolean by
                    // comparing with 0, like every other origin_stop_id column in these groups.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfChildsoriginStopId);
                    _tmpOriginStopId = _tmp_1 != 0;
                    final int _tmpAddressComplementTag;
                    // Read as a primitive int with no isNull check. If only map_statesfrom is set,
                    // this and map_statesfirst_name come through as whatever the cursor gives for
                    // NULL.
                    _tmpAddressComplementTag = _cursor.getInt(_cursorIndexOfChildsaddressComplementTag);
                    final String _tmpFrom;
                    if (_cursor.isNull(_cursorIndexOfChildsfrom)) {
                        _tmpFrom = null;
                    } else {
                        _tmpFrom = _cursor.getString(_cursorIndexOfChildsfrom);
                    }
                    final long _tmpFirstName;
                    _tmpFirstName = _cursor.getLong(_cursorIndexOfChildsfirstName);
                    // Arguments follow Schedule's constructor order: boolean, int, String, long.
                    _tmpChilds = new Schedule(_tmpOriginStopId, _tmpAddressComplementTag, _tmpFrom, _tmpFirstName);
                }
                final Trip _tmpContexts;
                // A Trip is built if any of its eleven tab columns is non-null. Example: a row
                // where only tabappId holds a value still gets a Trip, with its nine numeric
                // fields read straight from the cursor.
                if (_cursor.isNull(_cursorIndexOfContextsoriginStopId) && _cursor.isNull(_cursorIndexOfContextsbalance) && _cursor.isNull(_cursorIndexOfContextsbusStationId) && _cursor.isNull(_cursorIndexOfContextsconstants) && _cursor.isNull(_cursorIndexOfContextscreated) && _cursor.isNull(_cursorIndexOfContextsexternalStep) && _cursor.isNull(_cursorIndexOfContextsfull) && _cursor.isNull(_cursorIndexOfContextslogin) && _cursor.isNull(_cursorIndexOfContextsmapPoiInfoMenuTitle) && _cursor.isNull(_cursorIndexOfContextssendPushTimestamp) && _cursor.isNull(_cursorIndexOfContextsappId)) {
                    _tmpContexts = null;
                } else {
                    final boolean _tmpOriginStopId_1;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfContextsoriginStopId);
                    // Same int-to-boolean rule as the other groups: only a stored 0 gives false.
                    _tmpOriginStopId_1 = _tmp_2 != 0;
                    final long _tmpBalance;
                    _tmpBalance = _cursor.getLong(_cursorIndexOfContextsbalance);
                    final long _tmpBusStationId;
                    _tmpBusStationId = _cursor.getLong(_cursorIndexOfContextsbusStationId);
                    final long _tmpConstants;
                    _tmpConstants = _cursor.getLong(_cursorIndexOfContextsconstants);
                    final int _tmpCreated;
                    // tabcreated and tabmap_poi_info_menu_title are read as int, and the other
                    // numeric tab columns as long, to match the parameter types of Trip's
                    // constructor.
                    _tmpCreated = _cursor.getInt(_cursorIndexOfContextscreated);
                    final long _tmpExternalStep;
                    _tmpExternalStep = _cursor.getLong(_cursorIndexOfContextsexternalStep);
                    final long _tmpFull;
                    _tmpFull = _cursor.getLong(_cursorIndexOfContextsfull);
                    final long _tmpLogin;
                    _tmpLogin = _cursor.getLong(_cursorIndexOfContextslogin);
                    final int _tmpMapPoiInfoMenuTitle;
                    _tmpMapPoiInfoMenuTitle = _cursor.getInt(_cursorIndexOfContextsmapPoiInfoMenuTitle);
                    final String _tmpSendPushTimestamp;
                    // tabsend_push_timestamp is kept as a String, not parsed into a number or a
                    // date, and may be null inside an otherwise filled Trip.
                    if (_cursor.isNull(_cursorIndexOfContextssendPushTimestamp)) {
                        _tmpSendPushTimestamp = null;
                    } else {
                        _tmpSendPushTimestamp = _cursor.getString(_cursorIndexOfContextssendPushTimestamp);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfContextsappId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfContextsappId);
                    }
                    // Eleven arguments, in the same order the tab indexes were looked up.
                    _tmpContexts = new Trip(_tmpOriginStopId_1, _tmpBalance, _tmpBusStationId, _tmpConstants, _tmpCreated, _tmpExternalStep, _tmpFull, _tmpLogin, _tmpMapPoiInfoMenuTitle, _tmpSendPushTimestamp, _tmpAppId);
                }
                final Metrics _tmpDeployment;
                // The largest group: the Metrics object is null only when all 23 bus_station
                // columns are NULL, so a single non-null column is enough to build one.
                if (_cursor.isNull(_cursorIndexOfDeploymentoriginStopId) && _cursor.isNull(_cursorIndexOfDeploymentfirstName) && _cursor.isNull(_cursorIndexOfDeploymentaddressStreetNameTag) && _cursor.isNull(_cursorIndexOfDeploymentaddressDistrict) && _cursor.isNull(_cursorIndexOfDeploymentandroid) && _cursor.isNull(_cursorIndexOfDeploymentbody) && _cursor.isNull(_cursorIndexOfDeploymentcancelTrip) && _cursor.isNull(_cursorIndexOfDeploymentcityBoundary) && _cursor.isNull(_cursorIndexOfDeploymentelectron) && _cursor.isNull(_cursorIndexOfDeploymentevent) && _cursor.isNull(_cursorIndexOfDeploymentfrequency) && _cursor.isNull(_cursorIndexOfDeploymentgallery) && _cursor.isNull(_cursorIndexOfDeploymentlive) && _cursor.isNull(_cursorIndexOfDeploymentmanager) && _cursor.isNull(_cursorIndexOfDeploymentmnemonic) && _cursor.isNull(_cursorIndexOfDeploymentnextPredictionAge) && _cursor.isNull(_cursorIndexOfDeploymentopen) && _cursor.isNull(_cursorIndexOfDeploymentproductivityBr) && _cursor.isNull(_cursorIndexOfDeploymentsim) && _cursor.isNull(_cursorIndexOfDeploymentmultiple) && _cursor.isNull(_cursorIndexOfDeploymentplacement) && _cursor.isNull(_cursorIndexOfDeploymentsubscription) && _cursor.isNull(_cursorIndexOfDeploymenttextStatusPredict)) {
                    _tmpDeployment = null;
                } else {
                    final boolean _tmpOriginStopId_2;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfDeploymentoriginStopId);
                    _tmpOriginStopId_2 = _tmp_3 != 0;
                    final long _tmpFirstName_1;
                    _tmpFirstName_1 = _cursor.getLong(_cursorIndexOfDeploymentfirstName);
                    final boolean _tmpAddressStreetNameTag;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfDeploymentaddressStreetNameTag);
                    // bus_stationaddress_street_name_tag is one of two bus_station columns, with
                    // bus_stationsim, turned into booleans here besides origin_stop_id.
                    _tmpAddressStreetNameTag = _tmp_4 != 0;
                    final long _tmpAddressDistrict;
                    _tmpAddressDistrict = _cursor.getLong(_cursorIndexOfDeploymentaddressDistrict);
                    final long _tmpAndroid;
                    _tmpAndroid = _cursor.getLong(_cursorIndexOfDeploymentandroid);
                    final long _tmpBody;
                    _tmpBody = _cursor.getLong(_cursorIndexOfDeploymentbody);
                    final float _tmpCancelTrip;
                    // bus_stationcancel_trip, bus_stationmanager and
                    // bus_stationnext_prediction_age are read as float. The rest are read as long
                    // or int, or as boolean through != 0.
                    _tmpCancelTrip = _cursor.getFloat(_cursorIndexOfDeploymentcancelTrip);
                    final int _tmpCityBoundary;
                    _tmpCityBoundary = _cursor.getInt(_cursorIndexOfDeploymentcityBoundary);
                    final long _tmpElectron;
                    _tmpElectron = _cursor.getLong(_cursorIndexOfDeploymentelectron);
                    final long _tmpEvent;
                    _tmpEvent = _cursor.getLong(_cursorIndexOfDeploymentevent);
                    final Integer _tmpFrequency;
                    // bus_stationfrequency and bus_stationgallery are the only bus_station columns
                    // read into boxed Integer and Long behind their own null check, so a NULL
                    // there stays null in Metrics instead of becoming a number.
                    if (_cursor.isNull(_cursorIndexOfDeploymentfrequency)) {
                        _tmpFrequency = null;
                    } else {
                        _tmpFrequency = _cursor.getInt(_cursorIndexOfDeploymentfrequency);
                    }
                    final Long _tmpGallery;
                    if (_cursor.isNull(_cursorIndexOfDeploymentgallery)) {
                        _tmpGallery = null;
                    } else {
                        _tmpGallery = _cursor.getLong(_cursorIndexOfDeploymentgallery);
                    }
                    final long _tmpLive;
                    _tmpLive = _cursor.getLong(_cursorIndexOfDeploymentlive);
                    final float _tmpManager;
                    _tmpManager = _cursor.getFloat(_cursorIndexOfDeploymentmanager);
                    final long _tmpMnemonic;
                    _tmpMnemonic = _cursor.getLong(_cursorIndexOfDeploymentmnemonic);
                    final float _tmpNextPredictionAge;
                    _tmpNextPredictionAge = _cursor.getFloat(_cursorIndexOfDeploymentnextPredictionAge);
                    final long _tmpOpen;
                    _tmpOpen = _cursor.getLong(_cursorIndexOfDeploymentopen);
                    final int _tmpProductivityBr;
                    _tmpProductivityBr = _cursor.getInt(_cursorIndexOfDeploymentproductivityBr);
                    final boolean _tmpSim;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDeploymentsim);
                    _tmpSim = _tmp_5 != 0;
                    final long _tmpMultiple;
                    _tmpMultiple = _cursor.getLong(_cursorIndexOfDeploymentmultiple);
                    final long _tmpPlacement;
                    _tmpPlacement = _cursor.getLong(_cursorIndexOfDeploymentplacement);
                    final int _tmpSubscription;
                    _tmpSubscription = _cursor.getInt(_cursorIndexOfDeploymentsubscription);
                    final long _tmpTextStatusPredict;
                    _tmpTextStatusPredict = _cursor.getLong(_cursorIndexOfDeploymenttextStatusPredict);
                    // Twenty-three arguments in lookup order. The boxed _tmpFrequency and
                    // _tmpGallery go in positions 11 and 12.
                    _tmpDeployment = new Metrics(_tmpOriginStopId_2, _tmpFirstName_1, _tmpAddressStreetNameTag, _tmpAddressDistrict, _tmpAndroid, _tmpBody, _tmpCancelTrip, _tmpCityBoundary, _tmpElectron, _tmpEvent, _tmpFrequency, _tmpGallery, _tmpLive, _tmpManager, _tmpMnemonic, _tmpNextPredictionAge, _tmpOpen, _tmpProductivityBr, _tmpSim, _tmpMultiple, _tmpPlacement, _tmpSubscription, _tmpTextStatusPredict);
                }
                final CommaConfig _tmpStudy;
                // CommaConfig needs every one of its 14 features columns to be NULL before it is
                // left null.
                if (_cursor.isNull(_cursorIndexOfStudyoriginStopId) && _cursor.isNull(_cursorIndexOfStudyaddress) && _cursor.isNull(_cursorIndexOfStudyaddressStreetNumberTag) && _cursor.isNull(_cursorIndexOfStudyamount) && _cursor.isNull(_cursorIndexOfStudyapp) && _cursor.isNull(_cursorIndexOfStudybusSchedule) && _cursor.isNull(_cursorIndexOfStudycalamity) && _cursor.isNull(_cursorIndexOfStudycampaignBannerClick) && _cursor.isNull(_cursorIndexOfStudyconfirm) && _cursor.isNull(_cursorIndexOfStudyconnectivity) && _cursor.isNull(_cursorIndexOfStudydestination) && _cursor.isNull(_cursorIndexOfStudyend) && _cursor.isNull(_cursorIndexOfStudyfavorite) && _cursor.isNull(_cursorIndexOfStudylocal)) {
                    _tmpStudy = null;
                } else {
                    final boolean _tmpOriginStopId_3;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStudyoriginStopId);
                    _tmpOriginStopId_3 = _tmp_6 != 0;
                    final boolean _tmpAddress;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfStudyaddress);
                    // featuresaddress and featuresamount are stored as integers but become
                    // booleans, so only a stored 0 reads as false.
                    _tmpAddress = _tmp_7 != 0;
                    final long _tmpAddressStreetNumberTag;
                    _tmpAddressStreetNumberTag = _cursor.getLong(_cursorIndexOfStudyaddressStreetNumberTag);
                    final boolean _tmpAmount;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfStudyamount);
                    _tmpAmount = _tmp_8 != 0;
                    final long _tmpApp;
                    _tmpApp = _cursor.getLong(_cursorIndexOfStudyapp);
                    final long _tmpBusSchedule;
                    _tmpBusSchedule = _cursor.getLong(_cursorIndexOfStudybusSchedule);
                    final long _tmpCalamity;
                    _tmpCalamity = _cursor.getLong(_cursorIndexOfStudycalamity);
                    final int _tmpCampaignBannerClick;
                    // featurescampaign_banner_click_ and featuresconnectivity are read as int,
                    // while featuresdestination is the only features column read as float.
                    _tmpCampaignBannerClick = _cursor.getInt(_cursorIndexOfStudycampaignBannerClick);
                    final long _tmpConfirm;
                    _tmpConfirm = _cursor.getLong(_cursorIndexOfStudyconfirm);
                    final int _tmpConnectivity;
                    _tmpConnectivity = _cursor.getInt(_cursorIndexOfStudyconnectivity);
                    final float _tmpDestination;
                    _tmpDestination = _cursor.getFloat(_cursorIndexOfStudydestination);
                    final long _tmpEnd;
                    _tmpEnd = _cursor.getLong(_cursorIndexOfStudyend);
                    final String _tmpFavorite;
                    // featuresfavorite is the only features column that can stay null inside a
                    // built CommaConfig.
                    if (_cursor.isNull(_cursorIndexOfStudyfavorite)) {
                        _tmpFavorite = null;
                    } else {
                        _tmpFavorite = _cursor.getString(_cursorIndexOfStudyfavorite);
                    }
                    final long _tmpLocal;
                    _tmpLocal = _cursor.getLong(_cursorIndexOfStudylocal);
                    // Fourteen arguments, in the same order the features indexes were looked up.
                    _tmpStudy = new CommaConfig(_tmpOriginStopId_3, _tmpAddress, _tmpAddressStreetNumberTag, _tmpAmount, _tmpApp, _tmpBusSchedule, _tmpCalamity, _tmpCampaignBannerClick, _tmpConfirm, _tmpConnectivity, _tmpDestination, _tmpEnd, _tmpFavorite, _tmpLocal);
                }
                // SyncConfig here is sync.SyncConfig from the imports. The next group writes
                // app.settings.SyncConfig out in full because Java cannot import two classes with
                // the same simple name.
                final SyncConfig _tmpEntry;
                if (_cursor.isNull(_cursorIndexOfEntryoriginStopId) && _cursor.isNull(_cursorIndexOfEntryadvisor) && _cursor.isNull(_cursorIndexOfEntryavailability) && _cursor.isNull(_cursorIndexOfEntrybased) && _cursor.isNull(_cursorIndexOfEntrybatteryStatus) && _cursor.isNull(_cursorIndexOfEntryblocked) && _cursor.isNull(_cursorIndexOfEntrybundled)) {
                    _tmpEntry = null;
                } else {
                    final boolean _tmpOriginStopId_4;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfEntryoriginStopId);
                    // Four of the seven intercept columns become booleans: origin_stop_id,
                    // availability, blocked and bundled.
                    _tmpOriginStopId_4 = _tmp_9 != 0;
                    final long _tmpAdvisor;
                    _tmpAdvisor = _cursor.getLong(_cursorIndexOfEntryadvisor);
                    final boolean _tmpAvailability;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfEntryavailability);
                    _tmpAvailability = _tmp_10 != 0;
                    final int _tmpBased;
                    _tmpBased = _cursor.getInt(_cursorIndexOfEntrybased);
                    final long _tmpBatteryStatus;
                    _tmpBatteryStatus = _cursor.getLong(_cursorIndexOfEntrybatteryStatus);
                    final boolean _tmpBlocked;
                    final int _tmp_11;
                    _tmp_11 = _cursor.getInt(_cursorIndexOfEntryblocked);
                    _tmpBlocked = _tmp_11 != 0;
                    final boolean _tmpBundled;
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfEntrybundled);
                    _tmpBundled = _tmp_12 != 0;
                    // Seven arguments; any intercept column that is NULL while a sibling is set
                    // reaches SyncConfig as the cursor's value for NULL.
                    _tmpEntry = new SyncConfig(_tmpOriginStopId_4, _tmpAdvisor, _tmpAvailability, _tmpBased, _tmpBatteryStatus, _tmpBlocked, _tmpBundled);
                }
                final app.settings.SyncConfig _tmpEvent_1;
                // The three queue columns; app.settings.SyncConfig is left null only when all
                // three are NULL.
                if (_cursor.isNull(_cursorIndexOfEventoriginStopId) && _cursor.isNull(_cursorIndexOfEventbackground) && _cursor.isNull(_cursorIndexOfEventbus)) {
                    _tmpEvent_1 = null;
                } else {
                    final boolean _tmpOriginStopId_5;
                    final int _tmp_13;
                    _tmp_13 = _cursor.getInt(_cursorIndexOfEventoriginStopId);
                    _tmpOriginStopId_5 = _tmp_13 != 0;
                    final long _tmpBackground;
                    _tmpBackground = _cursor.getLong(_cursorIndexOfEventbackground);
                    final long _tmpBus;
                    _tmpBus = _cursor.getLong(_cursorIndexOfEventbus);
                    // Built with the fully qualified name so it cannot be confused with the
                    // sync.SyncConfig built just above.
                    _tmpEvent_1 = new app.settings.SyncConfig(_tmpOriginStopId_5, _tmpBackground, _tmpBus);
                }
                final Profile _tmpHistory;
                // Profile is left null only when all 17 bus_station_review columns are NULL.
                if (_cursor.isNull(_cursorIndexOfHistoryoriginStopId) && _cursor.isNull(_cursorIndexOfHistorypaymentGateway) && _cursor.isNull(_cursorIndexOfHistorypending) && _cursor.isNull(_cursorIndexOfHistoryapplication) && _cursor.isNull(_cursorIndexOfHistoryattachmentData) && _cursor.isNull(_cursorIndexOfHistorybusNumb) && _cursor.isNull(_cursorIndexOfHistoryfavoriteKey) && _cursor.isNull(_cursorIndexOfHistoryfields) && _cursor.isNull(_cursorIndexOfHistoryinputMethod) && _cursor.isNull(_cursorIndexOfHistorymenuKey) && _cursor.isNull(_cursorIndexOfHistorynegative) && _cursor.isNull(_cursorIndexOfHistorynome) && _cursor.isNull(_cursorIndexOfHistoryon) && _cursor.isNull(_cursorIndexOfHistoryprod) && _cursor.isNull(_cursorIndexOfHistoryreviewNumb) && _cursor.isNull(_cursorIndexOfHistoryseparator) && _cursor.isNull(_cursorIndexOfHistoryshowed)) {
                    _tmpHistory = null;
                } else {
                    final boolean _tmpOriginStopId_6;
                    final int _tmp_14;
                    _tmp_14 = _cursor.getInt(_cursorIndexOfHistoryoriginStopId);
                    // Only origin_stop_id and pending become booleans in Profile; its other
                    // fifteen columns are read as long.
                    _tmpOriginStopId_6 = _tmp_14 != 0;
                    final long _tmpPaymentGateway;
                    _tmpPaymentGateway = _cursor.getLong(_cursorIndexOfHistorypaymentGateway);
                    final boolean _tmpPending;
                    final int _tmp_15;
                    _tmp_15 = _cursor.getInt(_cursorIndexOfHistorypending);
                    _tmpPending = _tmp_15 != 0;
                    final long _tmpApplication;
                    _tmpApplication = _cursor.getLong(_cursorIndexOfHistoryapplication);
                    final long _tmpAttachmentData;
                    _tmpAttachmentData = _cursor.getLong(_cursorIndexOfHistoryattachmentData);
                    final long _tmpBusNumb;
                    _tmpBusNumb = _cursor.getLong(_cursorIndexOfHistorybusNumb);
                    final long _tmpFavoriteKey;
                    _tmpFavoriteKey = _cursor.getLong(_cursorIndexOfHistoryfavoriteKey);
                    final long _tmpFields;
                    _tmpFields = _cursor.getLong(_cursorIndexOfHistoryfields);
                    final long _tmpInputMethod;
                    _tmpInputMethod = _cursor.getLong(_cursorIndexOfHistoryinputMethod);
                    final long _tmpMenuKey;
                    _tmpMenuKey = _cursor.getLong(_cursorIndexOfHistorymenuKey);
                    final long _tmpNegative;
                    _tmpNegative = _cursor.getLong(_cursorIndexOfHistorynegative);
                    final long _tmpNome;
                    _tmpNome = _cursor.getLong(_cursorIndexOfHistorynome);
                    final long _tmpOn;
                    _tmpOn = _cursor.getLong(_cursorIndexOfHistoryon);
                    final long _tmpProd;
                    _tmpProd = _cursor.getLong(_cursorIndexOfHistoryprod);
                    final long _tmpReviewNumb;
                    _tmpReviewNumb = _cursor.getLong(_cursorIndexOfHistoryreviewNumb);
                    final long _tmpSeparator;
                    _tmpSeparator = _cursor.getLong(_cursorIndexOfHistoryseparator);
                    final long _tmpShowed;
                    _tmpShowed = _cursor.getLong(_cursorIndexOfHistoryshowed);
                    // Seventeen arguments in lookup order; the two booleans sit at positions 1 and
                    // 3.
                    _tmpHistory = new Profile(_tmpOriginStopId_6, _tmpPaymentGateway, _tmpPending, _tmpApplication, _tmpAttachmentData, _tmpBusNumb, _tmpFavoriteKey, _tmpFields, _tmpInputMethod, _tmpMenuKey, _tmpNegative, _tmpNome, _tmpOn, _tmpProd, _tmpReviewNumb, _tmpSeparator, _tmpShowed);
                }
                final Notice _tmpCapture;
                // Notice is built when any of its four beaches columns is non-null.
                if (_cursor.isNull(_cursorIndexOfCaptureoriginStopId) && _cursor.isNull(_cursorIndexOfCapturereviews) && _cursor.isNull(_cursorIndexOfCapturerural) && _cursor.isNull(_cursorIndexOfCapturewifi)) {
                    _tmpCapture = null;
                } else {
                    final boolean _tmpOriginStopId_7;
                    final int _tmp_16;
                    _tmp_16 = _cursor.getInt(_cursorIndexOfCaptureoriginStopId);
                    // Besides the origin_stop_id boolean, the three beaches strings each keep
                    // their own null check, so a Notice can hold nulls in any of them.
                    _tmpOriginStopId_7 = _tmp_16 != 0;
                    final String _tmpReviews;
                    if (_cursor.isNull(_cursorIndexOfCapturereviews)) {
                        _tmpReviews = null;
                    } else {
                        _tmpReviews = _cursor.getString(_cursorIndexOfCapturereviews);
                    }
                    final String _tmpRural;
                    if (_cursor.isNull(_cursorIndexOfCapturerural)) {
                        _tmpRural = null;
                    } else {
                        _tmpRural = _cursor.getString(_cursorIndexOfCapturerural);
                    }
                    final String _tmpWifi;
                    if (_cursor.isNull(_cursorIndexOfCapturewifi)) {
                        _tmpWifi = null;
                    } else {
                        _tmpWifi = _cursor.getString(_cursorIndexOfCapturewifi);
                    }
                    _tmpCapture = new Notice(_tmpOriginStopId_7, _tmpReviews, _tmpRural, _tmpWifi);
                }
                // Arguments follow the Deliver constructor: the three plain columns, then the nine
                // nested objects in lookup order, any of which may be null.
                _item = new Deliver(_tmpAccuracy, _tmpActivity, _tmpAddressComplement, _tmpCharacters, _tmpContent, _tmpChilds, _tmpContexts, _tmpDeployment, _tmpStudy, _tmpEntry, _tmpEvent_1, _tmpHistory, _tmpCapture);
                _result.add(_item);
            }
            // Returned once the cursor is exhausted. An empty result gives an empty list, never
            // null.
            return _result;
        } finally {
            // Runs on the normal return and on any exception from lookup or mapping, so neither
            // the cursor nor the acquired query outlives this call.
            _cursor.close();
            // The query is handed back only after the cursor that was reading its results is
            // closed.
            _statement.release();
        }
    }

    /**
     * Inserts one Deliver and returns the adapter's long result. Any other AbstractRecord subclass
     * throws ClassCastException at the cast, before assertNotSuspendingTransaction() or beginTransaction() run, so nothing is written.
     */
    @Override
    public final long insert(final AbstractRecord entity) {
        final Deliver __entity = (Deliver) entity;
        // Asserted after the cast and before the transaction, so a caller in a suspending
        // transaction fails without opening a new one.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // setTransactionSuccessful() runs only if the insert returns normally. An insert that throws still reaches
            // endTransaction() in finally.
            final long _result = insertAdapter.insertAndReturnId(__entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Without setTransactionSuccessful(), endTransaction() rolls the transaction back, so
            // an insert that threw leaves no row behind.
            database.endTransaction();
        }
    }

    @Override
    public final int deleteBefore(final long accuracy) {
        return 0;
    }

    /**
     * Inserts the whole list inside a single beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. setTransactionSuccessful() is reached only when the
     * adapter returns for the entire list; a failure partway skips setTransactionSuccessful() but not endTransaction().
     */
    @Override
    public final List insertAll(final List entities) {
        // Checked once for the whole list, before the bracket opens.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The ids list comes straight from insertAndReturnIdsList and is returned without
            // being checked or copied.
            final List _result = insertAdapter.insertAndReturnIdsList(entities);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Delegates to the base class and casts the result to Deliver. A null result passes the cast
     * and is returned as null. A record of another type throws ClassCastException inside the try,
     * so setTransactionSuccessful() is skipped but endTransaction() still runs.
     */
    @Override
    public final AbstractRecord getByKey(final String __id, final int __timestamp) {
        // The base class lookup runs between beginTransaction() and endTransaction(), so it is
        // opened and closed here on every path.
        database.beginTransaction();
        try {
            final Deliver _result = (Deliver) super.getByKey(__id, __timestamp);
            // Reached only after the cast succeeds, including when the base class returned null.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns getClosestTo(__timestamp) inside a transaction. When deliver is empty, the null from
     * getClosestTo passes through as the result.
     */
    @Override
    public final AbstractRecord getClosestForKey(final String __id, final long __timestamp) {
        // No assertNotSuspendingTransaction() comes before beginTransaction() here, because findNearestByActivity calls assertNotSuspendingTransaction() itself before its
        // query.
        database.beginTransaction();
        try {
            // A null result is not an error here: setTransactionSuccessful() is still reached, and
            // the empty lookup ends normally.
            final Deliver _result = getClosestTo(__timestamp);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every row whose accuracy equals one of ids and returns the number removed. Example:
     * ids [4, 9, 4] builds IN (?,?,?), binds 4, 9 and 4 at indexes 1 to 3, and deletes the rows
     * with accuracy 4 and 9; the repeated 4 adds nothing to the count.
     */
    @Override
    public final int deleteByIds(final List ids) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM deliver WHERE accuracy IN (");
        // _inputSize sets how many placeholders are written, and the loop below binds exactly that
        // many values, so the two counts always agree.
        final int _inputSize = ids.size();
        // Writes _inputSize question marks separated by commas: 3 gives ?,?,?, and an empty list
        // writes none, which leaves IN ().
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound before beginTransaction(), so a bad list fails before the bracketed
        // section is entered.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Each element is cast to Long during iteration. An element of another type throws
        // ClassCastException before beginTransaction() is reached, so no row is deleted.
        for (Long _item : (List<Long>) ids) {
            // A null element is bound as SQL NULL. accuracy IN (NULL) is never true, so a null
            // matches no row and adds nothing to the count.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // Moves to the next placeholder, so element k of the list binds at index k + 1.
            _argIndex++;
        }
        database.beginTransaction();
        try {
            // The count covers rows actually deleted, so ids that match nothing simply lower the
            // total rather than failing the call.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Wraps getLimitedDelivers in a beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. The limit rules of that query apply
     * unchanged, so a negative limit returns every row.
     */
    @Override
    public final List loadWithLimit(final int limit) {
        database.beginTransaction();
        try {
            // getLimitedDelivers calls assertNotSuspendingTransaction() itself, which is why no assertNotSuspendingTransaction() comes before beginTransaction() here.
            final List _result = getWithLimit(limit);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes one Deliver through upsertAdapter rather than insertAdapter and returns the adapter's
     * long result. A non-Deliver argument throws ClassCastException at the cast, before any
     * transaction begins.
     */
    @Override
    public final long insertOrReplace(final AbstractRecord entity) {
        final Deliver __entity = (Deliver) entity;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the adapter throws, setTransactionSuccessful() is skipped and endTransaction() in
            // finally rolls the write back.
            final long _result = upsertAdapter.insertAndReturnId(__entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates one Deliver through updateAdapter inside its own transaction and returns the count
     * that handle reports.
     */
    @Override
    public final int update(final EntityBase entities) {
        // An argument that is not a Deliver throws ClassCastException before
        // assertNotSuspendingTransaction().
        final Deliver __entity = (Deliver) entities;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // _total starts at 0 and receives a single handle result, so the return value equals
            // that result; 0 when handle reports no row changed.
            int _total = 0;
            _total += updateAdapter.handle(__entity);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns getWithLimit(1) inside a transaction: a list of at most one Deliver, and an empty
     * list when deliver has no rows.
     */
    @Override
    public final List loadForKey(final int count, final String entity) {
        database.beginTransaction();
        try {
            final List _result = getWithLimit(1);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final int deleteAll(final ArrayList batch) {
        return 0;
    }

    /**
     * Looks up the row whose accuracy equals the argument and maps it to a Deliver, or returns
     * null when none matches. IN (?) with one bound value selects the same rows as accuracy = ?.
     */
    @Override
    public final Deliver getById(final long accuracy) {
        final String _sql = "SELECT * FROM deliver WHERE accuracy IN (?)";
        // One bind slot for the single ?; the finally block hands the query object back with
        // release().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, accuracy);
        // Asserted before the query runs, like the other two readers, so a suspending transaction
        // never gets a cursor.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The same 89 name lookups as getWithLimit. They run even when no row matches, so a
            // missing column throws before anyone knows whether the row exists.
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            // malwarebroadcast and malwareshow_progress are the StringPair columns; they must be
            // looked up under exactly these names.
            final int _cursorIndexOfMalwarebroadcast = CursorUtil.getColumnIndexOrThrow(_cursor, "malwarebroadcast");
            final int _cursorIndexOfMalwareshowProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "malwareshow_progress");
            final int _cursorIndexOfCharactersoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentorigin_stop_id");
            // The Schedule group; its four indexes are used only inside the moveToFirst() branch
            // below.
            final int _cursorIndexOfChildsoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesorigin_stop_id");
            final int _cursorIndexOfChildsaddressComplementTag = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesaddress_complement_tag");
            final int _cursorIndexOfChildsfrom = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesfrom");
            final int _cursorIndexOfChildsfirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesfirst_name");
            // The Trip group; a mistyped name here throws from getColumnIndexOrThrow, and the
            // finally block still releases the cursor and the query.
            final int _cursorIndexOfContextsoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "taborigin_stop_id");
            final int _cursorIndexOfContextsbalance = CursorUtil.getColumnIndexOrThrow(_cursor, "tabbalance");
            final int _cursorIndexOfContextsbusStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabbus_station_id");
            final int _cursorIndexOfContextsconstants = CursorUtil.getColumnIndexOrThrow(_cursor, "tabconstants");
            final int _cursorIndexOfContextscreated = CursorUtil.getColumnIndexOrThrow(_cursor, "tabcreated");
            final int _cursorIndexOfContextsexternalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "tabexternal_step");
            final int _cursorIndexOfContextsfull = CursorUtil.getColumnIndexOrThrow(_cursor, "tabfull");
            final int _cursorIndexOfContextslogin = CursorUtil.getColumnIndexOrThrow(_cursor, "tablogin");
            final int _cursorIndexOfContextsmapPoiInfoMenuTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tabmap_poi_info_menu_title");
            final int _cursorIndexOfContextssendPushTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "tabsend_push_timestamp");
            final int _cursorIndexOfContextsappId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabappId");
            // Metrics again takes the 23 bus_station columns, in the order its constructor
            // expects.
            final int _cursorIndexOfDeploymentoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationorigin_stop_id");
            final int _cursorIndexOfDeploymentfirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationfirst_name");
            final int _cursorIndexOfDeploymentaddressStreetNameTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationaddress_street_name_tag");
            final int _cursorIndexOfDeploymentaddressDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationaddress_district");
            final int _cursorIndexOfDeploymentandroid = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationandroid");
            final int _cursorIndexOfDeploymentbody = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationbody");
            final int _cursorIndexOfDeploymentcancelTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationcancel_trip");
            final int _cursorIndexOfDeploymentcityBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationcity_boundary");
            final int _cursorIndexOfDeploymentelectron = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationelectron");
            final int _cursorIndexOfDeploymentevent = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationevent");
            final int _cursorIndexOfDeploymentfrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationfrequency");
            final int _cursorIndexOfDeploymentgallery = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationgallery");
            final int _cursorIndexOfDeploymentlive = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationlive");
            final int _cursorIndexOfDeploymentmanager = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationmanager");
            final int _cursorIndexOfDeploymentmnemonic = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationmnemonic");
            final int _cursorIndexOfDeploymentnextPredictionAge = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationnext_prediction_age");
            final int _cursorIndexOfDeploymentopen = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationopen");
            final int _cursorIndexOfDeploymentproductivityBr = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationproductivity_br");
            final int _cursorIndexOfDeploymentsim = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationsim");
            final int _cursorIndexOfDeploymentmultiple = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationmultiple");
            final int _cursorIndexOfDeploymentplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationplacement");
            final int _cursorIndexOfDeploymentsubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationsubscription");
            final int _cursorIndexOfDeploymenttextStatusPredict = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationtext_status_predict");
            // The CommaConfig group, including featurescampaign_banner_click_ with its trailing
            // underscore.
            final int _cursorIndexOfStudyoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresorigin_stop_id");
            final int _cursorIndexOfStudyaddress = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresaddress");
            final int _cursorIndexOfStudyaddressStreetNumberTag = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresaddress_street_number_tag");
            final int _cursorIndexOfStudyamount = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresamount");
            final int _cursorIndexOfStudyapp = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresapp");
            final int _cursorIndexOfStudybusSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresbus_schedule");
            final int _cursorIndexOfStudycalamity = CursorUtil.getColumnIndexOrThrow(_cursor, "featurescalamity");
            final int _cursorIndexOfStudycampaignBannerClick = CursorUtil.getColumnIndexOrThrow(_cursor, "featurescampaign_banner_click_");
            final int _cursorIndexOfStudyconfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresconfirm");
            final int _cursorIndexOfStudyconnectivity = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresconnectivity");
            final int _cursorIndexOfStudydestination = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresdestination");
            final int _cursorIndexOfStudyend = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresend");
            final int _cursorIndexOfStudyfavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresfavorite");
            final int _cursorIndexOfStudylocal = CursorUtil.getColumnIndexOrThrow(_cursor, "featureslocal");
            // The seven intercept columns for sync.SyncConfig, then the three queue columns for
            // app.settings.SyncConfig.
            final int _cursorIndexOfEntryoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptorigin_stop_id");
            final int _cursorIndexOfEntryadvisor = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptadvisor");
            final int _cursorIndexOfEntryavailability = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptavailability");
            final int _cursorIndexOfEntrybased = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptbased");
            final int _cursorIndexOfEntrybatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptbattery_status");
            final int _cursorIndexOfEntryblocked = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptblocked");
            final int _cursorIndexOfEntrybundled = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptbundled");
            final int _cursorIndexOfEventoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "queueorigin_stop_id");
            final int _cursorIndexOfEventbackground = CursorUtil.getColumnIndexOrThrow(_cursor, "queuebackground");
            final int _cursorIndexOfEventbus = CursorUtil.getColumnIndexOrThrow(_cursor, "queuebus");
            // This index variable is spelled _cursorIndexOfHistoricoriginStopId in this method,
            // and the Profile check and read below use that same spelling.
            final int _cursorIndexOfHistoricoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_revieworigin_stop_id");
            final int _cursorIndexOfHistorypaymentGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewpayment_gateway");
            final int _cursorIndexOfHistorypending = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewpending");
            final int _cursorIndexOfHistoryapplication = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewapplication");
            final int _cursorIndexOfHistoryattachmentData = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewattachment_data");
            final int _cursorIndexOfHistorybusNumb = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewbus_numb");
            final int _cursorIndexOfHistoryfavoriteKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewfavorite_key");
            final int _cursorIndexOfHistoryfields = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewfields");
            final int _cursorIndexOfHistoryinputMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewinput_method");
            final int _cursorIndexOfHistorymenuKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewmenu_key");
            final int _cursorIndexOfHistorynegative = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewnegative");
            final int _cursorIndexOfHistorynome = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewnome");
            final int _cursorIndexOfHistoryon = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewon");
            final int _cursorIndexOfHistoryprod = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewprod");
            final int _cursorIndexOfHistoryreviewNumb = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewreview_numb");
            final int _cursorIndexOfHistoryseparator = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewseparator");
            final int _cursorIndexOfHistoryshowed = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewshowed");
            // The four beaches columns for Notice close the lookups, so every index is known
            // before the single row is read.
            final int _cursorIndexOfCaptureoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "beachesorigin_stop_id");
            final int _cursorIndexOfCapturereviews = CursorUtil.getColumnIndexOrThrow(_cursor, "beachesreviews");
            final int _cursorIndexOfCapturerural = CursorUtil.getColumnIndexOrThrow(_cursor, "beachesrural");
            final int _cursorIndexOfCapturewifi = CursorUtil.getColumnIndexOrThrow(_cursor, "beacheswifi");
            final Deliver _result;
            // moveToFirst() is false when no row has that accuracy, and null is returned. If
            // several rows share the value, only the first one the cursor yields is mapped.
            if (_cursor.moveToFirst()) {
                final long _tmpAccuracy;
                // accuracy is read back from the row rather than copied from the argument, so the
                // Deliver reflects what is stored.
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                // address_complement keeps SQL NULL as Java null here, as in the list reader.
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final StringPair _tmpCharacters;
                // Example: if both StringPair columns are NULL on the matched row, the Deliver
                // gets a null StringPair even though the row exists.
                if (_cursor.isNull(_cursorIndexOfMalwarebroadcast) && _cursor.isNull(_cursorIndexOfMalwareshowProgress)) {
                    _tmpCharacters = null;
                } else {
                    final String _tmpMalwarebroadcast;
                    if (_cursor.isNull(_cursorIndexOfMalwarebroadcast)) {
                        _tmpMalwarebroadcast = null;
                    } else {
                        _tmpMalwarebroadcast = _cursor.getString(_cursorIndexOfMalwarebroadcast);
                    }
                    final String _tmpMalwareshowProgress;
                    if (_cursor.isNull(_cursorIndexOfMalwareshowProgress)) {
                        _tmpMalwareshowProgress = null;
                    } else {
                        _tmpMalwareshowProgress = _cursor.getString(_cursorIndexOfMalwareshowProgress);
                    }
                    _tmpCharacters = new StringPair(_tmpMalwarebroadcast, _tmpMalwareshowProgress);
                }
                final BooleanFlag _tmpContent;
                // contentorigin_stop_id alone decides the BooleanFlag: NULL gives null, stored 0
                // gives a flag holding false, and any other value gives one holding true.
                if (!_cursor.isNull(_cursorIndexOfCharactersoriginStopId)) {
                    final boolean _tmpStopId;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfCharactersoriginStopId);
                    _tmpStopId = _tmp != 0;
                    _tmpContent = new BooleanFlag(_tmpStopId);
                } else {
                    _tmpContent = null;
                }
                final Schedule _tmpChilds;
                // If any of the four map_states columns is set, Schedule is built;
                // map_statesfirst_name is read as long without a null check.
                if (_cursor.isNull(_cursorIndexOfChildsoriginStopId) && _cursor.isNull(_cursorIndexOfChildsaddressComplementTag) && _cursor.isNull(_cursorIndexOfChildsfrom) && _cursor.isNull(_cursorIndexOfChildsfirstName)) {
                    _tmpChilds = null;
                } else {
                    final boolean _tmpOriginStopId;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfChildsoriginStopId);
                    _tmpOriginStopId = _tmp_1 != 0;
                    final int _tmpAddressComplementTag;
                    _tmpAddressComplementTag = _cursor.getInt(_cursorIndexOfChildsaddressComplementTag);
                    final String _tmpFrom;
                    if (_cursor.isNull(_cursorIndexOfChildsfrom)) {
                        _tmpFrom = null;
                    } else {
                        _tmpFrom = _cursor.getString(_cursorIndexOfChildsfrom);
                    }
                    final long _tmpFirstName;
                    _tmpFirstName = _cursor.getLong(_cursorIndexOfChildsfirstName);
                    _tmpChilds = new Schedule(_tmpOriginStopId, _tmpAddressComplementTag, _tmpFrom, _tmpFirstName);
                }
                final Trip _tmpContexts;
                // The eleven tab columns again decide Trip. Example: every tab column NULL leaves
                // _tmpContexts null even though the row itself was found.
                if (_cursor.isNull(_cursorIndexOfContextsoriginStopId) && _cursor.isNull(_cursorIndexOfContextsbalance) && _cursor.isNull(_cursorIndexOfContextsbusStationId) && _cursor.isNull(_cursorIndexOfContextsconstants) && _cursor.isNull(_cursorIndexOfContextscreated) && _cursor.isNull(_cursorIndexOfContextsexternalStep) && _cursor.isNull(_cursorIndexOfContextsfull) && _cursor.isNull(_cursorIndexOfContextslogin) && _cursor.isNull(_cursorIndexOfContextsmapPoiInfoMenuTitle) && _cursor.isNull(_cursorIndexOfContextssendPushTimestamp) && _cursor.isNull(_cursorIndexOfContextsappId)) {
                    _tmpContexts = null;
                } else {
                    final boolean _tmpOriginStopId_1;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfContextsoriginStopId);
                    _tmpOriginStopId_1 = _tmp_2 != 0;
                    final long _tmpBalance;
                    _tmpBalance = _cursor.getLong(_cursorIndexOfContextsbalance);
                    final long _tmpBusStationId;
                    _tmpBusStationId = _cursor.getLong(_cursorIndexOfContextsbusStationId);
                    final long _tmpConstants;
                    _tmpConstants = _cursor.getLong(_cursorIndexOfContextsconstants);
                    final int _tmpCreated;
                    _tmpCreated = _cursor.getInt(_cursorIndexOfContextscreated);
                    final long _tmpExternalStep;
                    _tmpExternalStep = _cursor.getLong(_cursorIndexOfContextsexternalStep);
                    final long _tmpFull;
                    _tmpFull = _cursor.getLong(_cursorIndexOfContextsfull);
                    final long _tmpLogin;
                    _tmpLogin = _cursor.getLong(_cursorIndexOfContextslogin);
                    final int _tmpMapPoiInfoMenuTitle;
                    // tabmap_poi_info_menu_title goes into Trip as an int, between tablogin's long
                    // and the two trailing Strings.
                    _tmpMapPoiInfoMenuTitle = _cursor.getInt(_cursorIndexOfContextsmapPoiInfoMenuTitle);
                    final String _tmpSendPushTimestamp;
                    if (_cursor.isNull(_cursorIndexOfContextssendPushTimestamp)) {
                        _tmpSendPushTimestamp = null;
                    } else {
                        _tmpSendPushTimestamp = _cursor.getString(_cursorIndexOfContextssendPushTimestamp);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfContextsappId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfContextsappId);
                    }
                    _tmpContexts = new Trip(_tmpOriginStopId_1, _tmpBalance, _tmpBusStationId, _tmpConstants, _tmpCreated, _tmpExternalStep, _tmpFull, _tmpLogin, _tmpMapPoiInfoMenuTitle, _tmpSendPushTimestamp, _tmpAppId);
                }
                final Metrics _tmpDeployment;
                // Metrics is built when any bus_station column is set; inside, only frequency and
                // gallery can stay null.
                if (_cursor.isNull(_cursorIndexOfDeploymentoriginStopId) && _cursor.isNull(_cursorIndexOfDeploymentfirstName) && _cursor.isNull(_cursorIndexOfDeploymentaddressStreetNameTag) && _cursor.isNull(_cursorIndexOfDeploymentaddressDistrict) && _cursor.isNull(_cursorIndexOfDeploymentandroid) && _cursor.isNull(_cursorIndexOfDeploymentbody) && _cursor.isNull(_cursorIndexOfDeploymentcancelTrip) && _cursor.isNull(_cursorIndexOfDeploymentcityBoundary) && _cursor.isNull(_cursorIndexOfDeploymentelectron) && _cursor.isNull(_cursorIndexOfDeploymentevent) && _cursor.isNull(_cursorIndexOfDeploymentfrequency) && _cursor.isNull(_cursorIndexOfDeploymentgallery) && _cursor.isNull(_cursorIndexOfDeploymentlive) && _cursor.isNull(_cursorIndexOfDeploymentmanager) && _cursor.isNull(_cursorIndexOfDeploymentmnemonic) && _cursor.isNull(_cursorIndexOfDeploymentnextPredictionAge) && _cursor.isNull(_cursorIndexOfDeploymentopen) && _cursor.isNull(_cursorIndexOfDeploymentproductivityBr) && _cursor.isNull(_cursorIndexOfDeploymentsim) && _cursor.isNull(_cursorIndexOfDeploymentmultiple) && _cursor.isNull(_cursorIndexOfDeploymentplacement) && _cursor.isNull(_cursorIndexOfDeploymentsubscription) && _cursor.isNull(_cursorIndexOfDeploymenttextStatusPredict)) {
                    _tmpDeployment = null;
                } else {
                    final boolean _tmpOriginStopId_2;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfDeploymentoriginStopId);
                    _tmpOriginStopId_2 = _tmp_3 != 0;
                    final long _tmpFirstName_1;
                    _tmpFirstName_1 = _cursor.getLong(_cursorIndexOfDeploymentfirstName);
                    final boolean _tmpAddressStreetNameTag;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfDeploymentaddressStreetNameTag);
                    _tmpAddressStreetNameTag = _tmp_4 != 0;
                    final long _tmpAddressDistrict;
                    _tmpAddressDistrict = _cursor.getLong(_cursorIndexOfDeploymentaddressDistrict);
                    final long _tmpAndroid;
                    _tmpAndroid = _cursor.getLong(_cursorIndexOfDeploymentandroid);
                    final long _tmpBody;
                    _tmpBody = _cursor.getLong(_cursorIndexOfDeploymentbody);
                    final float _tmpCancelTrip;
                    // bus_stationcancel_trip is read with getFloat, so a value stored as an
                    // integer is returned as its float equivalent.
                    _tmpCancelTrip = _cursor.getFloat(_cursorIndexOfDeploymentcancelTrip);
                    final int _tmpCityBoundary;
                    _tmpCityBoundary = _cursor.getInt(_cursorIndexOfDeploymentcityBoundary);
                    final long _tmpElectron;
                    _tmpElectron = _cursor.getLong(_cursorIndexOfDeploymentelectron);
                    final long _tmpEvent;
                    _tmpEvent = _cursor.getLong(_cursorIndexOfDeploymentevent);
                    final Integer _tmpFrequency;
                    // Boxed Integer so a NULL bus_stationfrequency can reach Metrics as null
                    // rather than as a number.
                    if (_cursor.isNull(_cursorIndexOfDeploymentfrequency)) {
                        _tmpFrequency = null;
                    } else {
                        _tmpFrequency = _cursor.getInt(_cursorIndexOfDeploymentfrequency);
                    }
                    final Long _tmpGallery;
                    if (_cursor.isNull(_cursorIndexOfDeploymentgallery)) {
                        _tmpGallery = null;
                    } else {
                        _tmpGallery = _cursor.getLong(_cursorIndexOfDeploymentgallery);
                    }
                    final long _tmpLive;
                    _tmpLive = _cursor.getLong(_cursorIndexOfDeploymentlive);
                    final float _tmpManager;
                    _tmpManager = _cursor.getFloat(_cursorIndexOfDeploymentmanager);
                    final long _tmpMnemonic;
                    _tmpMnemonic = _cursor.getLong(_cursorIndexOfDeploymentmnemonic);
                    final float _tmpNextPredictionAge;
                    _tmpNextPredictionAge = _cursor.getFloat(_cursorIndexOfDeploymentnextPredictionAge);
                    final long _tmpOpen;
                    _tmpOpen = _cursor.getLong(_cursorIndexOfDeploymentopen);
                    final int _tmpProductivityBr;
                    _tmpProductivityBr = _cursor.getInt(_cursorIndexOfDeploymentproductivityBr);
                    final boolean _tmpSim;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDeploymentsim);
                    _tmpSim = _tmp_5 != 0;
                    final long _tmpMultiple;
                    _tmpMultiple = _cursor.getLong(_cursorIndexOfDeploymentmultiple);
                    final long _tmpPlacement;
                    _tmpPlacement = _cursor.getLong(_cursorIndexOfDeploymentplacement);
                    final int _tmpSubscription;
                    _tmpSubscription = _cursor.getInt(_cursorIndexOfDeploymentsubscription);
                    final long _tmpTextStatusPredict;
                    _tmpTextStatusPredict = _cursor.getLong(_cursorIndexOfDeploymenttextStatusPredict);
                    _tmpDeployment = new Metrics(_tmpOriginStopId_2, _tmpFirstName_1, _tmpAddressStreetNameTag, _tmpAddressDistrict, _tmpAndroid, _tmpBody, _tmpCancelTrip, _tmpCityBoundary, _tmpElectron, _tmpEvent, _tmpFrequency, _tmpGallery, _tmpLive, _tmpManager, _tmpMnemonic, _tmpNextPredictionAge, _tmpOpen, _tmpProductivityBr, _tmpSim, _tmpMultiple, _tmpPlacement, _tmpSubscription, _tmpTextStatusPredict);
                }
                final CommaConfig _tmpStudy;
                // CommaConfig follows the same all-NULL test over its 14 features columns.
                if (_cursor.isNull(_cursorIndexOfStudyoriginStopId) && _cursor.isNull(_cursorIndexOfStudyaddress) && _cursor.isNull(_cursorIndexOfStudyaddressStreetNumberTag) && _cursor.isNull(_cursorIndexOfStudyamount) && _cursor.isNull(_cursorIndexOfStudyapp) && _cursor.isNull(_cursorIndexOfStudybusSchedule) && _cursor.isNull(_cursorIndexOfStudycalamity) && _cursor.isNull(_cursorIndexOfStudycampaignBannerClick) && _cursor.isNull(_cursorIndexOfStudyconfirm) && _cursor.isNull(_cursorIndexOfStudyconnectivity) && _cursor.isNull(_cursorIndexOfStudydestination) && _cursor.isNull(_cursorIndexOfStudyend) && _cursor.isNull(_cursorIndexOfStudyfavorite) && _cursor.isNull(_cursorIndexOfStudylocal)) {
                    _tmpStudy = null;
                } else {
                    final boolean _tmpOriginStopId_3;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStudyoriginStopId);
                    _tmpOriginStopId_3 = _tmp_6 != 0;
                    final boolean _tmpAddress;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfStudyaddress);
                    _tmpAddress = _tmp_7 != 0;
                    final long _tmpAddressStreetNumberTag;
                    _tmpAddressStreetNumberTag = _cursor.getLong(_cursorIndexOfStudyaddressStreetNumberTag);
                    final boolean _tmpAmount;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfStudyamount);
                    _tmpAmount = _tmp_8 != 0;
                    final long _tmpApp;
                    _tmpApp = _cursor.getLong(_cursorIndexOfStudyapp);
                    final long _tmpBusSchedule;
                    _tmpBusSchedule = _cursor.getLong(_cursorIndexOfStudybusSchedule);
                    final long _tmpCalamity;
                    _tmpCalamity = _cursor.getLong(_cursorIndexOfStudycalamity);
                    final int _tmpCampaignBannerClick;
                    _tmpCampaignBannerClick = _cursor.getInt(_cursorIndexOfStudycampaignBannerClick);
                    final long _tmpConfirm;
                    _tmpConfirm = _cursor.getLong(_cursorIndexOfStudyconfirm);
                    final int _tmpConnectivity;
                    _tmpConnectivity = _cursor.getInt(_cursorIndexOfStudyconnectivity);
                    final float _tmpDestination;
                    // featuresdestination is the features column read as float; the others are
                    // int, long, boolean or String.
                    _tmpDestination = _cursor.getFloat(_cursorIndexOfStudydestination);
                    final long _tmpEnd;
                    _tmpEnd = _cursor.getLong(_cursorIndexOfStudyend);
                    final String _tmpFavorite;
                    if (_cursor.isNull(_cursorIndexOfStudyfavorite)) {
                        _tmpFavorite = null;
                    } else {
                        _tmpFavorite = _cursor.getString(_cursorIndexOfStudyfavorite);
                    }
                    final long _tmpLocal;
                    _tmpLocal = _cursor.getLong(_cursorIndexOfStudylocal);
                    _tmpStudy = new CommaConfig(_tmpOriginStopId_3, _tmpAddress, _tmpAddressStreetNumberTag, _tmpAmount, _tmpApp, _tmpBusSchedule, _tmpCalamity, _tmpCampaignBannerClick, _tmpConfirm, _tmpConnectivity, _tmpDestination, _tmpEnd, _tmpFavorite, _tmpLocal);
                }
                final SyncConfig _tmpEntry;
                // sync.SyncConfig is built from the seven intercept columns whenever any one of
                // them is non-null.
                if (_cursor.isNull(_cursorIndexOfEntryoriginStopId) && _cursor.isNull(_cursorIndexOfEntryadvisor) && _cursor.isNull(_cursorIndexOfEntryavailability) && _cursor.isNull(_cursorIndexOfEntrybased) && _cursor.isNull(_cursorIndexOfEntrybatteryStatus) && _cursor.isNull(_cursorIndexOfEntryblocked) && _cursor.isNull(_cursorIndexOfEntrybundled)) {
                    _tmpEntry = null;
                } else {
                    final boolean _tmpOriginStopId_4;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfEntryoriginStopId);
                    _tmpOriginStopId_4 = _tmp_9 != 0;
                    final long _tmpAdvisor;
                    _tmpAdvisor = _cursor.getLong(_cursorIndexOfEntryadvisor);
                    final boolean _tmpAvailability;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfEntryavailability);
                    _tmpAvailability = _tmp_10 != 0;
                    final int _tmpBased;
                    _tmpBased = _cursor.getInt(_cursorIndexOfEntrybased);
                    final long _tmpBatteryStatus;
                    _tmpBatteryStatus = _cursor.getLong(_cursorIndexOfEntrybatteryStatus);
                    final boolean _tmpBlocked;
                    final int _tmp_11;
                    _tmp_11 = _cursor.getInt(_cursorIndexOfEntryblocked);
                    _tmpBlocked = _tmp_11 != 0;
                    final boolean _tmpBundled;
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfEntrybundled);
                    _tmpBundled = _tmp_12 != 0;
                    _tmpEntry = new SyncConfig(_tmpOriginStopId_4, _tmpAdvisor, _tmpAvailability, _tmpBased, _tmpBatteryStatus, _tmpBlocked, _tmpBundled);
                }
                // This local is named _tmpEvent, while the list reader calls the same value
                // _tmpEvent_1. The long _tmpEvent in the Metrics branch is scoped to that block,
                // so the names do not clash here.
                final app.settings.SyncConfig _tmpEvent;
                if (_cursor.isNull(_cursorIndexOfEventoriginStopId) && _cursor.isNull(_cursorIndexOfEventbackground) && _cursor.isNull(_cursorIndexOfEventbus)) {
                    _tmpEvent = null;
                } else {
                    final boolean _tmpOriginStopId_5;
                    final int _tmp_13;
                    _tmp_13 = _cursor.getInt(_cursorIndexOfEventoriginStopId);
                    _tmpOriginStopId_5 = _tmp_13 != 0;
                    final long _tmpBackground;
                    _tmpBackground = _cursor.getLong(_cursorIndexOfEventbackground);
                    final long _tmpBus;
                    _tmpBus = _cursor.getLong(_cursorIndexOfEventbus);
                    _tmpEvent = new app.settings.SyncConfig(_tmpOriginStopId_5, _tmpBackground, _tmpBus);
                }
                final Profile _tmpHistory;
                // Profile's null test starts with the index spelled
                // _cursorIndexOfHistoricoriginStopId and then checks the other 16
                // bus_station_review columns.
                if (_cursor.isNull(_cursorIndexOfHistoricoriginStopId) && _cursor.isNull(_cursorIndexOfHistorypaymentGateway) && _cursor.isNull(_cursorIndexOfHistorypending) && _cursor.isNull(_cursorIndexOfHistoryapplication) && _cursor.isNull(_cursorIndexOfHistoryattachmentData) && _cursor.isNull(_cursorIndexOfHistorybusNumb) && _cursor.isNull(_cursorIndexOfHistoryfavoriteKey) && _cursor.isNull(_cursorIndexOfHistoryfields) && _cursor.isNull(_cursorIndexOfHistoryinputMethod) && _cursor.isNull(_cursorIndexOfHistorymenuKey) && _cursor.isNull(_cursorIndexOfHistorynegative) && _cursor.isNull(_cursorIndexOfHistorynome) && _cursor.isNull(_cursorIndexOfHistoryon) && _cursor.isNull(_cursorIndexOfHistoryprod) && _cursor.isNull(_cursorIndexOfHistoryreviewNumb) && _cursor.isNull(_cursorIndexOfHistoryseparator) && _cursor.isNull(_cursorIndexOfHistoryshowed)) {
                    _tmpHistory = null;
                } else {
                    final boolean _tmpOriginStopId_6;
                    final int _tmp_14;
                    // The same Historic-spelled index is read for Profile's first boolean.
                    _tmp_14 = _cursor.getInt(_cursorIndexOfHistoricoriginStopId);
                    _tmpOriginStopId_6 = _tmp_14 != 0;
                    final long _tmpPaymentGateway;
                    _tmpPaymentGateway = _cursor.getLong(_cursorIndexOfHistorypaymentGateway);
                    final boolean _tmpPending;
                    final int _tmp_15;
                    _tmp_15 = _cursor.getInt(_cursorIndexOfHistorypending);
                    _tmpPending = _tmp_15 != 0;
                    final long _tmpApplication;
                    _tmpApplication = _cursor.getLong(_cursorIndexOfHistoryapplication);
                    final long _tmpAttachmentData;
                    _tmpAttachmentData = _cursor.getLong(_cursorIndexOfHistoryattachmentData);
                    final long _tmpBusNumb;
                    _tmpBusNumb = _cursor.getLong(_cursorIndexOfHistorybusNumb);
                    final long _tmpFavoriteKey;
                    _tmpFavoriteKey = _cursor.getLong(_cursorIndexOfHistoryfavoriteKey);
                    final long _tmpFields;
                    _tmpFields = _cursor.getLong(_cursorIndexOfHistoryfields);
                    final long _tmpInputMethod;
                    _tmpInputMethod = _cursor.getLong(_cursorIndexOfHistoryinputMethod);
                    final long _tmpMenuKey;
                    _tmpMenuKey = _cursor.getLong(_cursorIndexOfHistorymenuKey);
                    final long _tmpNegative;
                    _tmpNegative = _cursor.getLong(_cursorIndexOfHistorynegative);
                    final long _tmpNome;
                    _tmpNome = _cursor.getLong(_cursorIndexOfHistorynome);
                    final long _tmpOn;
                    _tmpOn = _cursor.getLong(_cursorIndexOfHistoryon);
                    final long _tmpProd;
                    _tmpProd = _cursor.getLong(_cursorIndexOfHistoryprod);
                    final long _tmpReviewNumb;
                    _tmpReviewNumb = _cursor.getLong(_cursorIndexOfHistoryreviewNumb);
                    final long _tmpSeparator;
                    _tmpSeparator = _cursor.getLong(_cursorIndexOfHistoryseparator);
                    final long _tmpShowed;
                    _tmpShowed = _cursor.getLong(_cursorIndexOfHistoryshowed);
                    _tmpHistory = new Profile(_tmpOriginStopId_6, _tmpPaymentGateway, _tmpPending, _tmpApplication, _tmpAttachmentData, _tmpBusNumb, _tmpFavoriteKey, _tmpFields, _tmpInputMethod, _tmpMenuKey, _tmpNegative, _tmpNome, _tmpOn, _tmpProd, _tmpReviewNumb, _tmpSeparator, _tmpShowed);
                }
                final Notice _tmpCapture;
                // Notice is left null only when all four beaches columns are NULL on the matched
                // row.
                if (_cursor.isNull(_cursorIndexOfCaptureoriginStopId) && _cursor.isNull(_cursorIndexOfCapturereviews) && _cursor.isNull(_cursorIndexOfCapturerural) && _cursor.isNull(_cursorIndexOfCapturewifi)) {
                    _tmpCapture = null;
                } else {
                    final boolean _tmpOriginStopId_7;
                    final int _tmp_16;
                    _tmp_16 = _cursor.getInt(_cursorIndexOfCaptureoriginStopId);
                    _tmpOriginStopId_7 = _tmp_16 != 0;
                    final String _tmpReviews;
                    if (_cursor.isNull(_cursorIndexOfCapturereviews)) {
                        _tmpReviews = null;
                    } else {
                        _tmpReviews = _cursor.getString(_cursorIndexOfCapturereviews);
                    }
                    final String _tmpRural;
                    if (_cursor.isNull(_cursorIndexOfCapturerural)) {
                        _tmpRural = null;
                    } else {
                        _tmpRural = _cursor.getString(_cursorIndexOfCapturerural);
                    }
                    final String _tmpWifi;
                    if (_cursor.isNull(_cursorIndexOfCapturewifi)) {
                        _tmpWifi = null;
                    } else {
                        _tmpWifi = _cursor.getString(_cursorIndexOfCapturewifi);
                    }
                    _tmpCapture = new Notice(_tmpOriginStopId_7, _tmpReviews, _tmpRural, _tmpWifi);
                }
                // The matched row becomes a single Deliver with the same 13-argument order as in
                // the list reader.
                _result = new Deliver(_tmpAccuracy, _tmpActivity, _tmpAddressComplement, _tmpCharacters, _tmpContent, _tmpChilds, _tmpContexts, _tmpDeployment, _tmpStudy, _tmpEntry, _tmpEvent, _tmpHistory, _tmpCapture);
            } else {
                _result = null;
            }
            // Either the mapped Deliver or null. The cursor and query are released in finally
            // before the caller sees it.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the Deliver whose activity is numerically nearest to timestamp, or null when deliver
     * is empty. Example: activity values 100, 250 and 400 with timestamp 300 give distances 200,
     * 50 and 100, so the row with 250 is returned.
     */
    @Override
    public final Deliver getClosestTo(final long timestamp) {
        // ABS makes rows before and after timestamp equal candidates: with timestamp 300, activity
        // 280 and 320 are both 20 away, and the query does not say which of such ties is returned.
        final String _sql = "SELECT * FROM deliver ORDER BY ABS(activity - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // timestamp is bound as a long into the subtraction, so it is compared directly with the
        // stored activity value.
        _statement.bindLong(_argIndex, timestamp);
        database.assertNotSuspendingTransaction();
        // LIMIT 1 means at most one row comes back, so the mapping below runs once at most.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The lookups succeed even on an empty table, because the cursor's column names come
            // from the query, not from any row.
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfActivity = CursorUtil.getColumnIndexOrThrow(_cursor, "activity");
            final int _cursorIndexOfAddressComplement = CursorUtil.getColumnIndexOrThrow(_cursor, "address_complement");
            final int _cursorIndexOfMalwarebroadcast = CursorUtil.getColumnIndexOrThrow(_cursor, "malwarebroadcast");
            final int _cursorIndexOfMalwareshowProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "malwareshow_progress");
            // The BooleanFlag column; read with the inverted isNull test below.
            final int _cursorIndexOfCharactersoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentorigin_stop_id");
            // The four map_states columns for Schedule.
            final int _cursorIndexOfChildsoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesorigin_stop_id");
            final int _cursorIndexOfChildsaddressComplementTag = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesaddress_complement_tag");
            final int _cursorIndexOfChildsfrom = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesfrom");
            final int _cursorIndexOfChildsfirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "map_statesfirst_name");
            // The eleven tab columns for Trip.
            final int _cursorIndexOfContextsoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "taborigin_stop_id");
            final int _cursorIndexOfContextsbalance = CursorUtil.getColumnIndexOrThrow(_cursor, "tabbalance");
            final int _cursorIndexOfContextsbusStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabbus_station_id");
            final int _cursorIndexOfContextsconstants = CursorUtil.getColumnIndexOrThrow(_cursor, "tabconstants");
            final int _cursorIndexOfContextscreated = CursorUtil.getColumnIndexOrThrow(_cursor, "tabcreated");
            final int _cursorIndexOfContextsexternalStep = CursorUtil.getColumnIndexOrThrow(_cursor, "tabexternal_step");
            final int _cursorIndexOfContextsfull = CursorUtil.getColumnIndexOrThrow(_cursor, "tabfull");
            final int _cursorIndexOfContextslogin = CursorUtil.getColumnIndexOrThrow(_cursor, "tablogin");
            final int _cursorIndexOfContextsmapPoiInfoMenuTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "tabmap_poi_info_menu_title");
            final int _cursorIndexOfContextssendPushTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "tabsend_push_timestamp");
            final int _cursorIndexOfContextsappId = CursorUtil.getColumnIndexOrThrow(_cursor, "tabappId");
            // The 23 bus_station columns for Metrics; three of them are read as float below.
            final int _cursorIndexOfDeploymentoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationorigin_stop_id");
            final int _cursorIndexOfDeploymentfirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationfirst_name");
            final int _cursorIndexOfDeploymentaddressStreetNameTag = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationaddress_street_name_tag");
            final int _cursorIndexOfDeploymentaddressDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationaddress_district");
            final int _cursorIndexOfDeploymentandroid = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationandroid");
            final int _cursorIndexOfDeploymentbody = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationbody");
            final int _cursorIndexOfDeploymentcancelTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationcancel_trip");
            final int _cursorIndexOfDeploymentcityBoundary = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationcity_boundary");
            final int _cursorIndexOfDeploymentelectron = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationelectron");
            final int _cursorIndexOfDeploymentevent = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationevent");
            final int _cursorIndexOfDeploymentfrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationfrequency");
            final int _cursorIndexOfDeploymentgallery = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationgallery");
            final int _cursorIndexOfDeploymentlive = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationlive");
            final int _cursorIndexOfDeploymentmanager = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationmanager");
            final int _cursorIndexOfDeploymentmnemonic = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationmnemonic");
            final int _cursorIndexOfDeploymentnextPredictionAge = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationnext_prediction_age");
            final int _cursorIndexOfDeploymentopen = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationopen");
            final int _cursorIndexOfDeploymentproductivityBr = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationproductivity_br");
            final int _cursorIndexOfDeploymentsim = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationsim");
            final int _cursorIndexOfDeploymentmultiple = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationmultiple");
            final int _cursorIndexOfDeploymentplacement = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationplacement");
            final int _cursorIndexOfDeploymentsubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationsubscription");
            final int _cursorIndexOfDeploymenttextStatusPredict = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_stationtext_status_predict");
            // The 14 features columns for CommaConfig.
            final int _cursorIndexOfStudyoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresorigin_stop_id");
            final int _cursorIndexOfStudyaddress = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresaddress");
            final int _cursorIndexOfStudyaddressStreetNumberTag = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresaddress_street_number_tag");
            final int _cursorIndexOfStudyamount = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresamount");
            final int _cursorIndexOfStudyapp = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresapp");
            final int _cursorIndexOfStudybusSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresbus_schedule");
            final int _cursorIndexOfStudycalamity = CursorUtil.getColumnIndexOrThrow(_cursor, "featurescalamity");
            final int _cursorIndexOfStudycampaignBannerClick = CursorUtil.getColumnIndexOrThrow(_cursor, "featurescampaign_banner_click_");
            final int _cursorIndexOfStudyconfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresconfirm");
            final int _cursorIndexOfStudyconnectivity = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresconnectivity");
            final int _cursorIndexOfStudydestination = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresdestination");
            final int _cursorIndexOfStudyend = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresend");
            final int _cursorIndexOfStudyfavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "featuresfavorite");
            final int _cursorIndexOfStudylocal = CursorUtil.getColumnIndexOrThrow(_cursor, "featureslocal");
            // The seven intercept columns, then the three queue columns, for the two SyncConfig
            // classes.
            final int _cursorIndexOfEntryoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptorigin_stop_id");
            final int _cursorIndexOfEntryadvisor = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptadvisor");
            final int _cursorIndexOfEntryavailability = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptavailability");
            final int _cursorIndexOfEntrybased = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptbased");
            final int _cursorIndexOfEntrybatteryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptbattery_status");
            final int _cursorIndexOfEntryblocked = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptblocked");
            final int _cursorIndexOfEntrybundled = CursorUtil.getColumnIndexOrThrow(_cursor, "interceptbundled");
            final int _cursorIndexOfEventoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "queueorigin_stop_id");
            final int _cursorIndexOfEventbackground = CursorUtil.getColumnIndexOrThrow(_cursor, "queuebackground");
            final int _cursorIndexOfEventbus = CursorUtil.getColumnIndexOrThrow(_cursor, "queuebus");
            // Uses the Historic spelling, as getById does; the Profile check below relies on it.
            final int _cursorIndexOfHistoricoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_revieworigin_stop_id");
            final int _cursorIndexOfHistorypaymentGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewpayment_gateway");
            final int _cursorIndexOfHistorypending = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewpending");
            final int _cursorIndexOfHistoryapplication = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewapplication");
            final int _cursorIndexOfHistoryattachmentData = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewattachment_data");
            final int _cursorIndexOfHistorybusNumb = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewbus_numb");
            final int _cursorIndexOfHistoryfavoriteKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewfavorite_key");
            final int _cursorIndexOfHistoryfields = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewfields");
            final int _cursorIndexOfHistoryinputMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewinput_method");
            final int _cursorIndexOfHistorymenuKey = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewmenu_key");
            final int _cursorIndexOfHistorynegative = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewnegative");
            final int _cursorIndexOfHistorynome = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewnome");
            final int _cursorIndexOfHistoryon = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewon");
            final int _cursorIndexOfHistoryprod = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewprod");
            final int _cursorIndexOfHistoryreviewNumb = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewreview_numb");
            final int _cursorIndexOfHistoryseparator = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewseparator");
            final int _cursorIndexOfHistoryshowed = CursorUtil.getColumnIndexOrThrow(_cursor, "bus_station_reviewshowed");
            // The four beaches columns for Notice.
            final int _cursorIndexOfCaptureoriginStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "beachesorigin_stop_id");
            final int _cursorIndexOfCapturereviews = CursorUtil.getColumnIndexOrThrow(_cursor, "beachesreviews");
            final int _cursorIndexOfCapturerural = CursorUtil.getColumnIndexOrThrow(_cursor, "beachesrural");
            final int _cursorIndexOfCapturewifi = CursorUtil.getColumnIndexOrThrow(_cursor, "beacheswifi");
            final Deliver _result;
            // False only when deliver has no rows, since the query has no WHERE clause to exclude
            // any.
            if (_cursor.moveToFirst()) {
                final long _tmpAccuracy;
                // The returned Deliver carries the stored activity, so the caller can compute how
                // far it lies from timestamp.
                _tmpAccuracy = _cursor.getLong(_cursorIndexOfAccuracy);
                final long _tmpActivity;
                _tmpActivity = _cursor.getLong(_cursorIndexOfActivity);
                final String _tmpAddressComplement;
                if (_cursor.isNull(_cursorIndexOfAddressComplement)) {
                    _tmpAddressComplement = null;
                } else {
                    _tmpAddressComplement = _cursor.getString(_cursorIndexOfAddressComplement);
                }
                final StringPair _tmpCharacters;
                // Both StringPair columns NULL on the nearest row gives a null StringPair; either
                // one set gives an object.
                if (_cursor.isNull(_cursorIndexOfMalwarebroadcast) && _cursor.isNull(_cursorIndexOfMalwareshowProgress)) {
                    _tmpCharacters = null;
                } else {
                    final String _tmpMalwarebroadcast;
                    if (_cursor.isNull(_cursorIndexOfMalwarebroadcast)) {
                        _tmpMalwarebroadcast = null;
                    } else {
                        _tmpMalwarebroadcast = _cursor.getString(_cursorIndexOfMalwarebroadcast);
                    }
                    final String _tmpMalwareshowProgress;
                    if (_cursor.isNull(_cursorIndexOfMalwareshowProgress)) {
                        _tmpMalwareshowProgress = null;
                    } else {
                        _tmpMalwareshowProgress = _cursor.getString(_cursorIndexOfMalwareshowProgress);
                    }
                    _tmpCharacters = new StringPair(_tmpMalwarebroadcast, _tmpMalwareshowProgress);
                }
                final BooleanFlag _tmpContent;
                // NULL leaves the BooleanFlag null; any stored int is wrapped, with non-zero
                // meaning true.
                if (!_cursor.isNull(_cursorIndexOfCharactersoriginStopId)) {
                    final boolean _tmpStopId;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfCharactersoriginStopId);
                    _tmpStopId = _tmp != 0;
                    _tmpContent = new BooleanFlag(_tmpStopId);
                } else {
                    _tmpContent = null;
                }
                final Schedule _tmpChilds;
                // Schedule is built when any of its four columns is set on the nearest row.
                if (_cursor.isNull(_cursorIndexOfChildsoriginStopId) && _cursor.isNull(_cursorIndexOfChildsaddressComplementTag) && _cursor.isNull(_cursorIndexOfChildsfrom) && _cursor.isNull(_cursorIndexOfChildsfirstName)) {
                    _tmpChilds = null;
                } else {
                    final boolean _tmpOriginStopId;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfChildsoriginStopId);
                    _tmpOriginStopId = _tmp_1 != 0;
                    final int _tmpAddressComplementTag;
                    _tmpAddressComplementTag = _cursor.getInt(_cursorIndexOfChildsaddressComplementTag);
                    final String _tmpFrom;
                    if (_cursor.isNull(_cursorIndexOfChildsfrom)) {
                        _tmpFrom = null;
                    } else {
                        _tmpFrom = _cursor.getString(_cursorIndexOfChildsfrom);
                    }
                    final long _tmpFirstName;
                    _tmpFirstName = _cursor.getLong(_cursorIndexOfChildsfirstName);
                    _tmpChilds = new Schedule(_tmpOriginStopId, _tmpAddressComplementTag, _tmpFrom, _tmpFirstName);
                }
                final Trip _tmpContexts;
                // Trip is built when any of its eleven tab columns is set; its two String fields
                // can still be null inside it.
                if (_cursor.isNull(_cursorIndexOfContextsoriginStopId) && _cursor.isNull(_cursorIndexOfContextsbalance) && _cursor.isNull(_cursorIndexOfContextsbusStationId) && _cursor.isNull(_cursorIndexOfContextsconstants) && _cursor.isNull(_cursorIndexOfContextscreated) && _cursor.isNull(_cursorIndexOfContextsexternalStep) && _cursor.isNull(_cursorIndexOfContextsfull) && _cursor.isNull(_cursorIndexOfContextslogin) && _cursor.isNull(_cursorIndexOfContextsmapPoiInfoMenuTitle) && _cursor.isNull(_cursorIndexOfContextssendPushTimestamp) && _cursor.isNull(_cursorIndexOfContextsappId)) {
                    _tmpContexts = null;
                } else {
                    final boolean _tmpOriginStopId_1;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfContextsoriginStopId);
                    _tmpOriginStopId_1 = _tmp_2 != 0;
                    final long _tmpBalance;
                    _tmpBalance = _cursor.getLong(_cursorIndexOfContextsbalance);
                    final long _tmpBusStationId;
                    _tmpBusStationId = _cursor.getLong(_cursorIndexOfContextsbusStationId);
                    final long _tmpConstants;
                    _tmpConstants = _cursor.getLong(_cursorIndexOfContextsconstants);
                    final int _tmpCreated;
                    _tmpCreated = _cursor.getInt(_cursorIndexOfContextscreated);
                    final long _tmpExternalStep;
                    _tmpExternalStep = _cursor.getLong(_cursorIndexOfContextsexternalStep);
                    final long _tmpFull;
                    _tmpFull = _cursor.getLong(_cursorIndexOfContextsfull);
                    final long _tmpLogin;
                    _tmpLogin = _cursor.getLong(_cursorIndexOfContextslogin);
                    final int _tmpMapPoiInfoMenuTitle;
                    _tmpMapPoiInfoMenuTitle = _cursor.getInt(_cursorIndexOfContextsmapPoiInfoMenuTitle);
                    final String _tmpSendPushTimestamp;
                    if (_cursor.isNull(_cursorIndexOfContextssendPushTimestamp)) {
                        _tmpSendPushTimestamp = null;
                    } else {
                        _tmpSendPushTimestamp = _cursor.getString(_cursorIndexOfContextssendPushTimestamp);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfContextsappId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfContextsappId);
                    }
                    _tmpContexts = new Trip(_tmpOriginStopId_1, _tmpBalance, _tmpBusStationId, _tmpConstants, _tmpCreated, _tmpExternalStep, _tmpFull, _tmpLogin, _tmpMapPoiInfoMenuTitle, _tmpSendPushTimestamp, _tmpAppId);
                }
                final Metrics _tmpDeployment;
                // Metrics is built when any of its 23 columns is set; frequency and gallery may
                // still be null inside it.
                if (_cursor.isNull(_cursorIndexOfDeploymentoriginStopId) && _cursor.isNull(_cursorIndexOfDeploymentfirstName) && _cursor.isNull(_cursorIndexOfDeploymentaddressStreetNameTag) && _cursor.isNull(_cursorIndexOfDeploymentaddressDistrict) && _cursor.isNull(_cursorIndexOfDeploymentandroid) && _cursor.isNull(_cursorIndexOfDeploymentbody) && _cursor.isNull(_cursorIndexOfDeploymentcancelTrip) && _cursor.isNull(_cursorIndexOfDeploymentcityBoundary) && _cursor.isNull(_cursorIndexOfDeploymentelectron) && _cursor.isNull(_cursorIndexOfDeploymentevent) && _cursor.isNull(_cursorIndexOfDeploymentfrequency) && _cursor.isNull(_cursorIndexOfDeploymentgallery) && _cursor.isNull(_cursorIndexOfDeploymentlive) && _cursor.isNull(_cursorIndexOfDeploymentmanager) && _cursor.isNull(_cursorIndexOfDeploymentmnemonic) && _cursor.isNull(_cursorIndexOfDeploymentnextPredictionAge) && _cursor.isNull(_cursorIndexOfDeploymentopen) && _cursor.isNull(_cursorIndexOfDeploymentproductivityBr) && _cursor.isNull(_cursorIndexOfDeploymentsim) && _cursor.isNull(_cursorIndexOfDeploymentmultiple) && _cursor.isNull(_cursorIndexOfDeploymentplacement) && _cursor.isNull(_cursorIndexOfDeploymentsubscription) && _cursor.isNull(_cursorIndexOfDeploymenttextStatusPredict)) {
                    _tmpDeployment = null;
                } else {
                    final boolean _tmpOriginStopId_2;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfDeploymentoriginStopId);
                    _tmpOriginStopId_2 = _tmp_3 != 0;
                    final long _tmpFirstName_1;
                    _tmpFirstName_1 = _cursor.getLong(_cursorIndexOfDeploymentfirstName);
                    final boolean _tmpAddressStreetNameTag;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfDeploymentaddressStreetNameTag);
                    _tmpAddressStreetNameTag = _tmp_4 != 0;
                    final long _tmpAddressDistrict;
                    _tmpAddressDistrict = _cursor.getLong(_cursorIndexOfDeploymentaddressDistrict);
                    final long _tmpAndroid;
                    _tmpAndroid = _cursor.getLong(_cursorIndexOfDeploymentandroid);
                    final long _tmpBody;
                    _tmpBody = _cursor.getLong(_cursorIndexOfDeploymentbody);
                    final float _tmpCancelTrip;
                    _tmpCancelTrip = _cursor.getFloat(_cursorIndexOfDeploymentcancelTrip);
                    final int _tmpCityBoundary;
                    _tmpCityBoundary = _cursor.getInt(_cursorIndexOfDeploymentcityBoundary);
                    final long _tmpElectron;
                    _tmpElectron = _cursor.getLong(_cursorIndexOfDeploymentelectron);
                    final long _tmpEvent;
                    _tmpEvent = _cursor.getLong(_cursorIndexOfDeploymentevent);
                    final Integer _tmpFrequency;
                    // A NULL bus_stationfrequency stays null here instead of being read as a
                    // number.
                    if (_cursor.isNull(_cursorIndexOfDeploymentfrequency)) {
                        _tmpFrequency = null;
                    } else {
                        _tmpFrequency = _cursor.getInt(_cursorIndexOfDeploymentfrequency);
                    }
                    final Long _tmpGallery;
                    // The same rule for bus_stationgallery, boxed as Long.
                    if (_cursor.isNull(_cursorIndexOfDeploymentgallery)) {
                        _tmpGallery = null;
                    } else {
                        _tmpGallery = _cursor.getLong(_cursorIndexOfDeploymentgallery);
                    }
                    final long _tmpLive;
                    _tmpLive = _cursor.getLong(_cursorIndexOfDeploymentlive);
                    final float _tmpManager;
                    _tmpManager = _cursor.getFloat(_cursorIndexOfDeploymentmanager);
                    final long _tmpMnemonic;
                    _tmpMnemonic = _cursor.getLong(_cursorIndexOfDeploymentmnemonic);
                    final float _tmpNextPredictionAge;
                    _tmpNextPredictionAge = _cursor.getFloat(_cursorIndexOfDeploymentnextPredictionAge);
                    final long _tmpOpen;
                    _tmpOpen = _cursor.getLong(_cursorIndexOfDeploymentopen);
                    final int _tmpProductivityBr;
                    _tmpProductivityBr = _cursor.getInt(_cursorIndexOfDeploymentproductivityBr);
                    final boolean _tmpSim;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDeploymentsim);
                    _tmpSim = _tmp_5 != 0;
                    final long _tmpMultiple;
                    _tmpMultiple = _cursor.getLong(_cursorIndexOfDeploymentmultiple);
                    final long _tmpPlacement;
                    _tmpPlacement = _cursor.getLong(_cursorIndexOfDeploymentplacement);
                    final int _tmpSubscription;
                    _tmpSubscription = _cursor.getInt(_cursorIndexOfDeploymentsubscription);
                    final long _tmpTextStatusPredict;
                    _tmpTextStatusPredict = _cursor.getLong(_cursorIndexOfDeploymenttextStatusPredict);
                    _tmpDeployment = new Metrics(_tmpOriginStopId_2, _tmpFirstName_1, _tmpAddressStreetNameTag, _tmpAddressDistrict, _tmpAndroid, _tmpBody, _tmpCancelTrip, _tmpCityBoundary, _tmpElectron, _tmpEvent, _tmpFrequency, _tmpGallery, _tmpLive, _tmpManager, _tmpMnemonic, _tmpNextPredictionAge, _tmpOpen, _tmpProductivityBr, _tmpSim, _tmpMultiple, _tmpPlacement, _tmpSubscription, _tmpTextStatusPredict);
                }
                final CommaConfig _tmpStudy;
                // CommaConfig is built when any of its 14 features columns is set;
                // featuresfavorite can still be null inside it.
                if (_cursor.isNull(_cursorIndexOfStudyoriginStopId) && _cursor.isNull(_cursorIndexOfStudyaddress) && _cursor.isNull(_cursorIndexOfStudyaddressStreetNumberTag) && _cursor.isNull(_cursorIndexOfStudyamount) && _cursor.isNull(_cursorIndexOfStudyapp) && _cursor.isNull(_cursorIndexOfStudybusSchedule) && _cursor.isNull(_cursorIndexOfStudycalamity) && _cursor.isNull(_cursorIndexOfStudycampaignBannerClick) && _cursor.isNull(_cursorIndexOfStudyconfirm) && _cursor.isNull(_cursorIndexOfStudyconnectivity) && _cursor.isNull(_cursorIndexOfStudydestination) && _cursor.isNull(_cursorIndexOfStudyend) && _cursor.isNull(_cursorIndexOfStudyfavorite) && _cursor.isNull(_cursorIndexOfStudylocal)) {
                    _tmpStudy = null;
                } else {
                    final boolean _tmpOriginStopId_3;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStudyoriginStopId);
                    _tmpOriginStopId_3 = _tmp_6 != 0;
                    final boolean _tmpAddress;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfStudyaddress);
                    _tmpAddress = _tmp_7 != 0;
                    final long _tmpAddressStreetNumberTag;
                    _tmpAddressStreetNumberTag = _cursor.getLong(_cursorIndexOfStudyaddressStreetNumberTag);
                    final boolean _tmpAmount;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfStudyamount);
                    _tmpAmount = _tmp_8 != 0;
                    final long _tmpApp;
                    _tmpApp = _cursor.getLong(_cursorIndexOfStudyapp);
                    final long _tmpBusSchedule;
                    _tmpBusSchedule = _cursor.getLong(_cursorIndexOfStudybusSchedule);
                    final long _tmpCalamity;
                    _tmpCalamity = _cursor.getLong(_cursorIndexOfStudycalamity);
                    final int _tmpCampaignBannerClick;
                    _tmpCampaignBannerClick = _cursor.getInt(_cursorIndexOfStudycampaignBannerClick);
                    final long _tmpConfirm;
                    _tmpConfirm = _cursor.getLong(_cursorIndexOfStudyconfirm);
                    final int _tmpConnectivity;
                    _tmpConnectivity = _cursor.getInt(_cursorIndexOfStudyconnectivity);
                    final float _tmpDestination;
                    _tmpDestination = _cursor.getFloat(_cursorIndexOfStudydestination);
                    final long _tmpEnd;
                    _tmpEnd = _cursor.getLong(_cursorIndexOfStudyend);
                    final String _tmpFavorite;
                    if (_cursor.isNull(_cursorIndexOfStudyfavorite)) {
                        _tmpFavorite = null;
                    } else {
                        _tmpFavorite = _cursor.getString(_cursorIndexOfStudyfavorite);
                    }
                    final long _tmpLocal;
                    _tmpLocal = _cursor.getLong(_cursorIndexOfStudylocal);
                    _tmpStudy = new CommaConfig(_tmpOriginStopId_3, _tmpAddress, _tmpAddressStreetNumberTag, _tmpAmount, _tmpApp, _tmpBusSchedule, _tmpCalamity, _tmpCampaignBannerClick, _tmpConfirm, _tmpConnectivity, _tmpDestination, _tmpEnd, _tmpFavorite, _tmpLocal);
                }
                final SyncConfig _tmpEntry;
                // sync.SyncConfig is built from the seven intercept columns when any one is set.
                if (_cursor.isNull(_cursorIndexOfEntryoriginStopId) && _cursor.isNull(_cursorIndexOfEntryadvisor) && _cursor.isNull(_cursorIndexOfEntryavailability) && _cursor.isNull(_cursorIndexOfEntrybased) && _cursor.isNull(_cursorIndexOfEntrybatteryStatus) && _cursor.isNull(_cursorIndexOfEntryblocked) && _cursor.isNull(_cursorIndexOfEntrybundled)) {
                    _tmpEntry = null;
                } else {
                    final boolean _tmpOriginStopId_4;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfEntryoriginStopId);
                    _tmpOriginStopId_4 = _tmp_9 != 0;
                    final long _tmpAdvisor;
                    _tmpAdvisor = _cursor.getLong(_cursorIndexOfEntryadvisor);
                    final boolean _tmpAvailability;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfEntryavailability);
                    _tmpAvailability = _tmp_10 != 0;
                    final int _tmpBased;
                    _tmpBased = _cursor.getInt(_cursorIndexOfEntrybased);
                    final long _tmpBatteryStatus;
                    _tmpBatteryStatus = _cursor.getLong(_cursorIndexOfEntrybatteryStatus);
                    final boolean _tmpBlocked;
                    final int _tmp_11;
                    _tmp_11 = _cursor.getInt(_cursorIndexOfEntryblocked);
                    _tmpBlocked = _tmp_11 != 0;
                    final boolean _tmpBundled;
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfEntrybundled);
                    _tmpBundled = _tmp_12 != 0;
                    _tmpEntry = new SyncConfig(_tmpOriginStopId_4, _tmpAdvisor, _tmpAvailability, _tmpBased, _tmpBatteryStatus, _tmpBlocked, _tmpBundled);
                }
                final app.settings.SyncConfig _tmpEvent;
                // app.settings.SyncConfig is built from the three queue columns when any one is
                // set.
                if (_cursor.isNull(_cursorIndexOfEventoriginStopId) && _cursor.isNull(_cursorIndexOfEventbackground) && _cursor.isNull(_cursorIndexOfEventbus)) {
                    _tmpEvent = null;
                } else {
                    final boolean _tmpOriginStopId_5;
                    final int _tmp_13;
                    _tmp_13 = _cursor.getInt(_cursorIndexOfEventoriginStopId);
                    _tmpOriginStopId_5 = _tmp_13 != 0;
                    final long _tmpBackground;
                    _tmpBackground = _cursor.getLong(_cursorIndexOfEventbackground);
                    final long _tmpBus;
                    _tmpBus = _cursor.getLong(_cursorIndexOfEventbus);
                    _tmpEvent = new app.settings.SyncConfig(_tmpOriginStopId_5, _tmpBackground, _tmpBus);
                }
                final Profile _tmpHistory;
                // Profile is built when any of its 17 bus_station_review columns is set on the
                // nearest row.
                if (_cursor.isNull(_cursorIndexOfHistoricoriginStopId) && _cursor.isNull(_cursorIndexOfHistorypaymentGateway) && _cursor.isNull(_cursorIndexOfHistorypending) && _cursor.isNull(_cursorIndexOfHistoryapplication) && _cursor.isNull(_cursorIndexOfHistoryattachmentData) && _cursor.isNull(_cursorIndexOfHistorybusNumb) && _cursor.isNull(_cursorIndexOfHistoryfavoriteKey) && _cursor.isNull(_cursorIndexOfHistoryfields) && _cursor.isNull(_cursorIndexOfHistoryinputMethod) && _cursor.isNull(_cursorIndexOfHistorymenuKey) && _cursor.isNull(_cursorIndexOfHistorynegative) && _cursor.isNull(_cursorIndexOfHistorynome) && _cursor.isNull(_cursorIndexOfHistoryon) && _cursor.isNull(_cursorIndexOfHistoryprod) && _cursor.isNull(_cursorIndexOfHistoryreviewNumb) && _cursor.isNull(_cursorIndexOfHistoryseparator) && _cursor.isNull(_cursorIndexOfHistoryshowed)) {
                    _tmpHistory = null;
                } else {
                    final boolean _tmpOriginStopId_6;
                    final int _tmp_14;
                    _tmp_14 = _cursor.getInt(_cursorIndexOfHistoricoriginStopId);
                    _tmpOriginStopId_6 = _tmp_14 != 0;
                    final long _tmpPaymentGateway;
                    _tmpPaymentGateway = _cursor.getLong(_cursorIndexOfHistorypaymentGateway);
                    final boolean _tmpPending;
                    final int _tmp_15;
                    _tmp_15 = _cursor.getInt(_cursorIndexOfHistorypending);
                    _tmpPending = _tmp_15 != 0;
                    final long _tmpApplication;
                    _tmpApplication = _cursor.getLong(_cursorIndexOfHistoryapplication);
                    final long _tmpAttachmentData;
                    _tmpAttachmentData = _cursor.getLong(_cursorIndexOfHistoryattachmentData);
                    final long _tmpBusNumb;
                    _tmpBusNumb = _cursor.getLong(_cursorIndexOfHistorybusNumb);
                    final long _tmpFavoriteKey;
                    _tmpFavoriteKey = _cursor.getLong(_cursorIndexOfHistoryfavoriteKey);
                    final long _tmpFields;
                    _tmpFields = _cursor.getLong(_cursorIndexOfHistoryfields);
                    final long _tmpInputMethod;
                    _tmpInputMethod = _cursor.getLong(_cursorIndexOfHistoryinputMethod);
                    final long _tmpMenuKey;
                    _tmpMenuKey = _cursor.getLong(_cursorIndexOfHistorymenuKey);
                    final long _tmpNegative;
                    _tmpNegative = _cursor.getLong(_cursorIndexOfHistorynegative);
                    final long _tmpNome;
                    _tmpNome = _cursor.getLong(_cursorIndexOfHistorynome);
                    final long _tmpOn;
                    _tmpOn = _cursor.getLong(_cursorIndexOfHistoryon);
                    final long _tmpProd;
                    _tmpProd = _cursor.getLong(_cursorIndexOfHistoryprod);
                    final long _tmpReviewNumb;
                    _tmpReviewNumb = _cursor.getLong(_cursorIndexOfHistoryreviewNumb);
                    final long _tmpSeparator;
                    _tmpSeparator = _cursor.getLong(_cursorIndexOfHistoryseparator);
                    final long _tmpShowed;
                    _tmpShowed = _cursor.getLong(_cursorIndexOfHistoryshowed);
                    _tmpHistory = new Profile(_tmpOriginStopId_6, _tmpPaymentGateway, _tmpPending, _tmpApplication, _tmpAttachmentData, _tmpBusNumb, _tmpFavoriteKey, _tmpFields, _tmpInputMethod, _tmpMenuKey, _tmpNegative, _tmpNome, _tmpOn, _tmpProd, _tmpReviewNumb, _tmpSeparator, _tmpShowed);
                }
                final Notice _tmpCapture;
                // Notice is built when any of its four beaches columns is set; each of its three
                // Strings keeps its own null check.
                if (_cursor.isNull(_cursorIndexOfCaptureoriginStopId) && _cursor.isNull(_cursorIndexOfCapturereviews) && _cursor.isNull(_cursorIndexOfCapturerural) && _cursor.isNull(_cursorIndexOfCapturewifi)) {
                    _tmpCapture = null;
                } else {
                    final boolean _tmpOriginStopId_7;
                    final int _tmp_16;
                    _tmp_16 = _cursor.getInt(_cursorIndexOfCaptureoriginStopId);
                    _tmpOriginStopId_7 = _tmp_16 != 0;
                    final String _tmpReviews;
                    if (_cursor.isNull(_cursorIndexOfCapturereviews)) {
                        _tmpReviews = null;
                    } else {
                        _tmpReviews = _cursor.getString(_cursorIndexOfCapturereviews);
                    }
                    final String _tmpRural;
                    if (_cursor.isNull(_cursorIndexOfCapturerural)) {
                        _tmpRural = null;
                    } else {
                        _tmpRural = _cursor.getString(_cursorIndexOfCapturerural);
                    }
                    final String _tmpWifi;
                    if (_cursor.isNull(_cursorIndexOfCapturewifi)) {
                        _tmpWifi = null;
                    } else {
                        _tmpWifi = _cursor.getString(_cursorIndexOfCapturewifi);
                    }
                    _tmpCapture = new Notice(_tmpOriginStopId_7, _tmpReviews, _tmpRural, _tmpWifi);
                }
                // The nearest row becomes the Deliver, with its nested objects in the same order
                // as the other two readers.
                _result = new Deliver(_tmpAccuracy, _tmpActivity, _tmpAddressComplement, _tmpCharacters, _tmpContent, _tmpChilds, _tmpContexts, _tmpDeployment, _tmpStudy, _tmpEntry, _tmpEvent, _tmpHistory, _tmpCapture);
            } else {
                _result = null;
            }
            // Either the nearest Deliver or null for an empty table.
            return _result;
        } finally {
            // Runs on every exit, including a failure while mapping the nearest row, and closes
            // the cursor before the query is released.
            _cursor.close();
            _statement.release();
        }
    }
}
