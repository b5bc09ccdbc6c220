package com.zenreren.englishtrain.view.fragment.reading;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.TContent;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * One small question of a reading resource: its stem and options; a tap on an option marks it
 * right (green) or wrong (red). With "trainState" 1 (a finished training) the answer is shown and
 * nothing can be chosen.
 */
public class ReadingSelectFragment extends BaseFragment {

    private TContent content;
    private String chosen;

    /** Hands the question to the page (before it is shown). */
    public void getQContent(TContent content) {
        this.content = content;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_reading_select;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (content == null) {
            return;
        }
        boolean finished = getArguments() != null && getArguments().getInt("trainState", 0) == 1;
        ((TextView) view.findViewById(R.id.tv_ques)).setText(content.getQuesBody());
        LinearLayout options = view.findViewById(R.id.ll_options);
        options.removeAllViews();
        if (content.getOptions() == null) {
            return;
        }
        for (String option : content.getOptions()) {
            TextView item = new TextView(getContext());
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            item.setText(option);
            if (finished && option.equals(content.getAnswer())) {
                item.setTextColor(0xFF00924C);
            }
            item.setOnClickListener(v -> {
                if (finished || chosen != null) {
                    return;
                }
                chosen = option;
                item.setTextColor(option.equals(content.getAnswer()) ? 0xFF00924C : 0xFFE53935);
            });
            options.addView(item);
        }
    }
}
