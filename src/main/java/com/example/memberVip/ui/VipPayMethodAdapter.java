/*
 * Lists the pay methods and tracks one chosen index, which callers read through
 * getChoicePayForIndex; there is no click callback. The index is not checked against the list
 * size.
 */
package com.example.memberVip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.bean.VipPayBean;

import java.util.List;

/**
 * 支付方式选择，0 为支付宝，默认选中
 */
public class VipPayMethodAdapter extends RecyclerView.Adapter<VipPayMethodAdapter.VH> {
    private final List<VipPayBean> list;
    private int choicePayForIndex;

    public VipPayMethodAdapter(List<VipPayBean> list) {
        this.list = list;
    }

    public int getChoicePayForIndex() {
        return choicePayForIndex;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        VipPayBean bean = list.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.iv_pay_icon)).setImageResource(bean.getIconRes());
        ((TextView) holder.itemView.findViewById(R.id.tv_pay_name)).setText(bean.getName());
        ((ImageView) holder.itemView.findViewById(R.id.iv_pay_check)).setImageResource(position == choicePayForIndex ? R.drawable.vip_vector_circle_select_small : R.drawable.vip_vector_circle_unselect_small);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the holder may have been rebound;
            // NO_POSITION during removal is ignored.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // Unlike the level adapter, re-tapping the chosen row still rebinds every row.
            // notifyDataSetChanged redraws the old row unchecked, so choosing 1 after 0 shows row
            // 0 unchecked and row 1 checked.
            choicePayForIndex = index;
            notifyDataSetChanged();
        });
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
