/*
 * Placeholder fragment the home screen shows at index 5, returning 0 as its layout ID.
 */
package com.zenreren.toclibrary.main;

import zenreren.com.learningbaselib.base.BaseFragment;

public class ToCMainDefaultFragment extends BaseFragment {
    @Override
    protected int getContentViewId() {
        return 0;
    }
}
