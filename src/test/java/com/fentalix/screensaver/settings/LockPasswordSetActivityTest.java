/*
 * Drives the password screen through its own views: a touch on a field makes it active, the digit
 * and backspace keys edit it, and the confirm button checks and saves. changesPassword walks the
 * accepted path starting from the initial password; confirmRefusals checks that each bad entry
 * shows its toast, stores nothing and keeps the screen open.
 */
package com.fentalix.screensaver.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gallato.screensaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockPasswordSetActivityTest {
    /**
     * Indexed by digit value, so DIGIT_KEYS[7] is the id of key 7.
     */
    private static final int[] DIGIT_KEYS = {
            R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
            R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9
    };

    /**
     * A single ACTION_DOWN at (1, 1) inside the field is enough to make it the field the keys type
     * into.
     */
    private static void touch(Activity activity, int field) {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(field).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns the character into its index; any non-digit character would fall
            // outside the array.
            activity.findViewById(DIGIT_KEYS[digit - '0']).performClick();
        }
    }

    // Fills the three fields on the keys, confirms, returns the activity
    private static LockPasswordSetActivity change(String old, String password, String repeat) {
        // Each call builds a fresh activity, so no field text carries over between cases.
        LockPasswordSetActivity activity =
                Robolectric.buildActivity(LockPasswordSetActivity.class).setup().get();
        touch(activity, R.id.old_password);
        type(activity, old);
        touch(activity, R.id.new_password);
        type(activity, password);
        touch(activity, R.id.repeat_password);
        type(activity, repeat);
        activity.findViewById(R.id.confirm_button).performClick();
        return activity;
    }

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
    }

    @Test
    public void changesPassword() {
        LockPasswordSetActivity activity =
                Robolectric.buildActivity(LockPasswordSetActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hint_text).getVisibility());
        touch(activity, R.id.old_password);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        // Types "1235", erases the 5 and adds 4, giving "1234", the initial password when none is
        // stored.
        type(activity, "1235");
        activity.findViewById(R.id.backspace_button).performClick();
        type(activity, "4");
        touch(activity, R.id.new_password);
        type(activity, "5678");
        touch(activity, R.id.repeat_password);
        type(activity, "5678");
        activity.findViewById(R.id.confirm_button).performClick();

        // Reads the raw preference with no default, so a match shows the value was written rather
        // than defaulted.
        assertEquals("5678", prefs(activity).getString("lock_password", null));
        assertTrue(activity.isFinishing());

        // Once a password is set, the initial-password hint no longer shows it
        LockPasswordSetActivity again =
                Robolectric.buildActivity(LockPasswordSetActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.hint_text).getVisibility());
    }

    @Test
    public void confirmRefusals() {
        // Each row holds the old, new and repeat entries and the expected toast: a three-digit old
        // password, a wrong old password, and a repeat that differs in its last digit.
        String[][] cases = {
                {"123", "5678", "5678", "密码一共4位"},
                {"4321", "5678", "5678", "旧密码错误"},
                {"1234", "5678", "5679", "两次输入的密码不相同,请重新输入"},
        };
        for (String[] refused : cases) {
            LockPasswordSetActivity activity = change(refused[0], refused[1], refused[2]);
            assertEquals(refused[3], ShadowToast.getTextOfLatestToast());
            // Nothing was stored earlier in this test, so contains stays false only if every
            // refusal skipped the write.
            assertFalse(prefs(activity).contains("lock_password"));
            assertFalse(activity.isFinishing());
        }
    }
}
