/*
 * Inflates the binding in onCreateView through the inflate function handed to the constructor.
 * onViewCreated then creates the view model, when providerVMClass returns a class, and calls
 * initView, startObserve and initData in that order, so each hook can use what the earlier ones
 * set up. For the life of the view, view-model error messages close the loading dialog and show a
 * toast. The dialog is closed again when the view is destroyed.
 */
package com.zenreren.znbkk.base.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.zenreren.znbkk.base.dialog.LoadingDialog;
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseViewModel;
import com.zenreren.znbkk.base.utils.ToastUtils;

import kotlin.jvm.functions.Function3;

/**
 * Fragment twin of BaseVBActivity: inflates the binding, creates the view model that
 * providerVMClass names, then runs initView, startObserve and initData once the view exists.
 */
public abstract class BaseVBFragment<VM extends BaseViewModel, VB extends ViewBinding> extends Fragment {
    /**
     * Called with the inflater, the container and false, so the root is not attached here; the
     * fragment manager adds it.
     */
    private final Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate;
    /**
     * Set in onCreateView; null before then.
     */
    private VB binding;
    /**
     * Stays null when providerVMClass returns null.
     */
    private VM viewModel;
    /**
     * Created on the first startLoad and reused after that.
     */
    private LoadingDialog loadingDialog;

    public BaseVBFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        this.inflate = inflate;
    }

    public VB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * Override to name the view model class. Null means the fragment runs without one, and
     * getViewModel then returns null.
     */
    @Nullable
    public Class<? extends VM> providerVMClass() {
        return null;
    }

    public abstract void initView();

    public void initData() {
    }

    public void startObserve() {
        if (viewModel != null) {
            // Observing with the view's lifecycle owner removes the observer when the view is
            // destroyed. A view recreated from the back stack therefore ends up with one observer,
            // not two.
            viewModel.getErrorMsg().observe(getViewLifecycleOwner(), msg -> {
                stopLoad();
                if (!TextUtils.isEmpty(msg)) {
                    // An empty message only closes the dialog.
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflate.invoke(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Class<? extends VM> cls = providerVMClass();
        if (cls != null) {
            // A ViewModelProvider scoped to this fragment returns the same instance for the
            // fragment's life, so a recreated view reuses the model and its data.
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(cls);
        }
        initView();
        startObserve();
        initData();
    }

    public void startLoad(String msg) {
        if (loadingDialog == null) {
            // requireContext throws when the fragment is not attached, so startLoad must be called
            // only while attached.
            loadingDialog = new LoadingDialog(requireContext());
        }
        loadingDialog.setMessage(msg);
        // A second call while the dialog is showing only changes its message.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoad() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here stops the loading dialog from staying on screen after the fragment's
        // view is gone.
        stopLoad();
        super.onDestroyView();
    }
}
