package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import selteno.jbus.rest.stops.data.StopData;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * A local copy of the stops the server returned for the map viewports the user looked at, so a
 * map can draw the stops it already knows at once, before the server answers. It lives in the
 * favorites database (DatabaseHelper), in its own table:
 * <p>
 * stops_cache: stop_id INTEGER PRIMARY KEY, lat REAL, lng REAL, data TEXT (the StopData as JSON),
 * cached_at INTEGER (ms).
 * <p>
 * Entries older than MAX_AGE_MS are not returned and are dropped on the next save. Both calls do
 * database work, so they belong on a background thread.
 */
public class StopsRepository {

    static final String TABLE = "stops_cache";
    static final String COLUMN_STOP_ID = "stop_id";
    static final String COLUMN_LAT = "lat";
    static final String COLUMN_LNG = "lng";
    static final String COLUMN_DATA = "data";
    static final String COLUMN_CACHED_AT = "cached_at";

    /**
     * Stops rarely move; a week-old copy is still worth drawing until the server answers.
     */
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    private final DatabaseHelper databaseHelper;
    private final Gson gson = new Gson();
    private boolean tableReady = false;

    public StopsRepository(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Stores (or refreshes) the stops found in the viewport between the two corners. The corners
     * may come in either order; stops without an id or a location are skipped.
     */
    public void save(LatLng southWest, LatLng northEast, List<StopData> stops) {
        if (stops == null || stops.isEmpty()) {
            return;
        }
        SQLiteDatabase db = database();
        long now = System.currentTimeMillis();
        db.beginTransaction();
        try {
            db.delete(TABLE, COLUMN_CACHED_AT + " < ?", new String[] {String.valueOf(now - MAX_AGE_MS)});
            for (StopData stop : stops) {
                if (stop == null || stop.getId() == null || stop.getLocation() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put(COLUMN_STOP_ID, stop.getId());
                values.put(COLUMN_LAT, stop.getLocation().getLat());
                values.put(COLUMN_LNG, stop.getLocation().getLng());
                values.put(COLUMN_DATA, gson.toJson(stop));
                values.put(COLUMN_CACHED_AT, now);
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored stops inside the viewport between the two corners (in either order), not older
     * than MAX_AGE_MS; never null.
     */
    public List<StopData> findStops(LatLng southWest, LatLng northEast) {
        List<StopData> result = new ArrayList<StopData>();
        if (southWest == null || northEast == null) {
            return result;
        }
        double minLat = Math.min(southWest.latitude, northEast.latitude);
        double maxLat = Math.max(southWest.latitude, northEast.latitude);
        double minLng = Math.min(southWest.longitude, northEast.longitude);
        double maxLng = Math.max(southWest.longitude, northEast.longitude);
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;

        Cursor cursor = database().query(TABLE, new String[] {COLUMN_DATA},
                COLUMN_LAT + " BETWEEN ? AND ? AND " + COLUMN_LNG + " BETWEEN ? AND ? AND " + COLUMN_CACHED_AT + " >= ?",
                new String[] {String.valueOf(minLat), String.valueOf(maxLat), String.valueOf(minLng),
                        String.valueOf(maxLng), String.valueOf(oldest)},
                null, null, COLUMN_STOP_ID);
        try {
            while (cursor.moveToNext()) {
                try {
                    StopData stop = gson.fromJson(cursor.getString(0), StopData.class);
                    if (stop != null) {
                        result.add(stop);
                    }
                } catch (JsonParseException e) {
                    ErrorLogger.log(e);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * The database, with the cache table created on first use.
     */
    private synchronized SQLiteDatabase database() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if (!tableReady) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + COLUMN_STOP_ID + " INTEGER PRIMARY KEY, "
                    + COLUMN_LAT + " REAL NOT NULL, "
                    + COLUMN_LNG + " REAL NOT NULL, "
                    + COLUMN_DATA + " TEXT NOT NULL, "
                    + COLUMN_CACHED_AT + " INTEGER NOT NULL)");
            db.execSQL("CREATE INDEX IF NOT EXISTS " + TABLE + "_position ON " + TABLE
                    + " (" + COLUMN_LAT + ", " + COLUMN_LNG + ")");
            tableReady = true;
        }
        return db;
    }
}
