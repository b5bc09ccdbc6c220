/*
 * Fragment whose only behaviour is inflating toc_fragment_temp; getFragmentInstance builds a new
 * instance on every call.
 */
package com.zenreren.toclibrary.main;

import androidx.fragment.app.Fragment;

import com.zenreren.toclibrary.R;

import zenreren.com.learningbaselib.base.BaseFragment;

public class TocTempFragment extends BaseFragment {


    public static Fragment getFragmentInstance() {
        return new TocTempFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.toc_fragment_temp;
    }
}
