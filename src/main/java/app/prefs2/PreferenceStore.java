package app.prefs2;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A store kept in preferences beside the database. BelnorelDb.initialize sets preferences; a
 * store answers the three data calls of its subclass.
 */
public abstract class PreferenceStore {
    public SharedPreferences preferences;

    /** Removes the entry with this id; returns how many went. */
    public abstract int delete(long id);

    /** At most count entries. */
    public abstract List getAll(int count);

    /** Writes the prediction averages of items back; returns how many changed. */
    public abstract int updatePredictionAverage(ArrayList items);
}
