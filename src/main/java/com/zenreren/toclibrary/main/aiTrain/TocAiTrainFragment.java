/*
 * Training screen that puts a segmented control above a frame and swaps child fragments as the
 * user taps segments. There are two segments, plus a third when the subject is English. Child
 * fragments are created lazily on first selection and tagged with their index as a string. After
 * that they are shown and hidden instead of replaced, so each one keeps its state.
 * currentTrainIndex records which one is visible.
 */
package com.zenreren.toclibrary.main.aiTrain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.englishtrain.view.fragment.EnglishTrainNewFragment;
import com.zenreren.englishtrain.view.widget.segment.SegmentedControlItem;
import com.zenreren.englishtrain.view.widget.segment.SegmentedControlView;
import com.zenreren.proengtrain.ProEngTrainModule;
import com.zenreren.proengtrain.ui.proengmain.ProEngMainFragment;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.toclibrary.R;
import com.zenreren.wordtrian.ui.toc.TocWordTrainMainFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class TocAiTrainFragment extends BaseFragment {
    
    
    /**
     * -1 means nothing is shown yet, so the first load of index 0 passes the same-index guard and
     * the "-1" tag finds no fragment to hide.
     */
    private int currentTrainIndex = -1;
    
    public static Fragment getInstance() {
        return new TocAiTrainFragment();
    }
    
    @Override
    protected int getContentViewId() {
        return R.layout.toc_fragment_ai_train;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }


    private void initView(View view) {
        View viewState = view.findViewById(R.id.view_state);
        ViewGroup.LayoutParams lp = viewState.getLayoutParams();
        // Sizes the spacer view to the status bar height.
        lp.height = ToolsUtils.getStatusHeight(getContext());
        viewState.setLayoutParams(lp);
        SegmentedControlView segmentedControlView = view.findViewById(R.id.segmentedControlView);
        List<SegmentedControlItem> items = new ArrayList<>();
        items.add(new SegmentedControlItem("生词训练"));
        items.add(new SegmentedControlItem("过关训练"));
        // Segment positions 0, 1 and 2 map directly to the cases in getModuleFragment.
        if(TextUtils.equals("S1-English", UserInfoConstants.subjectId)){
            items.add(new SegmentedControlItem("口语训练"));
        }
        segmentedControlView.addItems(items);
        segmentedControlView.setOnSegItemClickListener((item, position) -> {
            loadAiTrainFragment(position);
        });
        loadAiTrainFragment(0);
    }
    
    private void loadAiTrainFragment(int index) {
        // Tapping the already selected segment does nothing.
        if(currentTrainIndex == index){
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Example: the first switch from 0 to 1 finds tag "0" but not "1". It adds a new fragment
        // tagged "1", hides "0", commits, and sets currentTrainIndex to 1.
        Fragment lastFrg = fm.findFragmentByTag(currentTrainIndex + "");
        Fragment currentFrg = fm.findFragmentByTag(index + "");
        if (currentFrg == null) {
            Fragment frg = getModuleFragment(index);
            transaction.add(R.id.frame_layout_ai_train, frg,
                    index + "");
        } else {
            transaction.show(currentFrg);
        }
        if (lastFrg != null) {
            transaction.hide(lastFrg);
        }
        // Allows committing after the state has been saved without throwing, at the risk of the
        // change being lost on restore.
        transaction.commitAllowingStateLoss();
        currentTrainIndex = index;
    }
    
    private Fragment getModuleFragment(int index) {
        Fragment fragment;
        switch (index){
            case 1:
                // Sets up the module with URL, subject and fixed arguments before its fragment is
                // built; this runs only when tab 1 is first created.
                ProEngTrainModule.INSTANCE.initKt(getContext(), HttpConnectionConstants.passTrainUrl, UserInfoConstants.subjectId, "123", "listen", "");
                fragment = ProEngMainFragment.Companion.newInstance();
                break;
            case 2:
                fragment = EnglishTrainNewFragment.getInstance(true);
                break;
            // Index 0 and any unexpected index both fall back to the word training fragment.
            default:
                fragment = TocWordTrainMainFragment.getInstance();
                break;
        }
        return fragment;
    }
}
