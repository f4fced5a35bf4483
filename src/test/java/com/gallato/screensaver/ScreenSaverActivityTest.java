/*
 * Lock screen checks that draw patterns by sending touch events at the cell centres of the visible
 * pattern view. They cover unlocking with the default password, the clock following time ticks,
 * and the drawing rules: a wrong pattern, a skipped middle cell being filled in, and vibration on
 * touch. Preferences written in one step stay for the later activities of the same test.
 */
package com.gallato.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentalix.common.time.ClockFormatter;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverActivityTest {
    /**
     * Edits the same "user_pref" file the app reads; callers commit, so the next activity sees the
     * value.
     */
    private static SharedPreferences.Editor settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit();
    }

    private static ScreenSaverActivity start() {
        // visible() lays the view out, which draw needs, since it sizes cells from the view's
        // width.
        return Robolectric.buildActivity(ScreenSaverActivity.class).setup().visible().get();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // Touches down on the first cell (digit row*3+column), moves over the others, lifts
    private static void draw(ScreenSaverActivity activity, int... cells) {
        View pattern = activity.findViewById(R.id.pattern_view);
        float cell = pattern.getWidth() / 3f;
        for (int i = 0; i < cells.length; i++) {
            // Digit d sits at column d % 3 and row d / 3; e.g. 5 goes to (2.5, 1.5) cell widths,
            // and both axes use the width, so the view is taken as square.
            touch(pattern, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (cells[i] % 3 + 0.5f) * cell, (cells[i] / 3 + 0.5f) * cell);
        }
        // The lift finishes the gesture.
        touch(pattern, MotionEvent.ACTION_UP, 0, 0);
    }

    @Test
    public void storedPatternUnlocks() {
        // No password is stored, so the default "1234" applies, and cells 1, 2, 3, 4 draw it.
        ScreenSaverActivity activity = start();
        draw(activity, 1, 2, 3, 4);

        assertTrue(activity.isFinishing());
        Intent told = shadowOf(activity).getNextStartedService();
        assertEquals(ScreenSaverService.class.getName(), told.getComponent().getClassName());
        // The fallback of true makes this assertion fail if the extra is missing.
        assertFalse(told.getBooleanExtra("showing", true));
    }

    @Test
    public void clockFollowsTimeTicks() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            ScreenSaverActivity activity = start();
            // Changed only after start, so only a refresh on the tick can make the label match.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
            activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ClockFormatter.getTime(),
                    ((TextView)activity.findViewById(R.id.time_text)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void drawingRules() {
        // A wrong pattern keeps the screen saver
        ScreenSaverActivity wrong = start();
        // Draws "1254", which differs from the default "1234".
        draw(wrong, 1, 2, 5, 4);
        assertFalse(wrong.isFinishing());

        // Going from cell 0 straight to cell 2 fills in cell 1: "0125" is drawn
        settings().putString("lock_password", "0125").commit();
        ScreenSaverActivity skipped = start();
        draw(skipped, 0, 2, 5);
        assertTrue(skipped.isFinishing());

        // Vibration on touch: none between cells (outside 60% of a cell), one on a cell
        settings().putBoolean("touch_shake_switcher", true).commit();
        ScreenSaverActivity shaking = start();
        View pattern = shaking.findViewById(R.id.pattern_view);
        Vibrator vibrator = (Vibrator)shaking.getSystemService(Context.VIBRATOR_SERVICE);
        // With width 300 a cell is 100 wide, and (100, 100) is the corner shared by cells 0, 1, 3
        // and 4, 50 from each of their centres.
        touch(pattern, MotionEvent.ACTION_DOWN, pattern.getWidth() / 3f, pattern.getWidth() / 3f);
        assertFalse(shadowOf(vibrator).isVibrating());
        // (50, 50) is the centre of cell 0.
        touch(pattern, MotionEvent.ACTION_DOWN, pattern.getWidth() / 6f, pattern.getWidth() / 6f);
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
