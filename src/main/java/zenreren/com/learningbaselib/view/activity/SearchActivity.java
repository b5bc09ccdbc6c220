/*
 * Shows one text field prefilled with the current term and returns the trimmed text to the opener
 * through setResult and finish. The search button and the keyboard's search action both lead to
 * the same search method. The result always carries code 7002 and the extra "search", which may be
 * an empty string. Leaving with Back sets no result, so the opener gets the default cancelled
 * result.
 */
package zenreren.com.learningbaselib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenreren.aiLessonPreparatio.toc.R;

import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * Asks for a search term and hands it back to the screen that opened it (request 7001, result
 * 7002, extra "search").
 */
public class SearchActivity extends BaseActivity {

    public static final int REQUEST_CODE = 7001;
    public static final int RESULT_CODE = 7002;

    private EditText editText;

    /**
     * @param content the current term, shown for editing
     * @param type    the module that searches
     */
    public static void launch(Activity activity, String content, int type) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("search", content);
        intent.putExtra("type", type);
        // Started for a result, so the opener's onActivityResult receives request 7001.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_activity_search;
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.base_search);
    }

    @Override
    protected void setUpViewAndData() {
        editText = findViewById(R.id.base_search_edit);
        String content = getIntent().getStringExtra("search");
        if (content != null) {
            editText.setText(content);
            // Puts the cursor after the prefilled text so that typing continues it.
            editText.setSelection(content.length());
        }
        findViewById(R.id.base_search_btn).setOnClickListener(this);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            // Other editor actions fall through to the default handling.
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        // Calls super first so that the base class still sees every click.
        super.onClick(v);
        if (v.getId() == R.id.base_search_btn) {
            search();
        }
    }

    private void search() {
        Intent data = new Intent();
        // Example: "  math " is returned as "math".
        data.putExtra("search", editText.getText().toString().trim());
        setResult(RESULT_CODE, data);
        finish();
    }
}
