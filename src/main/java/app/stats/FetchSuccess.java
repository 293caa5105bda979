package app.stats;

import java.util.Set;

/**
 * A fetch that got a successful answer (FetchCoroutine): the parsed body (null when the answer
 * had none), when it was recorded, when the fetch started, the address and how long the call
 * took before its body was read.
 */
public final class FetchSuccess extends RecordBase {
    public final String body;
    public final long timeMillis;
    public final long startMillis;
    public final String address;
    public final long elapsedMillis;
    public final Set<String> tags;

    public FetchSuccess(String body, long timeMillis, long startMillis, String address, long elapsedMillis,
            Set<String> tags) {
        this.body = body;
        this.timeMillis = timeMillis;
        this.startMillis = startMillis;
        this.address = address;
        this.elapsedMillis = elapsedMillis;
        this.tags = tags;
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
