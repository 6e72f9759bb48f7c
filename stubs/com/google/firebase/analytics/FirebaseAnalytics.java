// Stand-in for Firebase Analytics (not rebuilt): events are kept in memory, in the order they
// were logged, and sent nowhere. b.zzy(name, params) is the logEvent the code calls.
// Test hook: FirebaseAnalytics.loggedEvents() lists what was logged; clearLoggedEvents() empties it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final List<LoggedEvent> EVENTS = Collections.synchronizedList(new ArrayList<LoggedEvent>());
    private static FirebaseAnalytics instance;

    public final EventLog b = new EventLog();

    private FirebaseAnalytics() {
    }

    /**
     * This stub ignores the context, while the real getInstance uses it to reach the app's
     * analytics.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public static List<LoggedEvent> loggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearLoggedEvents() {
        EVENTS.clear();
    }

    public static final class EventLog {
        public void zzy(String name, Bundle params) {
            EVENTS.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
        }
    }

    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";

        private Event() {
        }
    }

    public static final class Param {
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";

        private Param() {
        }
    }
}
