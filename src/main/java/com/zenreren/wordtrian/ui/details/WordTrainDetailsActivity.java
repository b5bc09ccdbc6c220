/*
 * Reads the plan from the static WordTrainManager.planListModel when set up, so launch only shows
 * something after that field is set. The details come from that model alone, with no request, and
 * are joined into one multi-line text.
 */
package com.zenreren.wordtrian.ui.details;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.manager.WordTrainManager;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;

/**
 * A plan's details (WordTrainManager.planListModel): its exam, words, mastered words, daily
 * amount and today's tasks. Closes at once without a plan.
 */
public class WordTrainDetailsActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WordTrainDetailsActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wtd_activity_details;
    }

    @Override
    protected String getTitleName() {
        return "计划详情";
    }

    @Override
    protected void setUpViewAndData() {
        PlanListModel plan = WordTrainManager.planListModel;
        // Without a plan, the getters below would throw, so the screen closes instead.
        if (plan == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_content)).setText(plan.getPlanName()
                + "\n考试：" + plan.getExamName()
                + "\n词汇总数：" + plan.getWordCount()
                + "\n已掌握：" + plan.getMasterAllNum()
                + "\n待学新词：" + plan.getNewLearnTotal()
                + "\n每天学习：" + plan.getPlanNum() + "个"
                + "\n今日新学：" + plan.getNewLearnNum() + "个，复习：" + plan.getRecLearnNum() + "个");
    }
}
