/*
 * Reacts to the screen turning off by sending an application-start broadcast through the owning
 * service, then starting the screen saver when settings and the service's showing flag allow.
 */
package com.gallato.screensaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.common.util.ScreenSaverSettings;

final class ScreenSaverReceiver extends BroadcastReceiver
{
    final ScreenSaverService screenSaverService;

    ScreenSaverReceiver(ScreenSaverService service)
    {
        screenSaverService = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF"))
        {
            // Sent on every screen-off, before the enabled and showing checks, so listeners get it
            // even when no screen saver starts.
            screenSaverService.sendBroadcast(new Intent("action_application_start"));
            // Start the screen saver only when it is enabled and not already showing
            if (ScreenSaverSettings.isEnabled(context) && !screenSaverService.showing)
                ScreenSaverService.startScreenSaver(context);
        }
    }
}
