/*
 * Fragment base that inflates the layout ID passed to its constructor and keeps the root view only
 * while that view exists. Its AutoDispose scope provider is created on first use and ends at the
 * fragment's ON_DESTROY, not at onDestroyView. Subscriptions bound to it therefore outlive a
 * destroyed view.
 */
package com.vellavex.x.mvvm_lib.base.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Fragment base of the MVVM lib: inflates the given layout into {@link #mRootView} and offers a
 * scope provider that ends each subscription when the fragment is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    @LayoutRes
    private final int layoutId;

    @Nullable
    protected View mRootView;

    private AndroidLifecycleScopeProvider scopeProvider;

    public BaseFragment(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(layoutId, container, false);
        return mRootView;
    }

    public AndroidLifecycleScopeProvider getScopeProvider() {
        if (scopeProvider == null) {
            // Created once and reused, so every caller shares the same scope.
            scopeProvider = AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY);
        }
        return scopeProvider;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the fragment can outlive its view and should not hold the old view tree;
        // subclasses must expect null after this.
        mRootView = null;
    }
}
