/*
 * Display states for the pattern view; ScreenSaverActivity sets Wrong after a mismatched pattern.
 */
package com.fentalix.common.view;

/**
 * 图案的显示模式
 */
public enum DisplayMode {
    Correct, Animate, Wrong
}
