/*
 * Sets up process-wide services once per app process: onCreate starts crash reporting with
 * SDKConst.CR_APP_ID, initializes TAHandle, turns on its automatic tracking and records a
 * new-device event, and only then runs GameSdk's application init. onTerminate lets GameSdk tear
 * down before the platform's own handling.
 */
package com.library;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.library.sdk.SDKConst;
import com.library.ta.TAHandle;
import com.tencent.bugly.crashreport.CrashReport;
import com.seldetec.ligyc.GameSdk;

public class MOApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(this.getApplicationContext(), SDKConst.CR_APP_ID, false);
        TAHandle.init(this.getApplicationContext());
        TAHandle.enableAutoTrack();
        TAHandle.track_new_device();

        GameSdk.shared().ApplicationInit(this);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//当配置改变时会执行该方法
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        GameSdk.shared().applicationDestroy();
        super.onTerminate();// 程序终止的时候执行
    }
}
