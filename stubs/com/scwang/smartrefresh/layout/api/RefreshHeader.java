/*
 * Stand-in for SmartRefreshLayout 1.1's RefreshHeader: the view shown above the content while a
 * refresh runs.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    View getView();

    /** Told of each state change of the layout that holds it. */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
