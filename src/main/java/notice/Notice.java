package notice;

/**
 * The beaches group of a deliver row: four nullable columns named "beaches" + the column below. A
 * row whose four columns are all NULL reads back as no group.
 */
public final class Notice {
    /** beachesorigin_stop_id */
    public final boolean pinned;
    /** beachesreviews; may be null */
    public final String title;
    /** beachesrural; may be null */
    public final String subtitle;
    /** beacheswifi; may be null */
    public final String footer;

    public Notice(boolean pinned, String title, String subtitle, String footer) {
        this.pinned = pinned;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }
}
