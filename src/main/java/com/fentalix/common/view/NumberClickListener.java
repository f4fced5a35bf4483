/*
 * Digit key handler for PasswordInputModuleView: vibrates for 50 ms when enabled, then appends the
 * pressed digit to the active field's text.
 */
package com.fentalix.common.view;

import android.view.View;

import com.gallato.screensaver.R;

final class NumberClickListener implements View.OnClickListener {
    final PasswordInputModuleView owner;

    NumberClickListener(PasswordInputModuleView view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        if (owner.vibrateOnTouch) {
            owner.vibrator.vibrate(50);
        }
        // 0 键的 id 单独，1..9 键的 id 依次相连
        int digit = v.getId() == R.id.number_0 ? 0 : v.getId() - R.id.number_1 + 1;
        PasswordInputModuleView.setActiveFieldText(owner,
                PasswordInputModuleView.getActiveFieldText(owner) + digit);
    }
}
