/*
 * Keeps a stored set of marketplace products in step with a server and reports product opens and
 * shares. getMarketplace reads the stored JSON, drops products whose end date has passed and saves
 * the pruned set, so countSelected, updateItem and loadMarketplace all prune storage as they read.
 * loadMarketplace asks the server only after the configured hours have passed since the last
 * fetch, and keeps each product's stored unread flag in the fresh list. Reports run on a new
 * thread per call, and their errors go to ErrorReporter.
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
import app.inbox.model.Preferences;
import app.inbox.model.ProductItem;
import app.inbox.model.ProductItems;
import app.net2.HttpClient;
import app.net2.ResponseCallback;

import app.storage.LocalStorage;
import app.settings.AppConfig;

import org.json.JSONObject;

public class MarketplaceManager {
    /**
     * With no timestamp the set is treated as stale, so the first load always asks the server.
     * Otherwise it is stale only when the timestamp plus the configured hours is strictly before
     * now. For example, a set fetched at 08:00 with 12 hours becomes stale just after 20:00.
     */
    private static boolean isExpired(Context context, ProductItems productItems){
        Date lastUpdate = productItems.getDateTime();

        if (lastUpdate != null){
            Calendar expireTime = Calendar.getInstance();
            expireTime.setTime(productItems.getDateTime());

            int hours = MdmConfig.getHoursBeforeUpdateInbox(context.getApplicationContext());

            expireTime.add(Calendar.HOUR_OF_DAY, hours);

            return expireTime.getTimeInMillis() < new Date().getTime();
        }
        return true;
    }

    /**
     * Returns a new container holding only products whose end date is strictly after now, plus the
     * original fetch timestamp. Because the timestamp is kept, pruning never postpones a refresh.
     */
    private static ProductItems removeExpired(ProductItems productItems){
        List<ProductItem> items = new ArrayList();
        for (ProductItem item : productItems.getProducts()) {
            if (item.getDateEnd().after(new Date())) {
                items.add(item);
            }
        }
        ProductItems result = new ProductItems();
        result.setProducts(items.toArray(items.toArray(new ProductItem[0])));
        result.setDateTime(productItems.getDateTime());
        return result;
    }

    /**
     * Posts the product id and the current time to the "marketplaceOpen" URL. Without a
     * registration record nothing is sent. Any exception is reported at INFO under "mdm-inbox" and
     * is not thrown.
     */
    private static void reportOpen(String id, boolean unread, Context context) {
        JSONObject obj = new JSONObject();
        try {
            DateFormat df = JsonHelper.getDateFormat();

            obj.put("id", id);
            obj.put("dateTime", df.format(new Date()));

            AppConfig config = DeviceRegistration.loadRecord(context);
            if (config != null) {
                String url = config.getServices().getUrl("marketplaceOpen", context);
                String contents = obj.toString();
                queueReport(contents, url, context);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-inbox", Log.INFO);
        }
    }

    /**
     * Uses the same body and error handling as reportOpen, with the "marketplaceShare" URL.
     */
    private static void reportShare(String id, Context context) {
        JSONObject obj = new JSONObject();
        try {
            DateFormat df = JsonHelper.getDateFormat();

            obj.put("id", id);
            obj.put("dateTime", df.format(new Date()));

            AppConfig config = DeviceRegistration.loadRecord(context);
            if (config != null) {
                String url = config.getServices().getUrl("marketplaceShare", context);
                String contents = obj.toString();
                queueReport(contents, url, context);
            }
        } catch (Throwable t) {
            ErrorReporter.reportError(t, "mdm-inbox", Log.INFO);
        }
    }

    /**
     * The response callbacks do nothing, so the caller never learns whether the post succeeded.
     * Only an exception thrown directly by postJson is reported.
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

    /**
     * Stores the full container, timestamp included, under the product type name, replacing the
     * previous contents.
     */
    private static void saveMarketplace(Context context, ProductItems products) {
        JSONObject obj = products.toJson();
        String contents = obj.toString();

        LocalStorage.save(context.getApplicationContext(), contents, ProductItems.typeName());
    }

    /**
     * The server list sets the content and order. For each loaded product, the unread flag comes
     * from the first cached product with the same id. Cached products missing from the server
     * response disappear. For example, cache {P1 unread=true} and server {P1, P2} give P1
     * unread=true and P2 as sent. Loaded objects are modified in place.
     */
    private static ProductItems mergeMarketplace(ProductItems productChache, ProductItems productLoaded){

        List<ProductItem> items = new ArrayList();
        for (ProductItem loaded : productLoaded.getProducts()) {
            for (ProductItem saved : productChache.getProducts()) {
                if (loaded.getId().equals(saved.getId())) {
                    loaded.setUnread(saved.getUnread());
                    break;
                }
            }
            items.add(loaded);
        }
        ProductItems result = new ProductItems();
        result.setProducts(items.toArray(items.toArray(new ProductItem[0])));
        result.setDateTime(productLoaded.getDateTime());
        return result;
    }


    /**
     * If nothing is stored, an empty container is returned and nothing is saved. If the stored
     * text can't be parsed, the empty container replaces it in storage.
     */
    public static ProductItems getMarketplace(Context context) {
        String contents = LocalStorage.load(context, ProductItems.typeName());
        ProductItems productChache = new ProductItems();
        if (!contents.isEmpty()) {
            try {
                JSONObject obj = new JSONObject(contents);
                productChache = new ProductItems(obj);
            } catch (Exception e) {
                //ignore
            }
            productChache = removeExpired(productChache);
            saveMarketplace(context, productChache);
        }
        return productChache;
    }

    /**
     * Counts products whose unread flag is true. Going through getMarketplace also prunes expired
     * products from storage.
     */
    public static int countSelected(Context context) {

        int noOfSelected = 0;

        ProductItems productChache = getMarketplace(context);

        for (ProductItem product: productChache.getProducts()){

            if(product.getUnread()){

                noOfSelected+=1;
            }
        }

        return noOfSelected;

    }

    /**
     * The callback gets the merged server data after a successful fetch; otherwise it gets the
     * cache with expired products removed. When a request is made, it is called from the
     * ResponseCallback.
     */
    public static void loadMarketplace(Context context, MarketplaceCallback callback){
        final ProductItems productChache = getMarketplace(context);

        if (isExpired(context, productChache)) {
            //Load preferences
            String contents = LocalStorage.load(context, Preferences.typeName());
            // Defaults to an empty object, so missing or unreadable preferences still produce a
            // request with body "{}".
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
            // Without a record or services block, no request is sent and the pruned cache is
            // returned.
            if (config != null && config.getServices() != null) {
                try {
                    HttpClient.postJson(context, obj.toString(), config.getServices().getUrl("marketplace", context), HttpClient.HttpMethod.POST, new ResponseCallback() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            ProductItems productItems;
                            try {
                                final ProductItems productLoaded = JsonHelper.getMapper().readValue(obj.toString(), ProductItems.class);
                                productLoaded.setDateTime(new Date());
                                // The fresh timestamp keeps the cache fresh for the configured
                                // hours. The merge result is not pruned, so products that have
                                // already ended stay until the next getMarketplace.
                                productItems = mergeMarketplace(productChache, productLoaded);
                            } catch (Exception e) {
                                // When the response can't be mapped, the pruned cache is saved and
                                // returned. It keeps its old timestamp, so the next call retries.
                                // Unlike the coupon flow, this failure path also writes storage.
                                productItems = removeExpired(productChache);
                            }
                            saveMarketplace(context, productItems);

                            callback.onResult(productItems);
                        }
                        @Override
                        public void onError(int statusCode) {
                            // Saving the pruned cache without a new timestamp leaves it stale, so
                            // the server is asked again next time.
                            ProductItems productItems = removeExpired(productChache);
                            saveMarketplace(context, productItems);

                            callback.onResult(productItems);
                        }
                        @Override
                        public void onFinished() {
                        }
                    });
                } catch (Exception e) {
                    callback.onResult(removeExpired(productChache));
                }
            }
            else {
                callback.onResult(removeExpired(productChache));
            }
        }
        else {
            callback.onResult(removeExpired(productChache));
        }
    }

    public interface MarketplaceCallback{
        void onResult(ProductItems productItems);
    }

    /**
     * Each call starts its own thread for reportOpen. Anything that escapes is reported under
     * "mdm-notification".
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
     * Swaps in the given product for every stored product with the same id. An unknown id leaves
     * the list as it was. The stored timestamp is kept, so the next refresh time doesn't move.
     */
    public static void updateItem(ProductItem product, Context context) {
        ProductItems productsItems = getMarketplace(context);

        List<ProductItem> items = new ArrayList();

        for (ProductItem s : productsItems.getProducts()) {

            if (s.getId().equals(product.getId())) {
                items.add(product);
            }
            else {
                items.add(s);
            }
        }

        productsItems.setProducts(items.toArray(new ProductItem[0]));

        JSONObject newObj = productsItems.toJson();
        String newdata = newObj.toString();
        LocalStorage.save(context.getApplicationContext(), newdata, ProductItems.typeName());
    }

}
