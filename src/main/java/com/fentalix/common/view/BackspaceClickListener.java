/*
 * Backspace key handler for PasswordInputModuleView: vibrates for 50 ms when enabled, then drops
 * the active field's last character.
 */
package com.fentalix.common.view;

import android.view.View;

final class BackspaceClickListener implements View.OnClickListener {
    final PasswordInputModuleView owner;

    BackspaceClickListener(PasswordInputModuleView view) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        if (owner.vibrateOnTouch) {
            owner.vibrator.vibrate(50);
        }
        String text = PasswordInputModuleView.getActiveFieldText(owner);
        // Keeps substring away from an empty field; "123" becomes "12".
        if (!PasswordInputModuleView.isNullOrEmpty(text)) {
            PasswordInputModuleView.setActiveFieldText(owner, text.substring(0, text.length() - 1));
        }
    }
}
