/*
 * Applies the theme once: when a broadcast arrives while FIRST_THEME is true in the THEME_APP
 * preferences, it sends the apply-theme broadcast and then clears the flag.
 */
package com.peldatia.launcher.themeapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.peldatia.launcher.LauncherUtils;

public class ThemeAppBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(context.getSharedPreferences("THEME_APP", Context.MODE_PRIVATE).getBoolean("FIRST_THEME", false)) {
            LauncherUtils.sendApplyThemeBroadcast(context);
            SharedPreferences pref = context.getSharedPreferences("THEME_APP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // The synchronous commit clears the flag before onReceive returns, so later broadcasts
            // skip this block. While the key is absent, the false default does nothing.
            editor.putBoolean("FIRST_THEME", false);
            editor.commit();
        }
    }
}
