/*
 * Shows one selectable row per level and keeps the selected row index inside the adapter. Binding
 * marks only the row at selectedIndex. A tap on another row moves the index, rebinds all rows and
 * then reports the new index through the OnItemClickListener. The list is held by reference, so
 * caller changes to it appear after a notify.
 */
package com.example.memberVip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.bean.VipLevelPricesBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * 会员等级（考试类型）选择
 */
public class VipPayForLevelAdapter extends RecyclerView.Adapter<VipPayForLevelAdapter.VH> {
    private final List<VipLevelPricesBean> list;
    private int selectedIndex;
    private OnItemClickListener onItemClickListener;

    /**
     * selectedIndex is not checked against the list; a value outside 0..size-1 leaves no row
     * highlighted until the user taps one.
     */
    public VipPayForLevelAdapter(List<VipLevelPricesBean> list, int selectedIndex) {
        this.list = list;
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        TextView tv = holder.itemView.findViewById(R.id.tv_level_name);
        tv.setText(list.get(position).getLevelName());
        tv.setSelected(position == selectedIndex);
        tv.setBackgroundResource(position == selectedIndex ? R.drawable.rounded_corners_shape_10_select : R.drawable.rounded_corners_shape_10_unselect);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, because the holder
            // may have been rebound or moved since; NO_POSITION means the row is leaving.
            int index = holder.getBindingAdapterPosition();
            // Re-tapping the selected row does nothing, so the listener hears only real changes.
            // With rows 0 and 1 and row 1 selected, a tap on 1 is ignored, while a tap on 0 sets
            // the index to 0 and calls onItemClick(0).
            if (index == RecyclerView.NO_POSITION || index == selectedIndex) {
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
        return list.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
