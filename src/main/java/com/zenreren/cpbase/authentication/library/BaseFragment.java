/*
 * Base fragment that inflates the layout a subclass names, then runs two setup hooks once the view
 * exists. It also offers shared helpers for hiding the soft keyboard, showing long toasts, and
 * showing one reusable loading dialog, which is cancelled when the fragment is destroyed.
 */
package com.zenreren.cpbase.authentication.library;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.cpbase.authentication.utils.ToastUtil;
import com.zenreren.cpbase.authentication.view.ProDialog;

/**
 * <功能描述> Fragment基类,处理一些公共逻辑,初始化数据等
 */


public abstract class BaseFragment extends Fragment {
    private InputMethodManager inputManager;

    /**
     * Assigned in onCreateView, so it is null until the view has been created.
     */
    protected Context mContext;
    private ProDialog mProDialog;

    protected abstract int getContentId();

    protected void init(View contentView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the container only supplies layout parameters, and the
        // fragment framework adds the returned view itself.
        View rootView = inflater.inflate(getContentId(),
                container, false);
        mContext = getContext();

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before initData, so data loading can rely on views looked up in init.
        init(view);
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels a showing loading dialog before the fragment goes away, so it is not left on
        // screen.
        dismissProcessDialog();
        super.onDestroy();
    }

    protected void initData() {

    }

    /**
     * 各个Fragment的刷新方法
     */
    public void refreshCurrentFragment() {

    }

    public void hideKeyboard() {
        // The input manager is fetched on the first call and reused after that. Every getActivity
        // call here is dereferenced, so the fragment must be attached.
        if (inputManager == null) {
            inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Skips the hide request when the window's whole softInputMode value equals the hidden
        // state.
        if (getActivity().getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Toast
     */
    public void toast(int id) {
        // Uses the application context, and needs the fragment to be attached because getContext
        // is dereferenced.
        ToastUtil.show(getContext().getApplicationContext(), id, Toast.LENGTH_LONG);
    }

    public void toast(String str) {
        ToastUtil.show(getContext().getApplicationContext(), str, Toast.LENGTH_LONG);
    }

    /**
     * EventBus：true 订阅，反之不订阅
     */
    public boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * 显示loading box
     */
    protected void showProcessDialog() {
        // Keeps one dialog per fragment: it is created on the first call and shown again later
        // only if it is not already visible.
        if (mProDialog == null) {
            // 第一次点开对话框
            mProDialog = ProDialog.show(getActivity());
        } else if (!mProDialog.isShowing()) {
            // 对话框已关闭时重新显示
            mProDialog.show();

        }
    }

    /**
     * 移除loading box
     */
    protected void dismissProcessDialog() {
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.cancel();

        }
    }
}
