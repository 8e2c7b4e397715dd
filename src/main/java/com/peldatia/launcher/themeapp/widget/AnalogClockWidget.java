/*
 * Analog clock home-screen widget that records the widget IDs it has seen in the
 * dodol_launcher_theme preferences, keyed by each ID's decimal string. onUpdate redraws every ID
 * and treats an unrecorded one as newly created, while onDeleted drops recorded ones. Both log an
 * analytics event only on those changes.
 */
package com.peldatia.launcher.themeapp.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.peldatia.launcher.Analytics;
import com.peldatia.launcher.LauncherUtils;
import com.peldatia.launcher.themeapp.PreviewActivity;
import com.peldatia.launcher.themeapp.flurry.BaseActivity;

public class AnalogClockWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences prefs = context.getSharedPreferences("dodol_launcher_theme", Context.MODE_PRIVATE);

        for (int appWidgetId : appWidgetIds) {
            // The layout is looked up by name in this package's resources at run time, and
            // getIdentifier returns 0 when no such layout exists.
            int layoutResource = context.getResources().getIdentifier("widget_analog_clock", "layout", context.getPackageName());
            RemoteViews views = new RemoteViews(context.getPackageName(), layoutResource);

            appWidgetManager.updateAppWidget(appWidgetId, views);

            String idString = String.valueOf(appWidgetId);
            // An ID absent from the preferences means the first update for that widget. For
            // example, widget 42 is stored under "42", so later updates for it skip this block.
            if (!prefs.contains(idString)) {
                // The preview screen opens only when no home activity belongs to the launcher
                // package. NEW_TASK is needed because this context is not an Activity.
                if (LauncherUtils.findLauncherComponent(context) == null) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                // Each event gets its own start and end session pair because no Activity session
                // is open in a widget provider.
                Analytics.startSession(context, BaseActivity.FLURRY_KEY);
                Analytics.logEvent(context.getPackageName() + ".clock.create");
                Analytics.endSession(context);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(idString, true);
                editor.commit();
            }
        }

    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        SharedPreferences prefs = context.getSharedPreferences("dodol_launcher_theme", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Only IDs recorded by onUpdate are removed and logged, so an unknown or repeated ID logs
        // nothing. All removals go into the single commit after the loop.
        for (int appWidgetId : appWidgetIds) {
            String idString = String.valueOf(appWidgetId);
            if (prefs.contains(idString)) {
                editor.remove(idString);

                Analytics.startSession(context, BaseActivity.FLURRY_KEY);
                Analytics.logEvent(context.getPackageName() + ".clock.remove");
                Analytics.endSession(context);
            }
        }

        editor.commit();

    }
}
