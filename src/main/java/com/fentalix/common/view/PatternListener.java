/*
 * Callbacks for the start of a drawn pattern and its finished string.
 */
package com.fentalix.common.view;

/**
 * 图案输入的监听器
 */
public interface PatternListener {
    void onPatternStart();

    void onPatternDetected(String pattern);
}
