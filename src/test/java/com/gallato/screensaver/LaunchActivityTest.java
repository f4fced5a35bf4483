/*
 * Checks the launch screen under Robolectric: the service it starts, the clock text following the
 * default time zone across a time tick, and the button opening the password screen. The default
 * zone is changed for the test and restored in finally, so later tests see the original.
 */
package com.gallato.screensaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fentalix.common.time.ClockFormatter;
import com.fentalix.screensaver.settings.LockPasswordSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Test
    public void launchShowsTimeStartsServiceAndOpensPasswordScreen() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // With GMT pinned, the expected and the displayed times are formatted in the same
            // zone.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

            assertEquals(ScreenSaverService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedService().getComponent().getClassName());
            TextView time = (TextView)activity.findViewById(R.id.time_text);
            assertEquals(ClockFormatter.getTime(), time.getText().toString());
            // The clock follows each minute's time tick
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
            activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            // Runs the queued tick broadcast on the main looper before the label is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ClockFormatter.getTime(), time.getText().toString());

            activity.findViewById(R.id.change_password_button).performClick();
            assertEquals(LockPasswordSetActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
