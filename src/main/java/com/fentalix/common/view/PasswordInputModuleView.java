/*
 * Builds a password change form from a layout, with three fields for the old, new and repeated
 * password, a digit keypad, a backspace button and a confirm button. The system keyboard is
 * disabled, so text reaches the fields only through the keypad and backspace listeners. Those
 * listeners call setActiveFieldText and getActiveFieldText to read and write whichever field
 * activeField names. The package-private fields are shared with them and with
 * PasswordConfirmClickListener, which checks the fields against storedPassword.
 */
package com.fentalix.common.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.settings.AppSettings;
import com.gallato.screensaver.R;

/**
 * 密码输入和修改
 */
public class PasswordInputModuleView extends RelativeLayout {
    private RelativeLayout inputLayout; // 输入布局
    private RelativeLayout focusLayout; // 获取焦点

    private TextView hintText;

    EditText oldPasswordField; // 旧密码输入框
    EditText newPasswordField; // 新密码输入框
    EditText confirmPasswordField; // 确认密码输入框

    private Button confirmButton; // 确认按钮
    /**
     * Digits 0 to 9 sit at the matching index, and numberButtons is sized from this array.
     */
    private int[] numberButtonIds = new int[]{
            R.id.number_0, R.id.number_1,
            R.id.number_2, R.id.number_3,
            R.id.number_4, R.id.number_5,
            R.id.number_6, R.id.number_7,
            R.id.number_8, R.id.number_9
    };
    private ImageButton[] numberButtons = new ImageButton[numberButtonIds.length];
    private ImageButton backspaceButton; // 退格按钮

    /**
     * Read once at construction; it is shown in the hint and compared by the confirm listener.
     */
    String storedPassword; // 默认存储密码
    boolean vibrateOnTouch; // 状态能否震动

    private boolean tintPassword; // 是否隐藏初始密码提示
    Context context;
    /**
     * Any value outside 1 to 3 makes setActiveFieldText do nothing and getActiveFieldText return
     * an empty string.
     */
    public int activeField = 1; // 激活的是哪一个输入框，1：旧密码；2：新密码；3：重新输入新密码
    Vibrator vibrator = null; // 用于震动

    /**
     * @param context 上下文
     */
    public PasswordInputModuleView(Context context) {
        this(context, null);
    }

    /**
     * @param context 上下文
     * @param set 属性集
     */
    public PasswordInputModuleView(Context context, AttributeSet set) {
        super(context, set);

        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent and attached by addView at the end of this method.
        View view = LayoutInflater.from(context).inflate(
                R.layout.password_input_module, null);
        // 读取用户配置
        SharedPreferences prefs = context.getSharedPreferences("user_pref",
                Context.MODE_PRIVATE);
        // 读取锁屏密码
        storedPassword = AppSettings.getInstance(getContext()).getString(
                "lock_password");
        // 是否隐藏初始密码提示
        tintPassword = prefs.getBoolean("screensaver_tint_password", false);

        // 初始化震动开关
        vibrateOnTouch = AppSettings.getInstance(getContext())
                .getBoolean("touch_shake_switcher");

        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        // 实例化输入框
        oldPasswordField = view.findViewById(R.id.old_password);
        newPasswordField = view.findViewById(R.id.new_password);
        confirmPasswordField = view.findViewById(R.id.repeat_password);

        // 对 EditText 设置 touch 监听
        oldPasswordField.setOnTouchListener(fieldTouchListener);
        newPasswordField.setOnTouchListener(fieldTouchListener);
        confirmPasswordField.setOnTouchListener(fieldTouchListener);

        // 禁止弹出默认输入法
        oldPasswordField.setInputType(InputType.TYPE_NULL);
        newPasswordField.setInputType(InputType.TYPE_NULL);
        confirmPasswordField.setInputType(InputType.TYPE_NULL);

        // 设置背景
        inputLayout = view.findViewById(R.id.input_layout);
        inputLayout.setBackgroundResource(R.drawable.password_input_background);

        // 显示初始密码提示，设置过密码后不再显示
        hintText = view.findViewById(R.id.hint_text);
        hintText.setText("初始解锁密码(旧密码):" + storedPassword);
        // The hint stays hidden once any value has been saved under "lock_password" in
        // "user_pref", or when the tint setting is on.
        if (tintPassword || prefs.contains("lock_password")) {
            hintText.setVisibility(View.GONE);
        }

        // 设置确定按钮
        confirmButton = view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(confirmClickListener);

        // 使该布局在触摸模式下可获取焦点
        focusLayout = view.findViewById(R.id.focus_layout);
        focusLayout.setFocusableInTouchMode(true);

        // 设置退格按钮
        backspaceButton = view.findViewById(R.id.backspace_button);
        // 设置监听器
        backspaceButton.setOnClickListener(backspaceClickListener);

        // 设置数字小键盘布局
        NumberClickListener numberButtonListener = new NumberClickListener(this);
        // Each id is looked up and given the one shared NumberClickListener.
        for (int i = 0; i < numberButtons.length; i++) {
            numberButtons[i] = view.findViewById(numberButtonIds[i]);
            numberButtons[i].setOnClickListener(numberButtonListener);
        }
        addView(view);
    }

    // 回退按钮
    private OnClickListener backspaceClickListener = new BackspaceClickListener(this);
    // 确认按钮
    private OnClickListener confirmClickListener = new PasswordConfirmClickListener(this);
    /**
     * These field initializers run before the constructor body, so the listeners already exist
     * when initViews attaches them, even though they are declared after it.
     */
    private OnTouchListener fieldTouchListener = new PasswordFieldTouchListener(this);

    // 将文本写入当前激活的输入框，并把光标移到末尾
    static void setActiveFieldText(PasswordInputModuleView view, String text) {
        // The whole text is replaced and the cursor is moved to its end, so keypad input always
        // lands at a single append point.
        if (view.activeField == 1) {
            view.oldPasswordField.setText(text);
            view.oldPasswordField.setSelection(view.oldPasswordField.getText().length());
        } else if (view.activeField == 2) {
            view.newPasswordField.setText(text);
            view.newPasswordField.setSelection(view.newPasswordField.getText().length());
        } else if (view.activeField == 3) {
            view.confirmPasswordField.setText(text);
            view.confirmPasswordField.setSelection(view.confirmPasswordField.getText().length());
        }
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || "".equals(string);
    }

    // 读取当前激活的输入框的文本
    static String getActiveFieldText(PasswordInputModuleView view) {
        // Returns an empty string when activeField is not 1, 2 or 3.
        return view.activeField == 1 ? view.oldPasswordField.getText().toString()
                : view.activeField == 2 ? view.newPasswordField.getText().toString()
                : view.activeField == 3 ? view.confirmPasswordField.getText().toString() : "";
    }
}
