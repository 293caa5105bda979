/*
 * Stores each signed-in user's AppConfig, meaning the home and work addresses, as Gson JSON in a
 * SharedPreferences file named by ADDRESS_REGISTER_KEY plus the user id, under the single entry
 * ADDRESS_REGISTER_VAL. Every save method reads the current config through getRegisteredAppConfig,
 * changes one part and writes the whole object back with saveAddressesPreferences. Fields marked
 * with Exclude, the favorite lists, never reach the JSON. Favorites live in DatabaseHelper; they
 * are copied in when a UserConfigData is built for the server and compared against the stored
 * config by isFavoriteListChanged.
 */
package selteno.jbus.user;

import android.content.Context;
import android.content.SharedPreferences;

import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;
import selteno.jbus.rest.userConfig.data.UserConfigData;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import unnamed.DatabaseHelper;
import unnamed.SessionProvider;

public class AddressRegisterUtil {
    private static final String ADDRESS_REGISTER_KEY = "address.register.key_";
    private static final String ADDRESS_REGISTER_VAL = "address.register.val";

    /**
     * Runtime retention is needed because the exclusion strategy reads the annotation by
     * reflection. With default retention the annotation would not be visible, and the excluded
     * fields would be written.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Exclude {
    }

    /**
     * Tells Gson to skip any class or field carrying Exclude, both when writing and when reading
     * the JSON.
     */
    static class ExcludeAnnotationStrategy implements ExclusionStrategy {

        private ExcludeAnnotationStrategy() {
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return (clazz.getAnnotation(Exclude.class) != null);
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (f.getAnnotation(Exclude.class) != null);
        }

    }


    /**
     * When no user id is known or nothing is stored yet, returns a config with fresh empty
     * addresses and the database favorites. When JSON is stored, Gson builds the object through
     * AppConfig's no-arg constructor and skips the excluded fields. The favorite lists of the
     * result are therefore that constructor's empty lists, not the database ones.
     */
    public static AppConfig getRegisteredAppConfig(Context context) {
        AppConfig appConfig = new AppConfig(context);
        User user = SessionProvider.getInstance(context).getUser();
        if (user != null && user.getUserData() != null) {
            // One preferences file per user id keeps the addresses of different accounts apart;
            // for example, id 42 reads the file ADDRESS_REGISTER_KEY followed by "42".
            SharedPreferences sharedPref = context.getSharedPreferences(ADDRESS_REGISTER_KEY + user.getUserData().getId(), Context.MODE_PRIVATE);
            if (sharedPref.contains(ADDRESS_REGISTER_VAL)) {
                String json = sharedPref.getString(ADDRESS_REGISTER_VAL, null);
                AddressRegisterUtil.ExcludeAnnotationStrategy strategy = new AddressRegisterUtil.ExcludeAnnotationStrategy();
                appConfig = new GsonBuilder().setExclusionStrategies(strategy).create().fromJson(json, AppConfig.class);
            }
        }
        return appConfig;
    }

    /**
     * True only when both addresses have a non-empty name, at least one service and a stop whose
     * id is above zero. A missing config or any unmet part gives false.
     */
    public static boolean hasCompletedAddressRegister(Context context) {
        boolean result = false;
        AppConfig appConfig = getRegisteredAppConfig(context);
        if (appConfig != null) {
            AddressRegister homeAddressRegister = appConfig.getHomeAddressRegister();
            AddressRegister workAddressRegister = appConfig.getWorkAddressRegister();
            if (homeAddressRegister != null && homeAddressRegister.getAddressName() != null && !homeAddressRegister.getAddressName().isEmpty() &&
                    workAddressRegister != null && workAddressRegister.getAddressName() != null && !workAddressRegister.getAddressName().isEmpty()) {
                List<ServiceData> homeService = homeAddressRegister.getServiceDataList();
                List<ServiceData> workService = workAddressRegister.getServiceDataList();
                StopData homeStop = homeAddressRegister.getStopData();
                StopData workStop = workAddressRegister.getStopData();
                
                result = homeService != null && homeService.size() > 0 && homeStop != null && homeStop.getId() > 0 &&
                        workService != null && workService.size() > 0 && workStop != null && workStop.getId() > 0;
            }
        }
        return result;
    }

    /**
     * Read-modify-write: replaces only the home register and rewrites the whole config. Without a
     * signed-in user the save is silently skipped.
     */
    public static void saveUserHomeAddress(Context context, AddressRegister homeAddressRegister) {
        AppConfig appConfig = getRegisteredAppConfig(context);
        appConfig.setHomeAddressRegister(homeAddressRegister);
        saveAddressesPreferences(context, appConfig);
    }

    public static void saveUserWorkAddress(Context context, AddressRegister workAddressRegister) {
        AppConfig appConfig = getRegisteredAppConfig(context);
        appConfig.setWorkAddressRegister(workAddressRegister);
        saveAddressesPreferences(context, appConfig);
    }

