/*
 * Entry screen: on creation it shows the launch layout, starts ScreenSaverService and makes the
 * change-password button open LockPasswordSetActivity.
 */
package com.gallato.screensaver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.screensaver.settings.LockPasswordSetActivity;

/**
 * 启动界面：显示时间日期，启动屏保服务
 */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        // Starting the service is what registers its screen-off receiver; if the service already
        // runs, startService only delivers another onStartCommand.
        startService(new Intent(this, ScreenSaverService.class));
        findViewById(R.id.change_password_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LaunchActivity.this, LockPasswordSetActivity.class));
            }
        });
    }
}
