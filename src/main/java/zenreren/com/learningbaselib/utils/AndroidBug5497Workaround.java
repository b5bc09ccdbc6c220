/*
 * Attaches a global-layout listener to the first child of the content view. On each layout pass
 * where the visible window height has changed, it sets that child's height either to the visible
 * height or back to MATCH_PARENT. The instance is kept alive by the listener it registers, so
 * assistActivity returns nothing.
 */
package zenreren.com.learningbaselib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Full-screen windows do not resize for the soft keyboard: this shrinks the content view to the
 * visible part of the window while the keyboard is up.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private int usableHeightPrevious;
    private final ViewGroup.LayoutParams layoutParams;

    /** @param content the activity's android.R.id.content view */
    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private AndroidBug5497Workaround(View content) {
        // Falls back to the content view itself when it has no children.
        childOfContent = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                ? ((ViewGroup) content).getChildAt(0) : content;
        layoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Comparing with the last measured height stops the requestLayout below from retriggering
        // work on the pass it causes. The step is also skipped when the child has no layout
        // params.
        if (usableHeightNow != usableHeightPrevious && layoutParams != null) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height is taken to be the keyboard.
            // Example: with root 2000 and visible 1200, the difference is 800, which is over 500,
            // so the height becomes 1200. With visible 1900 the difference is 100, so the height
            // is MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
