/*
 * Loads the training levels and lists them as tappable rows below an all entry, with the current
 * level marked selected. The current level arrives in the launch intent. A tap returns the row's
 * id through setResult and closes the screen, so the caller reads the pick in onActivityResult.
 */
package com.zenreren.englishtrain.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rxjava.rxlife.RxLife;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.model.TrainLevel;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Picks the level the speaking folders are filtered by ("全部" is 0). Started for result 205; the
 * pick comes back as result 206 with "levelID".
 */
public class EnglishTrainTypeChoiceActivity extends BaseActivity {

    public static void launch(Activity activity, int level) {
        Intent intent = new Intent(activity, EnglishTrainTypeChoiceActivity.class);
        intent.putExtra("levelID", level);
        // The caller's onActivityResult must match this request code.
        activity.startActivityForResult(intent, 205);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_type_choice;
    }

    @Override
    protected String getTitleName() {
        return "选择等级";
    }

    @Override
    protected void setUpViewAndData() {
        showLoadingProgress();
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getTrainLevels(CurrentUser.UserID, CurrentUser.SchoolID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    loadingView.setVisibility(View.GONE);
                    // A reply without success status or data shows failure state 0; a thrown error
                    // shows 1.
                    if (response.getStatus() == 1 && response.getData() != null) {
                        showLevels(response.getData());
                    } else {
                        showFailureLoad(0);
                    }
                }, throwable -> showFailureLoad(1));
    }

    private void showLevels(List<TrainLevel> levels) {
        List<TrainLevel> all = new ArrayList<>();
        // null stands for the all entry, so the loop builds it with the same row layout, mapped to
        // id 0 and the text 全部.
        all.add(null);
        all.addAll(levels);
        // The default 0 selects the all entry when no level was passed.
        int current = getIntent().getIntExtra("levelID", 0);
        LinearLayout list = findViewById(R.id.ll_levels);
        // Clears rows from any earlier call before adding new ones.
        list.removeAllViews();
        for (TrainLevel level : all) {
            int id = level == null ? 0 : level.getLevelID();
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.et_list_item_level, list, false);
            item.setText(level == null ? "全部" : level.getLevelName());
            item.setSelected(id == current);
            item.setOnClickListener(v -> {
                // Each row captures its own id, so picking 全部 returns 0.
                setResult(206, new Intent().putExtra("levelID", id));
                finish();
            });
            list.addView(item);
        }
    }
}
