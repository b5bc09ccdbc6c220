package zenreren.com.learningbaselib.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.aiLessonPreparatio.toc.R;

import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;

/**
 * Base of the module screens: a toolbar (the support action bar, with a back arrow and the screen's
 * title, none when it is null) above the screen's own layout, a loading cover and a failure cover
 * whose button reloads.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Toolbar mToolbar;
    protected View loadingView;
    protected View netTipLayout;
    /** Time of the last accepted tap; subclasses ignore taps within 500 ms of it. */
    protected long clickTime;

    protected abstract int getContentViewId();

    protected abstract void setUpViewAndData();

    /** The toolbar title, or null for none. */
    protected abstract String getTitleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollectorUtils.addActivity(this);
        setContentView(R.layout.base_activity_frame);
        ViewGroup content = findViewById(R.id.base_content);
        if (getContentViewId() != 0) {
            getLayoutInflater().inflate(getContentViewId(), content, true);
        }
        mToolbar = findViewById(R.id.base_toolbar);
        String title = getTitleName();
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title == null ? "" : title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingView = findViewById(R.id.base_loading);
        netTipLayout = findViewById(R.id.base_net_tip);
        findViewById(R.id.base_btn_reload).setOnClickListener(this);
        setUpViewAndData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Covers the screen with the loading view. */
    protected void showLoadingProgress() {
        netTipLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Covers the screen with the failure view.
     *
     * @param type 3 no data; anything else a failed request
     */
    protected void showFailureLoad(int type) {
        loadingView.setVisibility(View.GONE);
        TextView tip = findViewById(R.id.base_tv_net_tip);
        tip.setText(type == 3 ? R.string.base_no_data : R.string.base_load_failure);
        netTipLayout.setVisibility(View.VISIBLE);
    }

    /** The failure view's button: hides it; subclasses then send their request again. */
    protected void reloadRequest() {
        netTipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_btn_reload) {
            reloadRequest();
        }
    }

    protected void setRecycleViewConfig(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onDestroy() {
        ActivityCollectorUtils.removeActivity(this);
        super.onDestroy();
    }
}
