/*
 * Shows only the name of the paused word. On view creation it asks the hosting
 * WordTestTrainActivity for the bean at the position argument and puts its word into the name
 * field. Under another host, or when no bean comes back, the field keeps its layout text.
 */
package com.zenreren.wordtrian.wordTest.train.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.wordTest.train.WordTestTrainActivity;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 训练第7步：暂停。Shown while the test is paused (in the background, or under the pause or exit
 * dialog): the current word stands still, nothing records or counts down.
 */
public class Step7Fragment extends BaseFragment {

    public static Fragment getInstance(int position) {
        Fragment fragment = new Step7Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_fragment_test_train_step7;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof WordTestTrainActivity) {
            // Precondition: the fragment is made through getInstance, which supplies the position
            // argument read here.
            WordBackReadTrainBean bean = ((WordTestTrainActivity) getActivity()).getWordBackReadTrainBean(getArguments().getInt("position"));
            if (bean != null) {
                ((TextView) view.findViewById(R.id.tv_word_name)).setText(bean.getWord());
            }
        }
    }
}
