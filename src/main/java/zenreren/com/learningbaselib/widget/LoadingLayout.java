package zenreren.com.learningbaselib.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.aiLessonPreparatio.toc.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows either its own children (the content), an empty view or an error view. The empty view is
 * an image above a text unless a layout is set for it.
 */
public class LoadingLayout extends FrameLayout {

    private View emptyView;
    private View errorView;
    private final Map<View, Integer> contentVisibility = new HashMap<>();

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView());
    }

    public void showError() {
        show(errorView());
    }

    public void setEmptyText(String text) {
        TextView tv = find(emptyView(), TextView.class);
        if (tv != null) tv.setText(text);
    }

    public void setEmptyImage(int resId) {
        ImageView iv = find(emptyView(), ImageView.class);
        if (iv != null) iv.setImageResource(resId);
    }

    /** Uses a layout of the caller as the empty view. */
    public void setEmpty(int layoutRes) {
        boolean shown = emptyView != null && emptyView.getVisibility() == VISIBLE;
        if (emptyView != null) removeView(emptyView);
        emptyView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        emptyView.setVisibility(shown ? VISIBLE : GONE);
        addView(emptyView);
    }

    /**
     * The empty view of a list without content sits in the middle; that of a search without
     * results sits at the top, under the search bar.
     */
    public void showNoSearchContentStyle(Activity activity, boolean isNoContent) {
        View view = emptyView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LayoutParams) {
            ((LayoutParams) lp).gravity = isNoContent ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            view.setLayoutParams(lp);
        }
    }

    /** Shows one state view, or the content (state null) as it was before a state view hid it. */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == emptyView || child == errorView) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else if (state == null) {
                Integer before = contentVisibility.remove(child);
                if (before != null) child.setVisibility(before);
            } else {
                if (!contentVisibility.containsKey(child)) contentVisibility.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }

    private View emptyView() {
        if (emptyView == null) {
            emptyView = stateView(getContext().getString(R.string.base_no_data));
        }
        return emptyView;
    }

    private View errorView() {
        if (errorView == null) {
            errorView = stateView(getContext().getString(R.string.base_load_failure));
        }
        return errorView;
    }

    private View stateView(String text) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.addView(new ImageView(getContext()));
        TextView tv = new TextView(getContext());
        tv.setText(text);
        view.addView(tv);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
