package com.gallato.screensaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fentalix.common.time.ClockFormatter;
import com.fentalix.screensaver.settings.LockPasswordSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Test
    public void launchShowsTimeStartsServiceAndOpensPasswordScreen() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertEquals(ScreenSaverService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        assertEquals(ClockFormatter.getTime(),
                ((TextView)activity.findViewById(R.id.time_text)).getText().toString());

        activity.findViewById(R.id.change_password_button).performClick();
        assertEquals(LockPasswordSetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
