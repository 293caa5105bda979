package app.model;

/**
 * An entry that names itself by a string key (app.jobs.EntryKey answers its first field).
 */
public abstract class KeyedEntry {
    /** Set by the subclass; EntryKey passes 0. */
    public final int kind;

    public KeyedEntry(int kind) {
        this.kind = kind;
    }

    public abstract String key();
}
