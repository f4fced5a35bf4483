/*
 * Handles the confirm button of a PasswordInputModuleView by reading that view's three fields and
 * stored password directly. Input must pass three checks in order, each with its own toast: every
 * field is exactly 4 characters, the old field equals the stored password, and the new and confirm
 * fields match. On success the new password is committed to the "user_pref" preferences, shown in
 * a large red custom toast, and the host activity is finished.
 */
package com.fentalix.common.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.screensaver.settings.LockPasswordSetActivity;
import com.gallato.screensaver.R;

final class PasswordConfirmClickListener implements View.OnClickListener {
    final PasswordInputModuleView owner;

    PasswordConfirmClickListener(PasswordInputModuleView view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                // 输入事件震动
                if (owner.vibrateOnTouch) {
                    // Vibrates 50 ms on every confirm press, before validation, when the setting
                    // allows.
                    owner.vibrator.vibrate(50);
                }

                // 判断并提取输入密码
                if (owner.oldPasswordField.length() == 4 && owner.newPasswordField.length() == 4
                        && owner.confirmPasswordField.length() == 4) {
                    if (owner.storedPassword.equals(owner.oldPasswordField.getText().toString())) {
                        if (owner.newPasswordField.getText().toString()
                                .equals(owner.confirmPasswordField.getText().toString())) {
                            SharedPreferences prefs = owner.context.getSharedPreferences("user_pref",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("lock_password", owner.newPasswordField.getText().toString());
                            // commit writes synchronously, so the value is stored before the
                            // activity is finished below.
                            editor.commit();

                            Toast toast = new Toast(owner.context);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                            toast.setMargin(0, 0.5f);
                            RelativeLayout mLayout = new RelativeLayout(owner.context);
                            TextView tv = new TextView(owner.context);
                            tv.setTextColor(Color.RED);
                            tv.setTextSize(32);
                            tv.setText("新密码:" + owner.newPasswordField.getText().toString());
                            mLayout.addView(tv);
                            toast.setView(mLayout);
                            toast.show();

                            // 退出密码更改界面
                            ((LockPasswordSetActivity)owner.context).finish();
                        } else {
                            Toast.makeText(owner.context,
                                    "两次输入的密码不相同,请重新输入",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(owner.context, "旧密码错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(owner.context, "密码一共4位", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
