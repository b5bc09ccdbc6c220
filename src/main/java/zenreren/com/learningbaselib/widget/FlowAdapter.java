package zenreren.com.learningbaselib.widget;

import android.view.View;

import java.util.List;

/**
 * Views of an AutoFlowLayout, one for each item of the list.
 */
public abstract class FlowAdapter<T> {

    private final List<T> list;

    public FlowAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public abstract View getView(int position);
}
