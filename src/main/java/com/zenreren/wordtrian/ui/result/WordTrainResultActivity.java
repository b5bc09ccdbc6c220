/*
 * Shows the result the training screen stored in WordTrainManager.wordTrainResultBean just before
 * opening this one, graded by pass rate. Leaving the screen, by the exit button or by back, calls
 * WordTrainManager.clear() in onDestroy.
 */
package com.zenreren.wordtrian.ui.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.WordTrainResultBean;
import com.zenreren.wordtrian.manager.WordTrainManager;

import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * The result of a plan's training round (WordTrainManager.wordTrainResultBean): words trained and
 * passed, with a grade image. Closes at once without a result.
 */
public class WordTrainResultActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.wtr_activity_train_result;
    }

    @Override
    protected String getTitleName() {
        return "训练结果";
    }

    @Override
    protected void setUpViewAndData() {
        WordTrainResultBean result = WordTrainManager.wordTrainResultBean;
        if (result == null) {
            finish();
            return;
        }
        int total = result.getTrainNum();
        int passed = result.getPassNum();
        // The rate is an integer percentage guarded against zero words. For example, 7 passed of
        // 10 gives 70 and the top image, and 3 of 8 gives 37 and the bottom one.
        int rate = total == 0 ? 0 : passed * 100 / total;
        ((ImageView) findViewById(R.id.img_grade)).setImageResource(rate >= 70 ? R.mipmap.wbr_icon_result_grade_perfect
                : rate >= 40 ? R.mipmap.wbr_icon_result_grade_good : R.mipmap.wbr_icon_result_grade_bad);
        ((TextView) findViewById(R.id.tv_content)).setText("本次训练" + total + "个词汇，通过" + passed + "个");
        // The activity handles this click itself, in onClick below.
        findViewById(R.id.tv_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_exit) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs however the screen is closed, so the shared training state is reset each time.
        WordTrainManager.clear();
        super.onDestroy();
    }
}
