package app.belnorel.deliver;

import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.selteno.belnorel.BelnorelDb_Impl;

import entity.Deliver;

import androidx.room.EntityInsertionAdapter;

/**
 * Binds one Deliver as a row of the deliver table. The column order in createQuery() and the bind indices in
 * bind() must match one to one: 89 columns to 89 placeholders.
 */
public final class DeliverInsertionAdapter extends EntityInsertionAdapter {
   public DeliverInsertionAdapter(BelnorelDb_Impl __db) {
      super(__db);
   }

   /**
    * INSERT OR REPLACE deletes any row that collides on a unique or primary key and writes this
    * one, so reinserting an existing key overwrites the row instead of failing.
    */
   @Override
   public final String createQuery() {
      // nullif(?, 0) turns a bound 0 in the first column into NULL, so an accuracy of 0 is never
      // inserted as 0.
      return "INSERT OR REPLACE INTO `deliver` (`accuracy`,`activity`,`address_complement`,`malwarebroadcast`,`malwareshow_progress`,`contentorigin_stop_id`,`map_statesorigin_stop_id`,`map_statesaddress_complement_tag`,`map_statesfrom`,`map_statesfirst_name`,`taborigin_stop_id`,`tabbalance`,`tabbus_station_id`,`tabconstants`,`tabcreated`,`tabexternal_step`,`tabfull`,`tablogin`,`tabmap_poi_info_menu_title`,`tabsend_push_timestamp`,`tabappId`,`bus_stationorigin_stop_id`,`bus_stationfirst_name`,`bus_stationaddress_street_name_tag`,`bus_stationaddress_district`,`bus_stationandroid`,`bus_stationbody`,`bus_stationcancel_trip`,`bus_stationcity_boundary`,`bus_stationelectron`,`bus_stationevent`,`bus_stationfrequency`,`bus_stationgallery`,`bus_stationlive`,`bus_stationmanager`,`bus_stationmnemonic`,`bus_stationnext_prediction_age`,`bus_stationopen`,`bus_stationproductivity_br`,`bus_stationsim`,`bus_stationmultiple`,`bus_stationplacement`,`bus_stationsubscription`,`bus_stationtext_status_predict`,`featuresorigin_stop_id`,`featuresaddress`,`featuresaddress_street_number_tag`,`featuresamount`,`featuresapp`,`featuresbus_schedule`,`featurescalamity`,`featurescampaign_banner_click_`,`featuresconfirm`,`featuresconnectivity`,`featuresdestination`,`featuresend`,`featuresfavorite`,`featureslocal`,`interceptorigin_stop_id`,`interceptadvisor`,`interceptavailability`,`interceptbased`,`interceptbattery_status`,`interceptblocked`,`interceptbundled`,`queueorigin_stop_id`,`queuebackground`,`queuebus`,`bus_station_revieworigin_stop_id`,`bus_station_reviewpayment_gateway`,`bus_station_reviewpending`,`bus_station_reviewapplication`,`bus_station_reviewattachment_data`,`bus_station_reviewbus_numb`,`bus_station_reviewfavorite_key`,`bus_station_reviewfields`,`bus_station_reviewinput_method`,`bus_station_reviewmenu_key`,`bus_station_reviewnegative`,`bus_station_reviewnome`,`bus_station_reviewon`,`bus_station_reviewprod`,`bus_station_reviewreview_numb`,`bus_station_reviewseparator`,`bus_station_reviewshowed`,`beachesorigin_stop_id`,`beachesreviews`,`beachesrural`,`beacheswifi`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   /**
    * Bind indices are 1-based. Any item that is not a Deliver throws ClassCastException at the
    * cast.
    */
   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      Deliver entity = (Deliver) item;
      statement.bindLong(1, entity.accuracy);
      statement.bindLong(2, entity.activity);
      // Nullable strings get an explicit NULL instead of being passed to bindString.
      if (entity.addressComplement == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.addressComplement);
      }

      // The malware group fills columns 4 and 5. A null group and a group whose two strings are
      // both null write the same row.
      if (entity.malware != null) {
         if (entity.malware.getFirst() == null) {
            statement.bindNull(4);
         } else {
            statement.bindString(4, entity.malware.getFirst());
         }

         if (entity.malware.getSecond() == null) {
            statement.bindNull(5);
         } else {
            statement.bindString(5, entity.malware.getSecond());
         }
      } else {
         statement.bindNull(4);
         statement.bindNull(5);
      }

      // Booleans are stored as 1 or 0. A null content group writes NULL, which is a third state
      // distinct from false.
      if (entity.content != null) {
         statement.bindLong(6, (long)(entity.content.value ? 1 : 0));
      } else {
         statement.bindNull(6);
      }

