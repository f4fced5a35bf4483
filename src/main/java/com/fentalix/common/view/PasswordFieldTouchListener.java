/*
 * Tracks which password field the keypad writes to. On a touch down it sets the owner's
 * activeField to 1, 2 or 3 for the old, new and confirm field, moves that field's cursor to the
 * end, and shows a prompt toast.
 */
package com.fentalix.common.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.gallato.screensaver.R;

final class PasswordFieldTouchListener implements View.OnTouchListener {
    final PasswordInputModuleView owner;

    PasswordFieldTouchListener(PasswordInputModuleView view) {
        owner = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.old_password:
                    owner.activeField = 1;
                    owner.oldPasswordField.setSelection(owner.oldPasswordField.getText().length());
                    Toast.makeText(owner.context, "请输入旧密码", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.new_password:
                    owner.activeField = 2;
                    owner.newPasswordField.setSelection(owner.newPasswordField.getText().length());
                    Toast.makeText(owner.context, "请输入新密码", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.repeat_password:
                    owner.activeField = 3;
                    owner.confirmPasswordField.setSelection(owner.confirmPasswordField.getText().length());
                    Toast.makeText(owner.context, "请重新输入新密码", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }
}
