/*
 * Drives PreviewActivity under Robolectric and checks its analytics by reading the FlurryAgent log
 * tag. The tests cover the preview image and session lifecycle, applying with the launcher
 * present, and the deferred path where the store opens and a package-added receiver later applies
 * the theme. SESSION and flurryLogs are shared with the widget test.
 */
package com.peldatia.launcher.themeapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.*;

import com.peldatia.launcher.LauncherUtilsTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    public static final String SESSION = "start session com.peldatia.launcher.themeapp YOUR_FLURRY_API_KEY";
    /**
     * setup() runs the activity through create, start and resume, so the session start line is
     * already logged.
     */
    private final ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class).setup();
    private final PreviewActivity activity = controller.get();

    public static List<String> flurryLogs() {
        return ShadowLog.getLogsForTag("FlurryAgent").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Checks the label, taps, requires the activity to finish and returns every broadcast the
     * application has sent so far.
     */
    private List<Intent> tapApply() {
        Button apply = activity.findViewById(activity.getResources().getIdentifier("apply", "id", activity.getPackageName()));
        assertEquals("Apply", apply.getText().toString());
        apply.performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity.getApplication()).getBroadcastIntents();
    }

    @Test
    public void showsPreviewAndLogsSession() {
        // The content view's first child is the inflated layout, whose first child must be an
        // image with a drawable.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());
        controller.stop();
        // Exactly two lines: setup logs the session start and stop logs its end, with nothing
        // between.
        assertEquals(List.of(SESSION, "end session com.peldatia.launcher.themeapp"), flurryLogs());
    }

    @Test
    public void applyWithoutLauncherOpensMarketAndAppliesOnceLauncherIsAdded() throws Exception {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.peldatia.launcher"));
        Intent other = new Intent(added).setData(Uri.parse("package:com.example"));
        // An added package other than the launcher finds no receiver.
        assertTrue(activity.getPackageManager().queryBroadcastReceivers(other, 0).isEmpty());
        List<ResolveInfo> found = activity.getPackageManager().queryBroadcastReceivers(added, 0);
        // The receiver is built by reflection and called directly; run before any tap, it must
        // send nothing.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance();
        receiver.onReceive(activity, added);

        List<Intent> sent = tapApply();
        assertTrue(sent.isEmpty());
        // Without the launcher, the market scheme link opens.
        assertEquals("market://details?id=com.peldatia.launcher", shadowOf(activity).getNextStartedActivity().getDataString());
        receiver.onReceive(activity, added);
        receiver.onReceive(activity, added);
        sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Two deliveries after the tap yield one apply broadcast, so the pending flag is consumed.
        assertEquals(1, sent.size());
        assertEquals("com.peldatia.launcher.action.APPLY_THEME", sent.get(0).getAction());
        // With a default of true, this passes only if FIRST_THEME is stored as false, not merely
        // removed.
        assertFalse(activity.getSharedPreferences("THEME_APP", Context.MODE_PRIVATE).getBoolean("FIRST_THEME", true));
    }

    @Test
    public void applyWithLauncherSendsThemeAndStartsLauncher() {
        LauncherUtilsTest.installLauncher(activity, 1);
        Intent sent = tapApply().get(0);
        assertEquals("com.peldatia.launcher.action.APPLY_THEME", sent.getAction());
        // The extra names the theme app's own package.
        assertEquals("com.peldatia.launcher.themeapp", sent.getStringExtra("packageName"));
        assertEquals("com.peldatia.launcher", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
