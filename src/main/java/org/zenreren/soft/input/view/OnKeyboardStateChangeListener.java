package org.zenreren.soft.input.view;

/** Told when the app's pinyin keyboard opens or closes. */
public interface OnKeyboardStateChangeListener {
    void onKeyboardStateChange(boolean isShow);
}
