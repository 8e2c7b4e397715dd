/*
 * Checks LauncherUtils against Robolectric's shadow package manager, faking the launcher's
 * install, home activity and store handlers step by step; installLauncher is also used by
 * PreviewActivityTest.
 */
package com.peldatia.launcher;

import static com.peldatia.launcher.LauncherUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers the launcher package with just a name and versionCode, enough for the install and
     * version checks below.
     */
    public static void installLauncher(Context context, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = LAUNCHER_PACKAGE_NAME;
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void versionAndInstallChecks() {
        // A launcher that is not installed counts as outdated.
        assertTrue(isLauncherOutdated(app, 1));
        assertFalse(isPackageInstalled(app, LAUNCHER_PACKAGE_NAME));
        installLauncher(app, 5);
        assertTrue(isPackageInstalled(app, LAUNCHER_PACKAGE_NAME));
        // Installed code 5: requiring 6 reports outdated and requiring 5 does not, so an equal
        // version passes.
        assertTrue(isLauncherOutdated(app, 6));
        assertFalse(isLauncherOutdated(app, 5));
    }

    @Test
    public void findsTheLauncherHomeActivity() {
        // No activity handles the home intent yet, so the lookup yields null.
        assertNull(findLauncherComponent(app));
        ComponentName home = new ComponentName(LAUNCHER_PACKAGE_NAME, "com.peldatia.launcher.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is found only once it has a MAIN filter with HOME and DEFAULT categories.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, filter);
        assertEquals(home, findLauncherComponent(app));
    }

    @Test
    public void startLauncherAndOpenMarketFallBack() {
        installLauncher(app, 1);
        assertTrue(startLauncher(app, LAUNCHER_PACKAGE_NAME));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The launch intent targets the launcher by package and the LAUNCHER category.
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(LAUNCHER_PACKAGE_NAME, started.getPackage());

        // Only this web address gets a resolver, and with checkActivities on an unresolvable start
        // throws, so the market link fails and openMarket must fall back to the web page.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + LAUNCHER_PACKAGE_NAME);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        shadowOf(app).checkActivities(true);
        openMarket(app, LAUNCHER_PACKAGE_NAME);
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }
}
