package app.stats;

/**
 * A fetch that failed (FetchCoroutine): an answer that was not successful (its text as the
 * error) or a thrown error, when it was recorded, when the fetch started, the address and how
 * long it ran.
 */
public final class FetchFailure extends RecordBase {
    public final long timeMillis;
    public final Throwable error;
    public final long startMillis;
    public final String address;
    public final long elapsedMillis;

    public FetchFailure(long timeMillis, Throwable error, long startMillis, String address, long elapsedMillis) {
        this.timeMillis = timeMillis;
        this.error = error;
        this.startMillis = startMillis;
        this.address = address;
        this.elapsedMillis = elapsedMillis;
    }

    @Override
    public long getTimeMillis() {
        return timeMillis;
    }

    @Override
    public String getAddress() {
        return address;
    }

    /** The time the fetch started. */
    @Override
    public long getActivity() {
        return startMillis;
    }
}
