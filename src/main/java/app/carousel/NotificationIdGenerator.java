/*
 * Hands out increasing notification ids starting at 1, atomically across threads within one
 * process.
 */
package app.carousel;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationIdGenerator {
    private final static AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
