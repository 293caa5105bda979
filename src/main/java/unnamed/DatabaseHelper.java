package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import selteno.jbus.rest.predictions.data.ServiceData;
import selteno.jbus.rest.stops.data.StopData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites database: the stops and services the user starred, listed in the drawer and
 * sent to the server with the user's app configuration (UserController, AddressRegisterUtil).
 * <p>
 * Tables (one row per favourite, keyed by the stop or service id):
 * <ul>
 * <li>favorite_stops: stop_id INTEGER PRIMARY KEY, user_id INTEGER, favorite_name TEXT (the
 * nickname), mnemonic TEXT, lat REAL, lng REAL, data TEXT (the StopData as JSON), pending
 * INTEGER (1 = added or removed on this device since the server last sent it), deleted INTEGER
 * (1 = removed here, kept until removeDeletedStops), updated_at INTEGER (ms)</li>
 * <li>favorite_services: service_id INTEGER PRIMARY KEY, user_id INTEGER, route_code TEXT,
 * service_mnemonic TEXT, data TEXT (the ServiceData as JSON), pending, deleted, updated_at as
 * above</li>
 * </ul>
 * user_id 0 marks a favourite made before any login. One instance per process; close() only
 * closes the open connection, the next call opens it again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "cittabus_favorites.db";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_FAVORITE_STOPS = "favorite_stops";
    public static final String TABLE_FAVORITE_SERVICES = "favorite_services";

    public static final String COLUMN_STOP_ID = "stop_id";
    public static final String COLUMN_SERVICE_ID = "service_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_FAVORITE_NAME = "favorite_name";
    public static final String COLUMN_MNEMONIC = "mnemonic";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LNG = "lng";
    public static final String COLUMN_ROUTE_CODE = "route_code";
    public static final String COLUMN_SERVICE_MNEMONIC = "service_mnemonic";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_PENDING = "pending";
    public static final String COLUMN_DELETED = "deleted";
    public static final String COLUMN_UPDATED_AT = "updated_at";

    private static DatabaseHelper instance;

    private final Gson gson = new Gson();
    private final Context appContext;

    protected DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = context;
    }

    /**
     * One instance per application (a new application context, as a test run makes, gets a new
     * one).
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != appContext) {
            if (instance != null) {
                instance.close();
            }
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    /**
     * Same instance as getInstance.
     */
    public static DatabaseHelper create(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE_STOPS + " ("
                + COLUMN_STOP_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_USER_ID + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_FAVORITE_NAME + " TEXT, "
                + COLUMN_MNEMONIC + " TEXT, "
                + COLUMN_LAT + " REAL, "
                + COLUMN_LNG + " REAL, "
                + COLUMN_DATA + " TEXT NOT NULL, "
                + COLUMN_PENDING + " INTEGER NOT NULL DEFAULT 1, "
                + COLUMN_DELETED + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_UPDATED_AT + " INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE_SERVICES + " ("
                + COLUMN_SERVICE_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_USER_ID + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_ROUTE_CODE + " TEXT, "
                + COLUMN_SERVICE_MNEMONIC + " TEXT, "
                + COLUMN_DATA + " TEXT NOT NULL, "
                + COLUMN_PENDING + " INTEGER NOT NULL DEFAULT 1, "
                + COLUMN_DELETED + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_UPDATED_AT + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /**
     * Opens the connection (creating the tables on first use).
     */
    public void open() {
        getWritableDatabase();
    }

    // ---- favourite stops ----

    /**
     * @return the favourite stops not removed, oldest first; never null
     */
    public List<StopData> getFavoriteStops() {
        List<StopData> result = new ArrayList<StopData>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE_STOPS,
                new String[] {COLUMN_DATA, COLUMN_FAVORITE_NAME},
                COLUMN_DELETED + " = 0", null, null, null, COLUMN_UPDATED_AT + ", " + COLUMN_STOP_ID);
        try {
            while (cursor.moveToNext()) {
                StopData stop = fromJson(cursor.getString(0), StopData.class);
                if (stop != null) {
                    stop.setFavoriteName(cursor.getString(1));
                    result.add(stop);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public boolean isFavoriteStop(long stopId) {
        return exists(TABLE_FAVORITE_STOPS, COLUMN_STOP_ID, stopId);
    }

    /**
     * Adds the stop (or updates it, nickname included) as a favourite changed on this device.
     */
    public void addFavoriteStop(StopData stop) {
        writeStop(stop, true);
    }

    /**
     * Marks the favourite as removed on this device; the row goes with removeDeletedStops.
     */
    public void removeFavoriteStop(long stopId) {
        markDeleted(TABLE_FAVORITE_STOPS, COLUMN_STOP_ID, stopId);
    }

    /**
     * Stores the favourites the server returned, as already in sync. Favourites only on this
     * device are kept.
     */
    public void saveFavoriteStops(List<StopData> stops) {
        if (stops == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (StopData stop : stops) {
                writeStop(stop, false);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @return true when a favourite stop of this user (or of nobody yet) changed on this device
     */
    public boolean hasPendingStops(long userId) {
        return hasPending(TABLE_FAVORITE_STOPS, userId);
    }

    public void removeDeletedStops() {
        getWritableDatabase().delete(TABLE_FAVORITE_STOPS, COLUMN_DELETED + " = 1", null);
    }

    // ---- favourite services ----

    /**
     * @return the favourite services not removed, oldest first; never null
     */
    public List<ServiceData> getFavoriteServices() {
        List<ServiceData> result = new ArrayList<ServiceData>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE_SERVICES,
                new String[] {COLUMN_DATA},
                COLUMN_DELETED + " = 0", null, null, null, COLUMN_UPDATED_AT + ", " + COLUMN_SERVICE_ID);
        try {
            while (cursor.moveToNext()) {
                ServiceData service = fromJson(cursor.getString(0), ServiceData.class);
                if (service != null) {
                    result.add(service);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public boolean isFavoriteService(long serviceId) {
        return exists(TABLE_FAVORITE_SERVICES, COLUMN_SERVICE_ID, serviceId);
    }

    public void addFavoriteService(ServiceData service) {
        writeService(service, true);
    }

    public void removeFavoriteService(long serviceId) {
        markDeleted(TABLE_FAVORITE_SERVICES, COLUMN_SERVICE_ID, serviceId);
    }

    /**
     * Stores the favourites the server returned, as already in sync. Favourites only on this
     * device are kept.
     */
    public void saveFavoriteServices(List<ServiceData> services) {
        if (services == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ServiceData service : services) {
                writeService(service, false);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean hasPendingServices(long userId) {
        return hasPending(TABLE_FAVORITE_SERVICES, userId);
    }

    public void removeDeletedServices() {
        getWritableDatabase().delete(TABLE_FAVORITE_SERVICES, COLUMN_DELETED + " = 1", null);
    }

    // ---- shared ----

    private void writeStop(StopData stop, boolean pending) {
        if (stop == null || stop.getId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_STOP_ID, stop.getId());
        values.put(COLUMN_USER_ID, stop.getUserId());
        values.put(COLUMN_FAVORITE_NAME, stop.getFavoriteName());
        values.put(COLUMN_MNEMONIC, stop.getMnemonic());
        if (stop.getLocation() != null) {
            values.put(COLUMN_LAT, stop.getLocation().getLat());
            values.put(COLUMN_LNG, stop.getLocation().getLng());
        }
        values.put(COLUMN_DATA, gson.toJson(stop));
        values.put(COLUMN_PENDING, pending ? 1 : 0);
        values.put(COLUMN_DELETED, 0);
        values.put(COLUMN_UPDATED_AT, System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(TABLE_FAVORITE_STOPS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void writeService(ServiceData service, boolean pending) {
        if (service == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_SERVICE_ID, service.getServiceId());
        values.put(COLUMN_USER_ID, service.getUserId());
        values.put(COLUMN_ROUTE_CODE, service.getRouteCode());
        values.put(COLUMN_SERVICE_MNEMONIC, service.getServiceMnemonic());
        values.put(COLUMN_DATA, gson.toJson(service));
        values.put(COLUMN_PENDING, pending ? 1 : 0);
        values.put(COLUMN_DELETED, 0);
        values.put(COLUMN_UPDATED_AT, System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(TABLE_FAVORITE_SERVICES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private boolean exists(String table, String idColumn, long id) {
        Cursor cursor = getReadableDatabase().query(table, new String[] {idColumn},
                idColumn + " = ? AND " + COLUMN_DELETED + " = 0",
                new String[] {String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private void markDeleted(String table, String idColumn, long id) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DELETED, 1);
        values.put(COLUMN_PENDING, 1);
        values.put(COLUMN_UPDATED_AT, System.currentTimeMillis());
        getWritableDatabase().update(table, values, idColumn + " = ?", new String[] {String.valueOf(id)});
    }

    private boolean hasPending(String table, long userId) {
        Cursor cursor = getReadableDatabase().query(table, new String[] {COLUMN_USER_ID},
                COLUMN_PENDING + " = 1 AND (" + COLUMN_USER_ID + " = ? OR " + COLUMN_USER_ID + " = 0)",
                new String[] {String.valueOf(userId)}, null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
