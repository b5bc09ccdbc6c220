/*
 * Single-choice grid of three plan labels. Tapping a cell calls updatePlanType, which saves the
 * position in choiceIndex and rebinds every cell so that the chosen one gets the highlighted
 * colour and background. The export dialog reads getChoiceIndex to pick which export status
 * applies.
 */
package com.zenreren.wordtrian.wordBackRead.output.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;

import java.util.ArrayList;
import java.util.List;

public class PlanTypeChoiceAdapter extends RecyclerView.Adapter<PlanTypeChoiceAdapter.VH> {
    /**
     * OutPutPlanDialog maps positions 0, 1 and 2 to the O, S and T export statuses, so the add
     * order matters.
     */
    private final List<String> planList = new ArrayList<>();
    //默认选择
    private int choiceIndex;
    //数据源
    public PlanTypeChoiceAdapter() {
        planList.add("初次背读计划");
        planList.add("二次背读计划");
        planList.add("三次背读计划");
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_dialog_list_item_out_put_plan_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(planList.get(position),position,choiceIndex);
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    //点击事件更新UI
    private void updatePlanType(int index){
        choiceIndex = index;
        // Every cell is rebound because the previously chosen cell must also lose its highlight.
        notifyDataSetChanged();
    }

    public int getChoiceIndex(){
        return choiceIndex;
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener{

        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_plan_type).setOnClickListener(this);
        }

        private void initData(String planName,int position,int choiceIndex){
            TextView textView = itemView.findViewById(R.id.tv_plan_type);
            textView.setText(planName);
            //设置选中与未选中的背景以及文字颜色
            textView.setTextColor(position == choiceIndex ? 0xFF0099FF : 0xFF050505);
            textView.setBackgroundResource(position == choiceIndex? R.drawable.wbr_shape_out_put_plan_type_choiced_bg : R.drawable.wbr_shape_out_put_plan_type_unchoiced_bg);
        }


        @Override
        public void onClick(View v) {
            // A null or foreign binding adapter, as after the holder is detached, makes the tap do
            // nothing.
            if (getBindingAdapter() instanceof  PlanTypeChoiceAdapter){
                PlanTypeChoiceAdapter adapter = (PlanTypeChoiceAdapter) getBindingAdapter();
                adapter.updatePlanType(getBindingAdapterPosition());
            }
        }
    }
}
