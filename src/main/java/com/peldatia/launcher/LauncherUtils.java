/*
 * Static helpers that a theme app uses to work with the launcher package. They check whether the
 * launcher is installed and current, start an app, open a store page, find the launcher's
 * home-screen activity and broadcast a request to apply the calling app's theme. Every method
 * works through the given Context, its PackageManager, startActivity or sendBroadcast, and no
 * state is kept between calls.
 */
package com.peldatia.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

/**
 * 도돌런쳐 유틸 함수들을 모아 놓은 유틸 Class입니다.
 *
 **/

public class LauncherUtils {

    public static final String LAUNCHER_PACKAGE_NAME = "com.peldatia.launcher";
    public final static String KEY_UNINSTALLED = "uninstalled";

    public static final String MARKET_GOOGLE_PLAY = "google_play";
    public static final String MARKET_NAVER_APPSTORE = "naver_appstore";
    public static final String MARKET_T_APPSTORE = "t_store";

    public static final String NAME_NAVERLAUNCER = "naver_launcher";

    public static final String DOWNLOAD_URL = "http://apps.launcher.example/launcher/android/real/install/dodol_launcher-1.0.19390.apk";
    private static final String TAG = "LauncherUtils ";

    private static final String THEME_APP_PREF_KEY = "THEME_APP";
    private static final String FIRST_THEME_KEY = "FIRST_THEME";

    private static final String LAUNCHER_APK = "app.apk";

    /**
     * Starts from true and clears it only when the installed launcher's versionCode is at least
     * the given one, so installed 10 against downloaded 12 gives true. A missing package or any
     * lookup failure is swallowed and also gives true.
     */
    public static boolean isLauncherOutdated(Context context, int versionCodeOfDownloaded) {
        boolean isOutdated = true;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(LAUNCHER_PACKAGE_NAME, 0);
            if (info.versionCode >= versionCodeOfDownloaded) {
                isOutdated = false;
            }
        } catch (Exception e) {
            // ignore
        }

        return isOutdated;
    }

    public static boolean startLauncher(Context context, String packageName) {
        try {
            // Any Throwable from this first attempt falls back to an implicit MAIN/LAUNCHER intent
            // limited to the same package. False is returned only when that second start also
            // throws.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Throwable e) {
            try {
                Log.e(TAG, "launcher start error!", e);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(packageName);
                context.startActivity(intent);
            } catch (Throwable e2) {
                Log.e(TAG, "launcher start error!", e2);
                return false;
            }
        }

        return true;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        try {
            // An absent package makes getPackageInfo throw NameNotFoundException, which is caught
            // to leave false. Other exceptions are not caught here.
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                isInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        return isInstalled;
    }

    public static void openMarket(Context context, String packageName) {
        try {
            // The market: scheme needs an installed store app, and if starting it throws, the
            // catch opens the same details page on the Google Play website instead. CLEAR_TASK
            // takes effect only together with NEW_TASK, which also lets a non-Activity context
            // start the store.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
        } catch (Exception e){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void sendApplyThemeBroadcast(Context context){
        // The extra names the sending package as the source of the theme to apply.
        Intent broadcastIntent = new Intent("com.peldatia.launcher.action.APPLY_THEME");
        broadcastIntent.putExtra("packageName", context.getPackageName());
        context.sendBroadcast(broadcastIntent);
    }

    public static ComponentName findLauncherComponent(Context context) {
        PackageManager manager = context.getPackageManager();

        // Resolves every activity that can serve as the default home screen. The loop returns the
        // first one whose package name contains the launcher package name as a substring, so a
        // package with a suffix also matches. It returns null when none matches.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        final List<ResolveInfo> apps = manager.queryIntentActivities(intent, 0);
        for (ResolveInfo app : apps) {
            String packageName = app.activityInfo.packageName;
            if (packageName.contains(LAUNCHER_PACKAGE_NAME)) {
                return new ComponentName(packageName, app.activityInfo.name);
            }
        }

        return null;
    }


}