      // The mapStates group fills columns 7 to 10. Only label, at 9, can be null inside the group.
      if (entity.mapStates != null) {
         statement.bindLong(7, entity.mapStates.enabled ? 1L : 0L);
         statement.bindLong(8, entity.mapStates.startMillis);
         if (entity.mapStates.label == null) {
            statement.bindNull(9);
         } else {
            statement.bindString(9, entity.mapStates.label);
         }

         statement.bindLong(10, entity.mapStates.endMillis);
      } else {
         // The else branch covers the same indices as the branch above, so every placeholder in
         // the group is bound on either path.
         NullBinding.bindNulls(statement, 7, 8, 9, 10);
      }

      // The tab group fills columns 11 to 21: nine primitive values, then two nullable strings.
      if (entity.tab != null) {
         statement.bindLong(11, entity.tab.enabled ? 1L : 0L);
         statement.bindLong(12, entity.tab.start);
         statement.bindLong(13, entity.tab.end);
         statement.bindLong(14, entity.tab.distance);
         statement.bindLong(15, entity.tab.duration);
         statement.bindLong(16, entity.tab.stops);
         statement.bindLong(17, entity.tab.fare);
         statement.bindLong(18, entity.tab.seats);
         statement.bindLong(19, entity.tab.vehicle);
         if (entity.tab.name == null) {
            statement.bindNull(20);
         } else {
            statement.bindString(20, entity.tab.name);
         }

         if (entity.tab.code == null) {
            statement.bindNull(21);
         } else {
            statement.bindString(21, entity.tab.code);
         }
      } else {
         // Indices 11 to 21 are all covered here. Any index left unbound could keep a value from
         // an earlier bind if the statement is reused.
         NullBinding.bindNulls(statement, 11, 12, 13, 14);
         NullBinding.bindNulls(statement, 15, 16, 17, 18);
         statement.bindNull(19);
         statement.bindNull(20);
         statement.bindNull(21);
      }

      // The busStation group fills columns 22 to 44. Indices 28, 35 and 37 take doubles, and 22,
      // 24 and 40 take booleans as 1 or 0.
      if (entity.busStation != null) {
         statement.bindLong(22, entity.busStation.enabled ? 1L : 0L);
         statement.bindLong(23, entity.busStation.timeoutMillis);
         statement.bindLong(24, entity.busStation.active ? 1L : 0L);
         statement.bindLong(25, entity.busStation.cacheMillis);
         statement.bindLong(26, entity.busStation.maxItems);
         statement.bindLong(27, entity.busStation.priority);
         statement.bindDouble(28, entity.busStation.ratio);
         statement.bindLong(29, entity.busStation.sizeBytes);
         statement.bindLong(30, entity.busStation.offset);
         statement.bindLong(31, entity.busStation.level);
         // limit is boxed. A null limit is bound as NULL, and any other value is widened from int
         // to long.
         if (entity.busStation.limit == null) {
            statement.bindNull(32);
         } else {
            statement.bindLong(32, entity.busStation.limit.intValue());
         }

         // deadlineMillis is boxed and gets unboxed for bindLong. That would throw
         // NullPointerException without this check.
         if (entity.busStation.deadlineMillis == null) {
            statement.bindNull(33);
         } else {
            statement.bindLong(33, entity.busStation.deadlineMillis);
         }

         statement.bindLong(34, entity.busStation.version);
         statement.bindDouble(35, entity.busStation.weight);
         statement.bindLong(36, entity.busStation.slots);
         statement.bindDouble(37, entity.busStation.scale);
         statement.bindLong(38, entity.busStation.code);
         statement.bindLong(39, entity.busStation.rank);
         statement.bindLong(40, entity.busStation.verbose ? 1L : 0L);
         statement.bindLong(41, entity.busStation.hits);
         statement.bindLong(42, entity.busStation.misses);
         statement.bindLong(43, entity.busStation.total);
         statement.bindLong(44, entity.busStation.errors);
      } else {
         // Covers 22 to 44, the same span as the branch above.
         NullBinding.bindNulls(statement, 22, 23, 24, 25);
         NullBinding.bindNulls(statement, 26, 27, 28, 29);
         NullBinding.bindNulls(statement, 30, 31, 32, 33);
         NullBinding.bindNulls(statement, 34, 35, 36, 37);
         NullBinding.bindNulls(statement, 38, 39, 40, 41);
         statement.bindNull(42);
         statement.bindNull(43);
         statement.bindNull(44);
      }

