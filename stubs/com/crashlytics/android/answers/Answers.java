/*
 * Stand-in for Crashlytics Answers (the Fabric SDK is not served here): nothing is sent; each
 * logged event goes to logcat (tag "Answers") and the last 100 are kept for tests.
 */
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Answers {

    private static final int KEPT_EVENTS = 100;
    private static final Answers INSTANCE = new Answers();

    private final LinkedList<AnswersEvent<?>> events = new LinkedList<AnswersEvent<?>>();

    public Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
        record(event);
    }

    public void logCustom(CustomEvent event) {
        record(event);
    }

    /** Stand-in only: the events logged, oldest first. */
    public synchronized List<AnswersEvent<?>> getLoggedEvents() {
        return new ArrayList<AnswersEvent<?>>(events);
    }

    private synchronized void record(AnswersEvent<?> event) {
        if (event == null) {
            throw new NullPointerException("event must not be null");
        }
        Log.d("Answers", "Logged event: " + event);
        events.add(event);
        if (events.size() > KEPT_EVENTS) {
            events.removeFirst();
        }
    }
}
