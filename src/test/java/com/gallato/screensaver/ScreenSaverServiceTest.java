/*
 * Sends ACTION_SCREEN_OFF to the application and reads what was then broadcast and started. The
 * screen saver activity must start only while the switch is on and the service has not been told
 * it is showing, yet the "action_application_start" broadcast goes out on every screen-off.
 */
package com.gallato.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    // Turns the screen off; true when "action_application_start" went out
    private boolean screenOff() {
        // Clearing first means only broadcasts caused by this screen-off are searched.
        shadowApp.clearBroadcastIntents();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Delivers the broadcast to the receiver the service registered in onCreate.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowApp.getBroadcastIntents().stream()
                .anyMatch(intent -> "action_application_start".equals(intent.getAction()));
    }

    @Test
    public void screenOffStartsScreenSaver() {
        // create() alone runs onCreate, which registers the receiver; the switch is unset here,
        // which counts as on.
        Robolectric.buildService(ScreenSaverService.class).create();

        assertTrue(screenOff());
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(ScreenSaverActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenOffStartsNothingWhenDisabledOrShowing() {
        ServiceController<ScreenSaverService> service =
                Robolectric.buildService(ScreenSaverService.class).create();

        // Disabled: no screen saver, the broadcast still goes out
        app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("screensaver_switcher", false).commit();
        assertTrue(screenOff());
        assertNull(shadowApp.getNextStartedActivity());

        // Enabled: the first screen-off tells the service it is showing, the second starts nothing
        app.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit()
                .putBoolean("screensaver_switcher", true).commit();
        assertTrue(screenOff());
        // Takes the started activity off the queue, so the later assertNull sees only new starts.
        shadowApp.getNextStartedActivity();
        // Feeds the started-service intent, expected to carry showing=true, to onStartCommand so
        // the service records that the saver is showing.
        service.withIntent(shadowApp.getNextStartedService()).startCommand(0, 1);
        assertTrue(screenOff());
        assertNull(shadowApp.getNextStartedActivity());
    }
}
