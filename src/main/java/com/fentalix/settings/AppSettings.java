/*
 * Wraps the "user_pref" preferences with per-key defaults; getInstance builds a new wrapper on
 * every call, so nothing is cached between reads.
 */
package com.fentalix.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取用户配置 "user_pref"
 */
public class AppSettings {
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    // 未设置时，锁屏密码为初始密码 1234
    public String getString(String key) {
        return prefs.getString(key, "lock_password".equals(key) ? "1234" : null);
    }

    /**
     * Missing booleans read false, unlike ScreenSaverSettings, which treats a missing
     * "screensaver_switcher" as true.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
