/*
 * Builds the speaking-training tab. getInstance stores the isToc flag in the arguments, and
 * onViewCreated reads it back to hide tv_title when it is true. onViewCreated then inflates one
 * row per MODELS entry into ll_models. A tap on a row opens EnglishTrainResourceListActivity with
 * that row's name and its array index.
 */
package com.zenreren.englishtrain.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * The speaking-training tab: its kinds of training; a tap opens that kind's folder list. "isToc"
 * marks the tab inside the student home (no own title bar).
 */
public class EnglishTrainNewFragment extends BaseFragment {

    /**
     * The array index is the number each row is launched with, so reordering entries changes which
     * number each name sends.
     */
    private static final String[] MODELS = {"口语跟读", "情景对话", "视频配音"};

    public static Fragment getInstance(boolean isToc) {
        EnglishTrainNewFragment fragment = new EnglishTrainNewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isToc", isToc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_train_new;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments count as false, so the title then stays visible.
        boolean isToc = getArguments() != null && getArguments().getBoolean("isToc");
        view.findViewById(R.id.tv_title).setVisibility(isToc ? View.GONE : View.VISIBLE);
        LinearLayout list = view.findViewById(R.id.ll_models);
        // Clears whatever ll_models holds before the rows are added, so only the rows built below
        // remain.
        list.removeAllViews();
        for (int model = 0; model < MODELS.length; model++) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.et_list_item_level, list, false);
            item.setText(MODELS[model]);
            // The lambda needs an effectively final copy of the loop index.
            int trainModel = model;
            item.setOnClickListener(v -> EnglishTrainResourceListActivity.launch(v.getContext(), MODELS[trainModel], trainModel));
            list.addView(item);
        }
    }
}
