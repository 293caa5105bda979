package app.belnorel.deliver;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import androidx.room.EntityInsertionAdapter;

/**
 * Inserts one Deliver as a row of the deliver table for DeliverDaoImpl.insert and insertAll. The
 * columns are those of DeliverInsertionAdapter, which binds the row; only the conflict clause
 * differs.
 */
public final class DeliverInsertAdapter extends EntityInsertionAdapter {
   /** Binds the 89 columns, in the order of the column list below. */
   public final DeliverInsertionAdapter binding;

   public DeliverInsertAdapter(BelnorelDb_Impl __db) {
      super(__db);
      this.binding = new DeliverInsertionAdapter(__db);
   }

   /**
    * INSERT OR IGNORE skips a row that collides on a unique or primary key, so reinserting an
    * existing key keeps the stored row and writes nothing.
    */
   @Override
   public final String createQuery() {
      // nullif(?, 0) turns a bound 0 in the first column into NULL, so an accuracy of 0 is never
      // inserted as 0.
      return "INSERT OR IGNORE INTO `deliver` (`accuracy`,`activity`,`address_complement`,`malwarebroadcast`,`malwareshow_progress`,`contentorigin_stop_id`,`map_statesorigin_stop_id`,`map_statesaddress_complement_tag`,`map_statesfrom`,`map_statesfirst_name`,`taborigin_stop_id`,`tabbalance`,`tabbus_station_id`,`tabconstants`,`tabcreated`,`tabexternal_step`,`tabfull`,`tablogin`,`tabmap_poi_info_menu_title`,`tabsend_push_timestamp`,`tabappId`,`bus_stationorigin_stop_id`,`bus_stationfirst_name`,`bus_stationaddress_street_name_tag`,`bus_stationaddress_district`,`bus_stationandroid`,`bus_stationbody`,`bus_stationcancel_trip`,`bus_stationcity_boundary`,`bus_stationelectron`,`bus_stationevent`,`bus_stationfrequency`,`bus_stationgallery`,`bus_stationlive`,`bus_stationmanager`,`bus_stationmnemonic`,`bus_stationnext_prediction_age`,`bus_stationopen`,`bus_stationproductivity_br`,`bus_stationsim`,`bus_stationmultiple`,`bus_stationplacement`,`bus_stationsubscription`,`bus_stationtext_status_predict`,`featuresorigin_stop_id`,`featuresaddress`,`featuresaddress_street_number_tag`,`featuresamount`,`featuresapp`,`featuresbus_schedule`,`featurescalamity`,`featurescampaign_banner_click_`,`featuresconfirm`,`featuresconnectivity`,`featuresdestination`,`featuresend`,`featuresfavorite`,`featureslocal`,`interceptorigin_stop_id`,`interceptadvisor`,`interceptavailability`,`interceptbased`,`interceptbattery_status`,`interceptblocked`,`interceptbundled`,`queueorigin_stop_id`,`queuebackground`,`queuebus`,`bus_station_revieworigin_stop_id`,`bus_station_reviewpayment_gateway`,`bus_station_reviewpending`,`bus_station_reviewapplication`,`bus_station_reviewattachment_data`,`bus_station_reviewbus_numb`,`bus_station_reviewfavorite_key`,`bus_station_reviewfields`,`bus_station_reviewinput_method`,`bus_station_reviewmenu_key`,`bus_station_reviewnegative`,`bus_station_reviewnome`,`bus_station_reviewon`,`bus_station_reviewprod`,`bus_station_reviewreview_numb`,`bus_station_reviewseparator`,`bus_station_reviewshowed`,`beachesorigin_stop_id`,`beachesreviews`,`beachesrural`,`beacheswifi`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      binding.bind(statement, item);
   }
}
