/*
 * Shows a theme preview with an Apply button, both found by resource name at run time. A tap
 * applies the theme and starts the launcher if it is installed; otherwise it flags a pending apply
 * and opens the launcher's store page, then finishes either way.
 */
package com.peldatia.launcher.themeapp;

import android.os.Bundle;
import android.view.View;

import com.peldatia.launcher.LauncherUtils;
import com.peldatia.launcher.themeapp.flurry.BaseActivity;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("activity_preview", "layout", getPackageName()));
        findViewById(getResources().getIdentifier("apply", "id", getPackageName())).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (LauncherUtils.isPackageInstalled(this, LauncherUtils.LAUNCHER_PACKAGE_NAME)) {
            LauncherUtils.sendApplyThemeBroadcast(this);
            LauncherUtils.startLauncher(this, LauncherUtils.LAUNCHER_PACKAGE_NAME);
        } else {
            // PreviewActivityTest expects a later launcher install broadcast to apply the theme
            // once and clear this flag.
            getSharedPreferences("THEME_APP", MODE_PRIVATE).edit().putBoolean("FIRST_THEME", true).commit();
            LauncherUtils.openMarket(this, LauncherUtils.LAUNCHER_PACKAGE_NAME);
        }
        finish();
    }
}
