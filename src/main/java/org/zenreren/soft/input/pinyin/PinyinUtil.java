package org.zenreren.soft.input.pinyin;

import org.zenreren.soft.input.view.OnKeyboardStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own pinyin keyboard, as the answering screens use it: listeners of its open/closed
 * state, and closing it.
 */
public final class PinyinUtil {
    private static final List<OnKeyboardStateChangeListener> listeners = new ArrayList<>();
    private static boolean showing;

    private PinyinUtil() {
    }

    public static void addOnKeyboardStateChangeListener(OnKeyboardStateChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void removeOnKeyboardStateChangeListener(OnKeyboardStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** The keyboard opened or closed: every listener is told once per change. */
    public static void setKeyboardShowing(boolean show) {
        if (showing == show) return;
        showing = show;
        for (OnKeyboardStateChangeListener l : new ArrayList<>(listeners)) l.onKeyboardStateChange(show);
    }

    public static void hideSoftInput() {
        setKeyboardShowing(false);
    }
}
