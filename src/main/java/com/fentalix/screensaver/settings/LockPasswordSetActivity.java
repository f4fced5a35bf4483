/*
 * Shows a PasswordInputModuleView built in code rather than from a layout; that view handles
 * entering, checking and saving the password and closing the screen.
 */
package com.fentalix.screensaver.settings;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.common.view.PasswordInputModuleView;

/**
 * 修改解锁密码
 */
public class LockPasswordSetActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PasswordInputModuleView(this));
    }
}
