/*
 * Hosts three child screens in one container and switches between them by index, keeping each
 * child alive after it is first created. It starts on the loading screen. That screen's result
 * arrives through getData, which stores the plan list and the create-option list, then shows the
 * list screen when plans exist and the create screen otherwise. Children read the stored lists
 * back through the getters, and getData stores the lists before it switches screens. A child is
 * found again by a tag equal to its index as text.
 */
package com.zenreren.wordtrian.ui.toc;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.ui.toc.create.CreateTocWordTrainFragment;
import com.zenreren.wordtrian.ui.toc.init.InitTocWordTrainFragment;
import com.zenreren.wordtrian.ui.toc.list.ListTocWordTrainFragment;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class TocWordTrainMainFragment extends BaseFragment {

    /**
     * -1 matches no child tag, so the first loadFragment call hides nothing and always goes ahead.
     */
    private int currentIndex = -1;
    private List<PlanListModel> trainList;
    private List<CreateBean> createList;

    public static Fragment getInstance() {
        return new TocWordTrainMainFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_fragment_toc_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.toolbar).setPadding(0, ToolsUtils.getStatusHeight(view.getContext()), 0, 0);
        loadFragment(0);
    }

    // 0: init, 1: create, 2: list
    public void loadFragment(int index) {
        // Asking for the index already shown does nothing, so no extra transaction runs and no
        // duplicate child is added.
        if (currentIndex == index) return;
        FragmentManager mFragmentManager = getChildFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Tags are the index as a string, so index 2 gives "2". The same string is passed to add
        // below, which lets later calls find the child.
        Fragment lastFragment = mFragmentManager.findFragmentByTag("" + currentIndex);
        Fragment currentFragment = mFragmentManager.findFragmentByTag("" + index);
        if (currentFragment != null) {
            ft.show(currentFragment);
        } else {
            Fragment fragment;
            switch (index) {
                case 1:
                    fragment = CreateTocWordTrainFragment.getInstance();
                    break;
                case 2:
                    fragment = ListTocWordTrainFragment.getInstance();
                    break;
                // Any index other than 1 or 2 falls back to the init screen, but that screen is
                // still tagged with the index that was passed.
                default:
                    fragment = InitTocWordTrainFragment.getInstance();
                    break;
            }
            ft.add(R.id.framelayout_word_train, fragment, "" + index);
        }
        // Hiding instead of removing keeps the old child and its state, so switching back only
        // needs to show it again.
        if (lastFragment != null) {
            ft.hide(lastFragment);
        }
        // Allowing state loss lets the switch commit even after the host's state is saved, for
        // example from an async callback, but the switch may then be lost if the state is
        // restored.
        ft.commitAllowingStateLoss();
        currentIndex = index;
    }

    public void getData(List<PlanListModel> trainList, List<CreateBean> createList) {
        this.trainList = trainList;
        this.createList = createList;
        // A non-empty plan list shows index 2. A null or empty list shows index 1.
        if (trainList != null && trainList.size() > 0) {
            loadFragment(2);
        } else {
            loadFragment(1);
        }
    }

    public List<PlanListModel> getTrainList() {
        return trainList;
    }

    public List<CreateBean> getCreateList() {
        return createList;
    }
}
