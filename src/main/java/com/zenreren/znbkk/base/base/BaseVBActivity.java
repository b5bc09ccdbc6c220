package com.zenreren.znbkk.base.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.zenreren.znbkk.base.dialog.ExportDialog;
import com.zenreren.znbkk.base.dialog.LoadingDialog;
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseViewModel;
import com.zenreren.znbkk.base.utils.ToastUtils;

import kotlin.jvm.functions.Function3;

/**
 * Base of the screens built on a view binding and a BaseViewModel: inflates the binding the
 * subclass hands in, creates the view model that providerVMClass names, then runs initView,
 * startObserve and initData. Request errors of the view model (errorMsg) close the loading dialog
 * and are shown as a toast.
 */
public abstract class BaseVBActivity<VM extends BaseViewModel, VB extends ViewBinding> extends AppCompatActivity {
    private final Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate;
    private VB binding;
    private VM viewModel;
    private LoadingDialog loadingDialog;
    private ExportDialog exportDialog;

    public BaseVBActivity(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> inflate) {
        this.inflate = inflate;
    }

    public VB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    /** The view model class of the screen; null for a screen without one. */
    @Nullable
    public Class<? extends VM> providerVMClass() {
        return null;
    }

    public abstract void initView();

    public void initData() {
    }

    public void startObserve() {
        if (viewModel != null) {
            viewModel.getErrorMsg().observe(this, msg -> {
                stopLoad();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflate.invoke(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        Class<? extends VM> cls = providerVMClass();
        if (cls != null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(cls);
            getLifecycle().addObserver(viewModel);
        }
        initView();
        startObserve();
        initData();
    }

    public void startLoad() {
        startLoad("正在加载...");
    }

    public void startLoad(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void stopLoad() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The dialog shown while an export is being made. */
    public ExportDialog getExportDialog() {
        if (exportDialog == null) {
            exportDialog = new ExportDialog.Builder(this).create();
        }
        return exportDialog;
    }

    @Override
    protected void onDestroy() {
        stopLoad();
        super.onDestroy();
    }
}
