/*
 * Builds one equal-width button for each entry of COUNTS inside ll_numbers. A tap closes the
 * dialog, stores the count in the static WordTrainManager.normalTrainCount and starts the
 * training, whose word request prefers that count over the plan's daily amount.
 */
package com.zenreren.wordtrian.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.manager.WordTrainManager;

/**
 * "加量训练": today's plan is done, so the learner picks how many more new words to train (10, 20
 * or 30); the training of WordTrainManager.planListModel starts with that many.
 */
public class AddWordsDialog extends DialogFragment {

    /**
     * Each entry becomes one button in this order, labelled with the number followed by 个.
     */
    private static final int[] COUNTS = {10, 20, 30};

    public static void launch(FragmentManager fragmentManager) {
        new AddWordsDialog().show(fragmentManager, "AddWordsDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wta_dialog_add_words, container, false);
        LinearLayout numbers = view.findViewById(R.id.ll_numbers);
        for (int count : COUNTS) {
            TextView item = (TextView) inflater.inflate(R.layout.wbr_dialog_list_item_out_put_plan_type, numbers, false);
            item.setText(count + "个");
            // A width of 0 with a weight of 1 shares the row evenly, so each of the three buttons
            // gets a third.
            item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            item.setOnClickListener(v -> {
                // dismissAllowingStateLoss does not throw when the host has already saved its
                // state.
                dismissAllowingStateLoss();
                // This must be set before launchTrain, since the training screen reads
                // normalTrainCount when it requests its words.
                WordTrainManager.normalTrainCount = count;
                WordTrainManager.launchTrain(v.getContext());
            });
            numbers.addView(item);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
