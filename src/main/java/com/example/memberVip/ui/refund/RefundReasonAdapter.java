/*
 * Shows four fixed reasons with a radio-style mark. Selection starts at -1, so no reason is marked
 * until a tap. A tap stores the index, rebinds every row and reports the index through
 * OnItemClickListener. getReasonString turns that index back into the reason text.
 */
package com.example.memberVip.ui.refund;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * 预设的退款理由，单选
 */
public class RefundReasonAdapter extends RecyclerView.Adapter<RefundReasonAdapter.VH> {
    private final String[] reasons = {"误购买/重复购买", "内容与预期不符", "功能使用问题", "不想用了"};
    private int selectedIndex = -1;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * No range check: -1 or 4 throws ArrayIndexOutOfBoundsException, so pass only an index
     * received from the click callback.
     */
    public String getReasonString(int position) {
        return reasons[position];
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_refund_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        TextView tv = holder.itemView.findViewById(R.id.tv_reason);
        tv.setText(reasons[position]);
        // The mark is the start drawable, which follows layout direction; 0 for the other sides
        // means no drawable there.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(position == selectedIndex ? R.drawable.vip_vector_circle_select_small : R.drawable.vip_vector_circle_unselect_small, 0, 0, 0);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the holder may have been rebound;
            // NO_POSITION is ignored.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = index;
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons.length;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
