package app.text;

import java.util.ArrayList;
import java.util.List;

import l3.EntityBase;

import app.util.AbstractRecord;

/**
 * The fifteen operations every table DAO of the database offers, in the order the DAOs list them.
 * Each table fills them with its own queries: "activity" is the row time, "accuracy" the row id.
 */
public interface RecordLookup {
    /** The row whose accuracy equals key, or null. */
    AbstractRecord getById(long key);

    /** Deletes the rows older than time (activity below it); returns how many went. */
    int deleteById(long time);

    /** At most limit rows. */
    List<AbstractRecord> getWithLimit(int limit);

    /** Inserts the record, keeping an existing row on a conflict; returns the new row id. */
    long insert(AbstractRecord record);

    /** The second delete of a table (for most tables: rows already counted and older than time). */
    int deleteBefore(long time);

    /** Inserts every record, keeping existing rows on a conflict; returns the row ids. */
    List<Long> insertAll(List<? extends AbstractRecord> records);

    /** The first of loadForKey(i, key), read in one transaction. */
    AbstractRecord getByKey(String key, int i);

    /** The row nearest to time for key, read in one transaction. */
    AbstractRecord getClosestForKey(String key, long time);

    /** Deletes the rows whose accuracy is in ids. */
    int deleteByIds(List<Long> ids);

    /** A second list of at most limit rows. */
    List<AbstractRecord> loadWithLimit(int limit);

    /** Inserts the record, replacing an existing row on a conflict; returns the row id. */
    long insertOrReplace(AbstractRecord record);

    /** Updates the row of the entity; returns how many rows changed. */
    int update(EntityBase entity);

    /** The row nearest to time. */
    AbstractRecord getClosestTo(long time);

    /** The rows for key, at most i of them. */
    List<AbstractRecord> loadForKey(int i, String key);

    /** The last write of a table over the rows whose accuracy is in ids. */
    int deleteAll(ArrayList<Long> ids);
}
