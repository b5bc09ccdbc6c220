/*
 * Binds one purchase per row: the VipHelper level name with the month count, the price through
 * DecimalFormatUtils behind a yuan sign, the pay time, and a refund label chosen by RefundState.
 * Only rows whose state is neither 1 nor 2 get a click that opens VipRefundActivity with the
 * record's ID and trade number.
 */
package com.example.memberVip.ui.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.bean.MemberRecordInfo;
import com.example.memberVip.helper.VipHelper;
import com.example.memberVip.ui.refund.VipRefundActivity;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;

import java.util.List;

/**
 * 会员购买记录，已支付的记录可申请退款
 */
public class MemberRecordAdapter extends RecyclerView.Adapter<MemberRecordAdapter.VH> {
    private final List<MemberRecordInfo> list;

    public MemberRecordAdapter(List<MemberRecordInfo> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        MemberRecordInfo info = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_record_name)).setText(VipHelper.getLevelName(info.getProductType()) + "/" + info.getMonth() + "个月");
        ((TextView) holder.itemView.findViewById(R.id.tv_record_price)).setText(String.format("¥%s", DecimalFormatUtils.RoundToTheNearestDecimalPlace(info.getPrice())));
        ((TextView) holder.itemView.findViewById(R.id.tv_record_time)).setText(info.getPayTime());
        TextView tvRefund = holder.itemView.findViewById(R.id.tv_record_refund);
        // Each case sets both the text and the listener because rows are recycled. Without
        // clearing, a row rebound from state 0 to state 2 would keep the old refund click. Any
        // unknown state, not just 0, is treated as refundable.
        switch (info.getRefundState()) {
            case 1:
                tvRefund.setText("退款审核中");
                tvRefund.setOnClickListener(null);
                break;
            case 2:
                tvRefund.setText("已退款");
                tvRefund.setOnClickListener(null);
                break;
            default:
                tvRefund.setText("申请退款");
                // info is captured at each bind, so the click launches with the record shown in
                // the row at that moment.
                tvRefund.setOnClickListener(v -> VipRefundActivity.launcher(v.getContext(), info.getID(), info.getOutTradeNo()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
