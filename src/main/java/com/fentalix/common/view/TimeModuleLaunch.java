/*
 * Shows the current time and date from ClockFormatter in white text on a launch background, using
 * a font loaded from the app assets. The text is set once at construction and then refreshed by a
 * receiver for the system's minute tick broadcast. The receiver is registered when the view is
 * attached to a window and unregistered on detach. The two calls must stay paired, since
 * unregistering a receiver that was never registered throws.
 */
package com.fentalix.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.common.time.ClockFormatter;
import com.gallato.screensaver.R;

/**
 * 显示时间和日期的模块
 */
public class TimeModuleLaunch extends RelativeLayout {
    private RelativeLayout backgroundLayout;
    private TextView timeText = null;
    private TextView dateText = null;

    public TimeModuleLaunch(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.time_module, null);
        // 设置背景
        backgroundLayout = view.findViewById(R.id.time_background);
        backgroundLayout.setBackgroundResource(R.drawable.time_background_launch);

        // 初始化时间、日期文本
        timeText = view.findViewById(R.id.time_text);
        dateText = view.findViewById(R.id.date_text);
        // A new Typeface is created from the asset each time a view is built.
        Typeface tpFace = Typeface.createFromAsset(context.getAssets(), "fonts/en1.ttf");
        timeText.setTypeface(tpFace);
        dateText.setTypeface(tpFace);
        timeText.setTextColor(Color.WHITE);
        dateText.setTextColor(Color.WHITE);
        timeText.setText(ClockFormatter.getTime());
        dateText.setText(ClockFormatter.getDate());

        addView(view);
    }

    // 每分钟刷新时间和日期
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            timeText.setText(ClockFormatter.getTime());
            dateText.setText(ClockFormatter.getDate());
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ACTION_TIME_TICK is sent once a minute and can only be received by a receiver registered
        // in code like this one.
        getContext().registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(timeTickReceiver);
        super.onDetachedFromWindow();
    }
}
