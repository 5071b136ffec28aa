/*
 * Shows the about screen, filling the version text with the installed versionName, which it reads
 * from the package manager when the screen is created.
 */
package com.evrovan.wenwen.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;

/**
 * "关于问问": the app's icon, name and installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setActionBarTitle("关于问问");

        TextView versionText = (TextView) findViewById(R.id.tv_version);
        String versionName = "";
        // If the package lookup fails, the version stays "" and the screen still opens; the
        // failure is only logged.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.debug(TAG, "no package info: " + e.getMessage());
        }
        // versionName is null when the manifest sets none, so it becomes ""; versionName "1.2"
        // shows "版本 1.2".
        versionText.setText("版本 " + (versionName == null ? "" : versionName));
    }
}
