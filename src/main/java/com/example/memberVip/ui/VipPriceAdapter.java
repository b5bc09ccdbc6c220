/*
 * Lists the price items of one level with a single selection that starts at 0 as the int default.
 * A tap stores the index, rebinds all rows and calls PriceChoiceCallBack, even when the same row
 * is tapped again. Callers can read getCurrentChoiceIndex or send the selection back to 0 with
 * resetPriceChoice.
 */
package com.example.memberVip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.R;
import com.example.memberVip.bean.VipPricesBeanItem;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;

import java.util.List;

/**
 * 会员套餐价格选择，默认选中第一个
 */
public class VipPriceAdapter extends RecyclerView.Adapter<VipPriceAdapter.VH> {
    private final List<VipPricesBeanItem> list;
    private int currentChoiceIndex;
    private PriceChoiceCallBack priceChoiceCallBack;

    public interface PriceChoiceCallBack {
        void onPriceChoice(int position);
    }

    public VipPriceAdapter(List<VipPricesBeanItem> list) {
        this.list = list;
    }

    public void setPriceChoiceCallBack(PriceChoiceCallBack priceChoiceCallBack) {
        this.priceChoiceCallBack = priceChoiceCallBack;
    }

    /**
     * The list field is final, so new prices must go into the same list object. This then moves
     * the selection back to row 0 and rebinds; with an empty list no row is highlighted.
     */
    public void resetPriceChoice() {
        currentChoiceIndex = 0;
        notifyDataSetChanged();
    }

    public int getCurrentChoiceIndex() {
        return currentChoiceIndex;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_list_item_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        VipPricesBeanItem item = list.get(position);
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_price_title);
        TextView tvPrice = holder.itemView.findViewById(R.id.tv_price);
        // A null or empty title falls back to the month count, so Month 6 with no title shows
        // "6个月".
        tvTitle.setText(android.text.TextUtils.isEmpty(item.getTitle()) ? item.getMonth() + "个月" : item.getTitle());
        // The price goes through DecimalFormatUtils.RoundToTheNearestDecimalPlace and is placed
        // after the yuan sign.
        tvPrice.setText(String.format("¥%s", DecimalFormatUtils.RoundToTheNearestDecimalPlace(item.getPrice())));
        holder.itemView.setBackgroundResource(position == currentChoiceIndex ? R.drawable.rounded_corners_shape_10_select : R.drawable.rounded_corners_shape_10_unselect);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the holder may have been rebound;
            // NO_POSITION is ignored.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            currentChoiceIndex = index;
            notifyDataSetChanged();
            if (priceChoiceCallBack != null) {
                priceChoiceCallBack.onPriceChoice(index);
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
