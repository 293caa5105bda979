/*
 * Keeps a stored set of coupons in step with a server and reports coupon opens and shares.
 * getCoupons reads the stored JSON, drops coupons whose end date has passed and writes the pruned
 * set back, so every caller (countSelected, updateCoupon, loadCoupons) also prunes storage.
 * loadCoupons asks the server only when the set's timestamp is older than the configured number of
 * hours, then carries stored unread flags into the fresh list before saving it. Open and share
 * reports are posted from a new thread per call, and their failures go to ErrorReporter instead of
 * being thrown.
 */
package app.carousel;

import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.config2.DeviceRegistration;
import app.config2.ErrorReporter;
import app.config2.JsonHelper;
import app.config2.MdmConfig;
import app.inbox.model.CouponItem;
import app.inbox.model.CouponsItems;
import app.inbox.model.Preferences;
import app.net2.HttpClient;
import app.net2.ResponseCallback;

import app.storage.LocalStorage;
import app.settings.AppConfig;

import org.json.JSONObject;

public class CouponManager {
    /**
     * A set with no timestamp counts as stale, so a cache that was never fetched always triggers a
     * refresh. Otherwise the set is stale once the timestamp plus the configured hours lies
     * strictly in the past. For example, a set fetched at 10:00 with 6 hours is still fresh at
     * exactly 16:00 and stale from one millisecond later.
     */
    private static boolean isExpired(Context context, CouponsItems couponsItems){
        Date lastUpdate = couponsItems.getDateTime();
        if (lastUpdate != null) {
            Calendar expireTime = Calendar.getInstance();
            expireTime.setTime(couponsItems.getDateTime());
            int hours = MdmConfig.getHoursBeforeUpdateInbox(context.getApplicationContext());
            expireTime.add(Calendar.HOUR_OF_DAY, hours);

            return expireTime.getTimeInMillis() < new Date().getTime();
        }
        return true;
    }

    /**
     * Builds a new container and keeps only coupons whose end date is strictly after now, so a
     * coupon ending at this very moment is dropped. The fetch timestamp is copied unchanged, so
     * pruning never makes the set look freshly loaded.
     */
    private static CouponsItems removeExpired(CouponsItems couponsItems){
        List<CouponItem> items = new ArrayList();
        for (CouponItem item : couponsItems.getCoupons()) {
            if (item.getDateEnd().after(new Date())) {
                items.add(item);
            }
        }
        CouponsItems result = new CouponsItems();
        result.setCoupons(items.toArray(items.toArray(new CouponItem[0])));
        result.setDateTime(couponsItems.getDateTime());
        return result;
    }

