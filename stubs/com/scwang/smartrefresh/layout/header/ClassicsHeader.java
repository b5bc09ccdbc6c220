/*
 * Stand-in for SmartRefreshLayout 1.1's ClassicsHeader: a line of text above the content that
 * says a refresh is running or has finished, in the accent colour set on it.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";

    private final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // Only a title line is built here, while the library's ClassicsHeader also shows an arrow,
        // a progress image and the last update time.
        title = new TextView(context);
        title.setTextColor(0xff666666);
        addView(title);
        setVisibility(GONE);
    }

    public ClassicsHeader setAccentColor(int color) {
        title.setTextColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            title.setText(REFRESH_HEADER_REFRESHING);
            setVisibility(VISIBLE);
        } else if (oldState == RefreshState.Refreshing) {
            title.setText(REFRESH_HEADER_FINISH);
            setVisibility(GONE);
        }
    }
}
