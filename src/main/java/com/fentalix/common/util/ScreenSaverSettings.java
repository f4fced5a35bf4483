/*
 * Reads the screen saver switch from the "user_pref" preferences, the same file AppSettings reads;
 * a missing value counts as switched on.
 */
package com.fentalix.common.util;

import android.content.Context;

public final class ScreenSaverSettings {
    private ScreenSaverSettings() {
    }

    // 屏保开关，未设置时为开
    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                .getBoolean("screensaver_switcher", true);
    }
}