    /**
     * Does nothing when the stored config has no work register, so the stop and services are not
     * kept in that case.
     */
    public static void saveUserWorkService(Context context, StopData stopData, List<ServiceData> serviceDataList) {
        AppConfig appConfig = getRegisteredAppConfig(context);
        if (appConfig.getWorkAddressRegister() != null) {
            appConfig.getWorkAddressRegister().setStopData(stopData);
            appConfig.getWorkAddressRegister().setServiceDataList(serviceDataList);
            saveAddressesPreferences(context, appConfig);
        }
    }

    public static void saveUserHomeService(Context context, StopData stopData, List<ServiceData> serviceDataList) {
        AppConfig appConfig = getRegisteredAppConfig(context);
        if (appConfig.getHomeAddressRegister() != null) {
            appConfig.getHomeAddressRegister().setStopData(stopData);
            appConfig.getHomeAddressRegister().setServiceDataList(serviceDataList);
            saveAddressesPreferences(context, appConfig);
        }
    }

    /**
     * Writes nothing unless a user with UserData is in session. apply() queues the disk write
     * asynchronously, while later reads through SharedPreferences in the same process already see
     * the new value.
     */
    public static void saveAddressesPreferences(Context context, AppConfig appConfig){
        User user = SessionProvider.getInstance(context).getUser();
        if (user != null && user.getUserData() != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(ADDRESS_REGISTER_KEY + user.getUserData().getId(), Context.MODE_PRIVATE);
            AddressRegisterUtil.ExcludeAnnotationStrategy strategy = new AddressRegisterUtil.ExcludeAnnotationStrategy();
            String json = new GsonBuilder().setExclusionStrategies(strategy).create().toJson(appConfig, AppConfig.class);
            sharedPref.edit().putString(ADDRESS_REGISTER_VAL, json).apply();
        }
    }

    /**
     * Returns an empty UserConfigData unless the session user has an id above zero. putFavorites
     * reloads both favorite lists from the database, since the loaded config may hold empty ones.
     */
    public static UserConfigData createUserConfigData(Context context) {
        UserConfigData userConfigData = new UserConfigData();
        User user = SessionProvider.getInstance(context).getUser();
        if(user != null && user.getUserData() != null && user.getUserData().getId() > 0) {
            AppConfig appConfig = AddressRegisterUtil.getRegisteredAppConfig(context);
            userConfigData.setUserId(user.getUserData().getId());
            userConfigData.updateVersion();
            appConfig.putFavorites(context);
            userConfigData.setAppConfig(appConfig);
        }
        return userConfigData;
    }

    /**
     * The favorites are written to the database before the new AppConfig is built, because its
     * constructor reads them back through putFavorites. Only the two addresses from userConfigData
     * are then persisted to preferences. Requires userConfigData.getAppConfig() to be non-null.
     */
    public static void updateUserAppConfig(Context context, UserConfigData userConfigData) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        databaseHelper.saveFavoriteServices(userConfigData.getAppConfig().getFavoriteServicesList());
        databaseHelper.saveFavoriteStops(userConfigData.getAppConfig().getFavoriteStopsList());
        AppConfig updatedAppConfig = new AppConfig(
                userConfigData.getAppConfig().getHomeAddressRegister(),
                userConfigData.getAppConfig().getWorkAddressRegister(),
                context
        );
        saveAddressesPreferences(context, updatedAppConfig);
    }


    /**
     * Reports whether the database favorites differ from those in the registered config. Differing
     * counts mean changed; with equal counts, each registered id must appear among the current
     * ones. For example, registered service ids 3 and 7 against current 7 and 3 count as
     * unchanged, while 3 and 7 against 3 and 9 count as changed. The stop comparison runs only
     * when the services matched.
     */
    public static boolean isFavoriteListChanged(Context context){
        boolean hasChanged = false;
        AppConfig registeredAppConfig = getRegisteredAppConfig(context);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        List<ServiceData> currentFavoriteServices = databaseHelper.getFavoriteServices();
        List<StopData> currentFavoriteStops = databaseHelper.getFavoriteStops();

        if(currentFavoriteServices.size() != registeredAppConfig.getFavoriteServicesList().size() ||
           currentFavoriteStops.size() != registeredAppConfig.getFavoriteStopsList().size()){
            hasChanged = true;
        }else{
            for(ServiceData registeredServ : registeredAppConfig.getFavoriteServicesList()){
                Long servId = registeredServ.getServiceId();
                boolean found = false;
                for(ServiceData currentServ : currentFavoriteServices){
                    if(servId.equals(currentServ.getServiceId())){
                        found = true;
                        break;
                    }
                }
                if(!found){
                    hasChanged = true;
                }
            }
            if(!hasChanged){
                for(StopData registeredStop : registeredAppConfig.getFavoriteStopsList()){
                    Long stopId = registeredStop.getId();
                    boolean found = false;
                    for(StopData currentStop : currentFavoriteStops){
                        if(stopId.equals(currentStop.getId())){
                            found = true;
                            break;
                        }
                    }
                    if(!found){
                        hasChanged = true;
                    }
                }
            }
        }
        return hasChanged;
    }

    public interface UserConfigCallback {
        void callback(Object userConfigRest);
    }
}
