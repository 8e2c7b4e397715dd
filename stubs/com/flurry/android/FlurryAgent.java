// Stands in for the Flurry analytics SDK, which no registry here serves: each call is only logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "start session " + context.getPackageName() + " " + apiKey);
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "end session " + context.getPackageName());
    }
}
