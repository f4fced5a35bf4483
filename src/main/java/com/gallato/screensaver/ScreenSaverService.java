/*
 * Registers a screen-off receiver in onCreate and removes it in onDestroy, staying sticky in
 * between. The showing flag changes only through start intents that carry a "showing" extra:
 * startScreenSaver sends true before opening ScreenSaverActivity, and that activity sends false on
 * unlock.
 */
package com.gallato.screensaver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * 监听关屏广播，关屏时启动屏保
 */
public class ScreenSaverService extends Service {
    // 屏保从启动到解锁期间为 true
    boolean showing;
    private ScreenSaverReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ScreenSaverReceiver(this);
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    // 屏保的启动和解锁通过 "showing" extra 告知服务
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the extra, such as LaunchActivity's plain start or the null intent of a
        // sticky restart, leave showing unchanged.
        if (intent != null && intent.hasExtra("showing")) {
            showing = intent.getBooleanExtra("showing", false);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static void startScreenSaver(Context context) {
        context.startService(new Intent(context, ScreenSaverService.class).putExtra("showing", true));
        // FLAG_ACTIVITY_NEW_TASK is required because the context here need not be an Activity.
        context.startActivity(new Intent(context, ScreenSaverActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