      // The features group fills columns 45 to 58. 55 is a double, and label at 57 is the only
      // nullable field.
      if (entity.features != null) {
         statement.bindLong(45, entity.features.enabled ? 1L : 0L);
         statement.bindLong(46, entity.features.strict ? 1L : 0L);
         statement.bindLong(47, entity.features.capacity);
         statement.bindLong(48, entity.features.optional ? 1L : 0L);
         statement.bindLong(49, entity.features.start);
         statement.bindLong(50, entity.features.end);
         statement.bindLong(51, entity.features.step);
         statement.bindLong(52, entity.features.size);
         statement.bindLong(53, entity.features.count);
         statement.bindLong(54, entity.features.index);
         statement.bindDouble(55, entity.features.ratio);
         statement.bindLong(56, entity.features.depth);
         if (entity.features.label == null) {
            statement.bindNull(57);
         } else {
            statement.bindString(57, entity.features.label);
         }

         statement.bindLong(58, entity.features.limit);
      } else {
         NullBinding.bindNulls(statement, 45, 46, 47, 48);
         NullBinding.bindNulls(statement, 49, 50, 51, 52);
         NullBinding.bindNulls(statement, 53, 54, 55, 56);
         statement.bindNull(57);
         statement.bindNull(58);
      }

      // The intercept group fills columns 59 to 65. Four of its seven values are booleans.
      if (entity.intercept != null) {
         statement.bindLong(59, entity.intercept.enabled ? 1L : 0L);
         statement.bindLong(60, entity.intercept.delayMillis);
         statement.bindLong(61, entity.intercept.active ? 1L : 0L);
         statement.bindLong(62, entity.intercept.retryCount);
         statement.bindLong(63, entity.intercept.intervalMillis);
         statement.bindLong(64, entity.intercept.verbose ? 1L : 0L);
         statement.bindLong(65, entity.intercept.logging ? 1L : 0L);
      } else {
         NullBinding.bindNulls(statement, 59, 60, 61, 62);
         statement.bindNull(63);
         statement.bindNull(64);
         statement.bindNull(65);
      }

      // The queue group fills columns 66 to 68.
      if (entity.queue != null) {
         statement.bindLong(66, entity.queue.enabled ? 1L : 0L);
         statement.bindLong(67, entity.queue.windowMillis);
         statement.bindLong(68, entity.queue.periodMillis);
      } else {
         statement.bindNull(66);
         statement.bindNull(67);
         statement.bindNull(68);
      }

      // The busStationReview group fills columns 69 to 85, all primitive, so NULL appears here
      // only when the whole group is null.
      if (entity.busStationReview != null) {
         statement.bindLong(69, entity.busStationReview.enabled ? 1L : 0L);
         statement.bindLong(70, entity.busStationReview.primaryThreshold);
         statement.bindLong(71, entity.busStationReview.secondaryEnabled ? 1L : 0L);
         statement.bindLong(72, entity.busStationReview.secondaryThreshold);
         statement.bindLong(73, entity.busStationReview.startDelay);
         statement.bindLong(74, entity.busStationReview.maxDelay);
         statement.bindLong(75, entity.busStationReview.minDelay);
         statement.bindLong(76, entity.busStationReview.pollInterval);
         statement.bindLong(77, entity.busStationReview.cacheDuration);
         statement.bindLong(78, entity.busStationReview.retryDelay);
         statement.bindLong(79, entity.busStationReview.batchSize);
         statement.bindLong(80, entity.busStationReview.maxRetries);
         statement.bindLong(81, entity.busStationReview.requestTimeout);
         statement.bindLong(82, entity.busStationReview.connectTimeout);
         statement.bindLong(83, entity.busStationReview.readTimeout);
         statement.bindLong(84, entity.busStationReview.idleTimeout);
         statement.bindLong(85, entity.busStationReview.sessionTimeout);
      } else {
         NullBinding.bindNulls(statement, 69, 70, 71, 72);
         NullBinding.bindNulls(statement, 73, 74, 75, 76);
         NullBinding.bindNulls(statement, 77, 78, 79, 80);
         NullBinding.bindNulls(statement, 81, 82, 83, 84);
         statement.bindNull(85);
      }

      // The beaches group is last, at 86 to 89. Index 89 must stay the final placeholder in createQuery().
      if (entity.beaches != null) {
         statement.bindLong(86, entity.beaches.pinned ? 1L : 0L);
         if (entity.beaches.title == null) {
            statement.bindNull(87);
         } else {
            statement.bindString(87, entity.beaches.title);
         }

         if (entity.beaches.subtitle == null) {
            statement.bindNull(88);
         } else {
            statement.bindString(88, entity.beaches.subtitle);
         }

         if (entity.beaches.footer == null) {
            statement.bindNull(89);
         } else {
            statement.bindString(89, entity.beaches.footer);
         }
      } else {
         NullBinding.bindNulls(statement, 86, 87, 88, 89);
      }

   }
}
