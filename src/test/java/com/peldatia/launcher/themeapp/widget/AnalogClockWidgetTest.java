/*
 * Exercises the analog clock widget provider through Robolectric's widget manager. New widgets
 * show an AnalogClock, open PreviewActivity and log a create event once each. A repeated update
 * does neither, and deletion logs a remove and drops that widget's saved key.
 */
package com.peldatia.launcher.themeapp.widget;

import static com.peldatia.launcher.themeapp.PreviewActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.AnalogClock;

import com.peldatia.launcher.themeapp.PreviewActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AnalogClockWidgetTest {

    private static final String CREATE = "event com.peldatia.launcher.themeapp.clock.create";

    @Test
    public void addShowsClockOpensPreviewOnceAndRemoveForgets() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int layout = app.getResources().getIdentifier("widget_analog_clock", "layout", app.getPackageName());
        // createWidgets inflates the layout and calls onUpdate for two new ids.
        int[] ids = widgets.createWidgets(AnalogClockWidget.class, layout, 2);
        for (int id : ids) {
            assertTrue(widgets.getViewFor(id) instanceof AnalogClock);
            // Each widget starts one PreviewActivity, taken off the queue in order.
            assertEquals(PreviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The session line comes before the first create event.
        assertEquals(SESSION, flurryLogs().get(0));
        assertEquals(CREATE, flurryLogs().get(1));
        assertEquals(2, Collections.frequency(flurryLogs(), CREATE));

        // Updating the same ids again starts nothing and logs no new create, so ids already
        // handled are remembered.
        new AnalogClockWidget().onUpdate(app, manager, ids);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, Collections.frequency(flurryLogs(), CREATE));

        new AnalogClockWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
        assertTrue(flurryLogs().contains("event com.peldatia.launcher.themeapp.clock.remove"));
        // Deleting the widget removes its id key from the theme preferences.
        assertFalse(app.getSharedPreferences("dodol_launcher_theme", Context.MODE_PRIVATE).contains(String.valueOf(ids[0])));
    }
}