    /**
     * Sends the coupon id and the current time, formatted with the shared JSON date format, to the
     * "couponsOpen" service URL. Without a stored registration record nothing is sent. Any
     * exception while building or posting the report is logged at INFO under "mdm-inbox" and is
     * not rethrown.
     */
    private static void reportOpen(String coupon, boolean unread, Context context) {
        JSONObject obj = new JSONObject();
        try {
            DateFormat df = JsonHelper.getDateFormat();

            obj.put("id", coupon);
            obj.put("dateTime", df.format(new Date()));

            AppConfig config = DeviceRegistration.loadRecord(context);
            if (config != null) {
                String url = config.getServices().getUrl("couponsOpen", context);
                String contents = obj.toString();
                queueReport(contents, url, context);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-inbox", Log.INFO);
        }
    }

    /**
     * Builds the same body with the same handling as reportOpen, but posts it to the
     * "couponsShare" URL.
     */
    private static void reportShare(String coupon, Context context) {
        JSONObject obj = new JSONObject();
        try {
            DateFormat df = JsonHelper.getDateFormat();

            obj.put("id", coupon);
            obj.put("dateTime", df.format(new Date()));

            AppConfig config = DeviceRegistration.loadRecord(context);
            if (config != null) {
                String url = config.getServices().getUrl("couponsShare", context);
                String contents = obj.toString();
                queueReport(contents, url, context);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-inbox", Log.INFO);
        }
    }

    /**
     * The callbacks ignore the response, so a failed request is neither retried nor reported. Only
     * an exception thrown by the postJson call itself is wrapped and reported.
     */
    private static void queueReport(String contents, String url, Context context) {
        try {
            HttpClient.postJson(context, contents, url, HttpClient.HttpMethod.POST, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject obj) {
                }
                @Override
                public void onError(int statusCode) {
                }
                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable t) {
            ErrorReporter.reportError(new Throwable("Could not save push report in queue.", t), "mdm-inbox", Log.INFO);
        }
    }

    private static void saveCoupons(Context context, CouponsItems coupons) {
        JSONObject obj = coupons.toJson();
        String contents = obj.toString();
        LocalStorage.save(context.getApplicationContext(), contents, CouponsItems.typeName());
    }

    /**
     * Keeps the server's list and its order. Each coupon takes unread from the first stored coupon
     * with the same id, and stored coupons the server no longer sends are dropped. For example,
     * stored {A unread=false} and loaded {A unread=true, B} give A unread=false, while B keeps the
     * server's value. The loaded objects are changed in place, and the timestamp comes from the
     * loaded set.
     */
    private static CouponsItems mergeCoupons(CouponsItems couponsSaved, CouponsItems couponsLoaded){
        List<CouponItem> items = new ArrayList();

        for (CouponItem loaded : couponsLoaded.getCoupons()) {
            for (CouponItem saved : couponsSaved.getCoupons()) {
                if (loaded.getId().equals(saved.getId())) {
                    loaded.setUnread(saved.getUnread());
                    break;
                }
            }
            items.add(loaded);
        }
        CouponsItems result = new CouponsItems();
        result.setCoupons(items.toArray(items.toArray(new CouponItem[0])));
        result.setDateTime(couponsLoaded.getDateTime());
        return result;
    }

    /**
     * An empty stored string gives an empty container and nothing is written. If the text can't be
     * parsed, the empty container is kept, and it is then saved over the stored text.
     */
    public static CouponsItems getCoupons(Context context) {
        String contents = LocalStorage.load(context, CouponsItems.typeName());
        CouponsItems couponsItems = new CouponsItems();
        if (!contents.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(contents);
                couponsItems = new CouponsItems(obj);
            } catch (Exception e) {
                //ignore
            }
            couponsItems = removeExpired(couponsItems);
            saveCoupons(context, couponsItems);
        }
        return couponsItems;
    }

    /**
     * Counts coupons whose unread flag is set. Because it reads through getCoupons, it also
     * removes expired coupons from storage.
     */
    public static int countSelected(Context context) {
        int noOfSelected = 0;
        CouponsItems couponsItems = getCoupons(context);
        for (CouponItem coupon: couponsItems.getCoupons()){
            if(coupon.getUnread()){
                noOfSelected+=1;
            }
        }
        return noOfSelected;
    }

    /**
     * On every path shown, the callback receives either the merged server result or the stored
     * coupons with expired ones removed. On the network path it is called from inside the
     * ResponseCallback.
     */
    public static void loadCoupons(Context context, CouponCallback callback){
        final CouponsItems couponsSaved = getCoupons(context);
        if (isExpired(context, couponsSaved)) {
            //Load preferences
            String contents = LocalStorage.load(context, Preferences.typeName());
            // Starts as an empty object, so the request body is "{}" when no preferences are
            // stored or they can't be parsed.
            JSONObject obj = new JSONObject();
            if (!contents.isEmpty()) {
                try {
                    obj = new JSONObject(contents);
                } catch (Throwable t) {
                    // unreadable preferences: request with empty preferences
                }

                try {
                    if(obj.has("isLocationSet")){
                        obj.remove("isLocationSet");
                    }

                    if(obj.has("isCategoriesSet")){
                        obj.remove("isCategoriesSet");
                    }
                } catch (Throwable t) {
                }
            }

            //Load data from server
            AppConfig config = DeviceRegistration.loadRecord(context);
            // If there is no record or no services block, the request is skipped and the answer
            // comes from the pruned cache.
            if (config != null && config.getServices() != null) {
                try {
                    HttpClient.postJson(context, obj.toString(), config.getServices().getUrl("coupons", context), HttpClient.HttpMethod.POST, new ResponseCallback() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            final CouponsItems couponsLoaded;
                            try {
                                // If the response doesn't map onto CouponsItems, the pruned cache
                                // is returned without saving. Its old timestamp stays, so the next
                                // call tries the server again.
                                couponsLoaded = JsonHelper.getMapper().readValue(obj.toString(), CouponsItems.class);
                            } catch (Exception e) {
                                callback.onResult(removeExpired(couponsSaved));
                                return;
                            }
                            // Stamping the fetch time keeps isExpired false for the configured
                            // hours. The merged set is saved without pruning, so coupons that have
                            // already ended are returned now and are only dropped by the next
                            // getCoupons.
                            couponsLoaded.setDateTime(new Date());
                            CouponsItems couponsItems = mergeCoupons(couponsSaved, couponsLoaded);
                            saveCoupons(context, couponsItems);
                            callback.onResult(couponsItems);
                        }
                        @Override
                        public void onError(int statusCode) {
                            // The pruned cache is saved with its old timestamp, so it stays stale
                            // and the next call asks the server again.
                            CouponsItems couponsItems = removeExpired(couponsSaved);
                            saveCoupons(context, couponsItems);
                            callback.onResult(couponsItems);
                        }
                        @Override
                        public void onFinished() {
                        }
                    });
                } catch (Exception e) {
                    callback.onResult(removeExpired(couponsSaved));
                }
            } else {
                callback.onResult(removeExpired(couponsSaved));
            }
        }
        else {
            callback.onResult(removeExpired(couponsSaved));
        }
    }

    public interface CouponCallback{
        void onResult(CouponsItems couponsItems);
    }

    /**
     * Runs reportOpen on a new thread per call, so the record lookup and the request don't run on
     * the caller's thread. Anything that escapes is reported under "mdm-notification".
     */
    public static void reportOpenAsync(final String id, final boolean unread, final Context context) {
        Thread t = new Thread() {
            public void run() {
                try {
                    reportOpen(id, unread, context);
                } catch (Throwable t) {
                    ErrorReporter.reportError(new Throwable("Could not process status.", t), "mdm-notification", Log.INFO);
                }
            }
        };

        t.start();
    }

    public static void reportShareAsync(final String id, final Context context) {
        Thread t = new Thread() {
            public void run() {
                try {
                    reportShare(id, context);
                } catch (Throwable t) {
                    ErrorReporter.reportError(new Throwable("Could not process status.", t), "mdm-notification", Log.INFO);
                }
            }
        };

        t.start();
    }

    /**
     * Every stored coupon whose id equals the given one is replaced by the given object. An id
     * that isn't stored adds nothing. The timestamp from getCoupons is saved unchanged, so this
     * edit doesn't delay the next server refresh.
     */
    public static void updateCoupon(CouponItem coupon, Context context) {
        CouponsItems couponsItems = getCoupons(context);
        List<CouponItem> items = new ArrayList();

        for (CouponItem s : couponsItems.getCoupons()) {
            if (s.getId().equals(coupon.getId())) {
                items.add(coupon);
            }
            else {
                items.add(s);
            }
        }
        couponsItems.setCoupons(items.toArray(new CouponItem[0]));

        JSONObject newObj = couponsItems.toJson();
        String newdata = newObj.toString();
        LocalStorage.save(context.getApplicationContext(), newdata, CouponsItems.typeName());
    }

}
