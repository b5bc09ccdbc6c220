/*
 * Collects a refund request. The user taps a preset reason, may type more text, and enters an
 * email and a phone number; submit then checks the fields and hands a RefundBean to the presenter.
 * The order id and trade number travel in the Intent extras that launcher sets, and refund reads
 * them back at submit time. A character counter under the free-text box is updated after every
 * edit.
 */
package com.example.memberVip.ui.refund;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.bean.RefundBean;
import com.example.memberVip.util.RegularStringUtil;
import com.zenreren.answer.helper.ToastHelper;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.AndroidBug5497Workaround;

/**
 * Description：申请退款界面
 */
public class VipRefundActivity extends BaseActivity {

    private VipRefundPresenter mPresenter;

    /**
     * Holds only the last tapped preset plus a separator. It starts empty, so with no tap the
     * reason is just the typed text.
     */
    private String reason = "";

    private EditText et_reason, et_email, et_phone;

    public static void launcher(Context mContext, int id, String outTradeNo) {
        Intent intent = new Intent(mContext, VipRefundActivity.class);
        intent.putExtra("orderId", id);
        intent.putExtra("outTradeNo", outTradeNo);//订单号
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.vip_activity_refund;
    }

    @Override
    protected String getTitleName() {
        return "申请退款";
    }

    @Override
    protected void setUpViewAndData() {
        mPresenter = new VipRefundPresenter(this, this);
        initView();
    }

    private void initView() {
        View rootView = findViewById(android.R.id.content);
        AndroidBug5497Workaround.assistActivity(rootView);
        RecyclerView rv_reason = findViewById(R.id.rv_reason);
        rv_reason.setLayoutManager(new LinearLayoutManager(this));
        RefundReasonAdapter adapter = new RefundReasonAdapter();
        adapter.setOnItemClickListener(position -> {
            // Each tap overwrites the choice instead of adding to it, so only the latest preset
            // reason is sent.
            reason = adapter.getReasonString(position) + "；";
        });
        rv_reason.setAdapter(adapter);
        et_reason = findViewById(R.id.et_other_reason);
        et_email = findViewById(R.id.et_email);
        et_phone = findViewById(R.id.et_phone);
        // The submit click is routed to this activity's onClick override.
        findViewById(R.id.tv_submit).setOnClickListener(this);
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countTotalSize();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void countTotalSize() {
        TextView tvCount = findViewById(R.id.tv_total_count);
        // Shows the current length against 150; for example, 12 typed characters show 12/150. The
        // count is for display and is not enforced here.
        tvCount.setText(String.format("%s/150", et_reason.getText().length()));
    }

    @Override
    public void onClick(View v) {
        // A second tap within 500 ms of the last accepted one is dropped. clickTime is updated
        // only after a tap passes, so a quick burst of taps submits once.
        if ((System.currentTimeMillis() - clickTime) < 500L) {
            return;
        }
        super.onClick(v);
        clickTime = System.currentTimeMillis();
        refund();
    }

    private void refund() {
        // Falls back to 0 when the extra is missing.
        int orderId = getIntent().getIntExtra("orderId", 0);
        String outTradeNo = getIntent().getStringExtra("outTradeNo");
        String email = et_email.getText().toString();
        String phone = et_phone.getText().toString();
        String reasonText = et_reason.getText().toString();
        String totalReason = reason + reasonText;
        // Fails only when no preset was tapped and nothing was typed; a preset alone passes
        // because it carries the separator. Checks run in the order reason, email, phone, and the
        // first failure shows a toast and stops.
        if (TextUtils.isEmpty(totalReason)) {
            ToastHelper.showToast(this, 2, "操作失败！退款理由不为空");
            return;
        }
        if (!RegularStringUtil.checkEmail(email)) {
            ToastHelper.showToast(this, 2, "操作失败！Email格式错误");
            return;
        }
        if (!RegularStringUtil.checkTelephone(phone)) {
            ToastHelper.showToast(this, 2, "操作失败！电话号码格式错误");
            return;
        }
        RefundBean refundBean = new RefundBean();
        refundBean.setOrderId(orderId);
        refundBean.setOutTradeNo(outTradeNo);
        refundBean.setEmail(email);
        refundBean.setMobile(phone);
        refundBean.setReason(totalReason);
        mPresenter.makeRefund(this, refundBean);
    }
}
