/*
 * Forwards session start, named events and session end to FlurryAgent through static methods that
 * add no state or checks of their own.
 */
package com.peldatia.launcher;

import android.content.Context;

import com.flurry.android.FlurryAgent;

public class Analytics {

    public static void startSession(Context context, String key) {
        FlurryAgent.onStartSession(context, key);
    }

    public static void logEvent(String eventId) {
        FlurryAgent.logEvent(eventId);
    }

    public static void endSession(Context context) {
        FlurryAgent.onEndSession(context);
    }
}
