/*
 * Lock screen shown while the screen saver runs: the pattern view reports each finished pattern
 * here, and it is compared with the stored "lock_password". A match tells ScreenSaverService the
 * saver is no longer showing and closes the activity; a miss marks the pattern Wrong and keeps the
 * screen up.
 */
package com.gallato.screensaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.common.view.DisplayMode;
import com.fentalix.common.view.LockPatternModuleSaver;
import com.fentalix.common.view.PatternListener;
import com.fentalix.settings.AppSettings;

/**
 * 屏保界面：时间日期和图案锁
 */
public class ScreenSaverActivity extends Activity implements PatternListener {
    private LockPatternModuleSaver patternView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_saver);
        patternView = findViewById(R.id.pattern_view);
        patternView.setPatternListener(this);
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternDetected(String pattern) {
        // The comparison is exact; with nothing stored the default "1234" applies, which cells 1,
        // 2, 3, 4 produce.
        if (pattern.equals(AppSettings.getInstance(this).getString("lock_password"))) {
            // 解锁：告知服务屏保已结束
            startService(new Intent(this, ScreenSaverService.class).putExtra("showing", false));
            finish();
        } else {
            patternView.setDisplayMode(DisplayMode.Wrong);
        }
    }
}
