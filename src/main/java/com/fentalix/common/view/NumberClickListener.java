package com.fentalix.common.view;

import android.view.View;

final class NumberClickListener implements View.OnClickListener {
    final PasswordInputModuleView owner;

    NumberClickListener(PasswordInputModuleView view, byte unused) {
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        if (owner.vibrateOnTouch) {
            owner.vibrator.vibrate(50);
        }
        // 0 的按键 id 为 2131230802，1..9 的为 2131230792..2131230800
        int digit = v.getId() == 2131230802 ? 0 : v.getId() - 2131230791;
        PasswordInputModuleView.setActiveFieldText(owner,
                PasswordInputModuleView.getActiveFieldText(owner) + digit);
    }
}
