/*
 * Base Activity that opens an analytics session keyed by FLURRY_KEY in onStart and closes it in
 * onStop, so each started period of a subclass is bracketed.
 */
package com.peldatia.launcher.themeapp.flurry;

import android.app.Activity;

import com.peldatia.launcher.Analytics;

public class BaseActivity extends Activity {

    public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.startSession(this, BaseActivity.FLURRY_KEY);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession(this);
    }
}
