package com.dorribex.daikuanwang;

import android.app.Application;

import com.dorribex.daikuanwang.Utils.SettingUtil;

/**
 * Application: hands its context to SettingUtil, whose settings live in the app's preferences.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SettingUtil.init(this);
    }
}
