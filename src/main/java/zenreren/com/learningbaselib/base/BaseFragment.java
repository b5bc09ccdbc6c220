package zenreren.com.learningbaselib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the module fragments: inflates the fragment's layout (none for id 0) and keeps it in
 * convertView.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View convertView;
    /** Time of the last accepted tap; subclasses ignore taps within a short time of it. */
    protected long clickSubTime;

    protected abstract int getContentViewId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewId() == 0) {
            return null;
        }
        convertView = inflater.inflate(getContentViewId(), container, false);
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    protected void setRecycleViewConfig(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
