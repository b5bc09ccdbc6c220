/*
 * Offers a single choice among six export counts and lets the last cell take a typed number. Five
 * preset entries and one entry built with (1, 0) sit in listData. getItemViewType passes each
 * bean's getType() to onCreateViewHolder, which inflates a plain text cell (VH) for 0 and an
 * editable cell (VHInput) for any other value. A tap on either cell, or the first focus gain of
 * the editable one, calls updatePlanType. That method stores choiceIndex and rebinds every row so
 * that only the chosen one is highlighted, and callers later read getChoiceIndex and getNumCount.
 */
package com.zenreren.wordtrian.wordBackRead.output.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.wordBackRead.output.entity.OutPutNumberBean;

import java.util.ArrayList;
import java.util.List;

public class PlanNumberChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Positions in this list are the indices kept in choiceIndex, so the add order in the
     * constructor fixes which count each grid cell stands for.
     */
    private final List<OutPutNumberBean> listData = new ArrayList<>();

    //默认选择
    private int choiceIndex;

    //数据源
    public PlanNumberChoiceAdapter() {
        // Preset counts sit at positions 0 to 4; position 5 is the typed-entry row and starts at
        // 0, so choosing it without typing makes getNumCount return 0.
        listData.add(new OutPutNumberBean(0, 10));
        listData.add(new OutPutNumberBean(0, 15));
        listData.add(new OutPutNumberBean(0, 20));
        listData.add(new OutPutNumberBean(0, 30));
        listData.add(new OutPutNumberBean(0, 50));
        listData.add(new OutPutNumberBean(1, 0));
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0){
            return new PlanNumberChoiceAdapter.VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_dialog_list_item_out_put_plan_type, parent, false));
        }else{
            return new PlanNumberChoiceAdapter.VHInput(LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_dialog_list_item_out_put_plan_type_input, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlanNumberChoiceAdapter.VH){
            PlanNumberChoiceAdapter.VH vh = (PlanNumberChoiceAdapter.VH) holder;
            vh.initData(listData.get(position),position,choiceIndex);
        }else if (holder instanceof PlanNumberChoiceAdapter.VHInput){
            PlanNumberChoiceAdapter.VHInput vh = (PlanNumberChoiceAdapter.VHInput) holder;
            vh.initData(listData.get(position),position,choiceIndex);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return listData.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    //点击事件更新UI
    private void updatePlanType(int index){
        choiceIndex = index;
        // All rows are rebound because two rows change at once: the old choice loses its highlight
        // and the new one gains it. For the input row, the rebind also requests focus when it is
        // the chosen one.
        notifyDataSetChanged();
    }

    public int getChoiceIndex(){
        return choiceIndex;
    }

    public int getNumCount(){
        // Reads the number held by the chosen bean, for example 30 at index 3, or the value the
        // input row last parsed at index 5.
        return listData.get(choiceIndex).getNumber();
    }


    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener{

        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_plan_type).setOnClickListener(this);
        }

        private void initData(OutPutNumberBean bean,int position,int choiceIndex){
            TextView tv_planType = itemView.findViewById(R.id.tv_plan_type);
            // The int is turned into a string first because TextView.setText(int) would treat it
            // as a string resource id.
            tv_planType.setText(""+bean.getNumber());
            //设置选中与未选中的背景以及文字颜色
            tv_planType.setTextColor(position == choiceIndex ? 0xFF0099FF : 0xFF050505);
            tv_planType.setBackgroundResource(position == choiceIndex? R.drawable.wbr_shape_out_put_plan_type_choiced_bg : R.drawable.wbr_shape_out_put_plan_type_unchoiced_bg);
        }


        @Override
        public void onClick(View v) {
            // getBindingAdapter() can be null once the holder is detached; the instanceof check
            // covers that case as well as any other adapter type.
            if (getBindingAdapter() instanceof  PlanNumberChoiceAdapter){
                PlanNumberChoiceAdapter adapter = (PlanNumberChoiceAdapter) getBindingAdapter();
                adapter.updatePlanType(getBindingAdapterPosition());
            }
        }
    }

    public static class VHInput extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Lets only the first focus gain of this holder select its row; after that, selecting the
         * row is left to clicks.
         */
        private boolean isFist = true;

        private EditText tv_planType;

        /**
         * Kept across binds so that the watcher added by the previous bind can be removed before a
         * new one is attached to the reused EditText.
         */
        private TextWatcher watcher;

        public VHInput(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_plan_type).setOnClickListener(this);
        }

        private void initData(OutPutNumberBean bean,int position,int choiceIndex){
            tv_planType =  itemView.findViewById(R.id.tv_plan_type);
            tv_planType.setOnClickListener(this);
            //设置选中与未选中的背景以及文字颜色
            tv_planType.setTextColor(position == choiceIndex ? 0xFF0099FF : 0xFF050505);
            tv_planType.setBackgroundResource(position == choiceIndex? R.drawable.wbr_shape_out_put_plan_type_choiced_bg : R.drawable.wbr_shape_out_put_plan_type_unchoiced_bg);

            tv_planType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        Log.e("onFocusChange","onFocusChange进来了"+hasFocus);
                        if (isFist) {
                            if (getBindingAdapter() instanceof PlanNumberChoiceAdapter){
                                PlanNumberChoiceAdapter adapter = (PlanNumberChoiceAdapter) getBindingAdapter();
                                adapter.updatePlanType(getBindingAdapterPosition());
                            }
                            isFist = false;
                        }
                    }
                }
            });


            // Without this removal, each rebind would add another watcher, and older ones would
            // keep writing typed numbers into the bean of an earlier bind.
            tv_planType.removeTextChangedListener(watcher);
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Empty or non-numeric text throws and is caught, so the bean keeps its
                        // last parsed value. Deleting "120" one digit at a time sets 12, then 1,
                        // and leaves 1 once the field is empty. No upper limit applies here; the
                        // export dialog checks the 1 to 350 range.
                        int num = Integer.parseInt(s.toString());
                        bean.setNumber(num);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            tv_planType.addTextChangedListener(watcher);
            // Only the selected input row asks for focus, so typed digits go into it once it is
            // the chosen row.
            if (position == choiceIndex){
                tv_planType.requestFocus();
            }
        }


        @Override
        public void onClick(View v) {
            if (getBindingAdapter() instanceof  PlanNumberChoiceAdapter){
                PlanNumberChoiceAdapter adapter = (PlanNumberChoiceAdapter) getBindingAdapter();
                adapter.updatePlanType(getBindingAdapterPosition());
            }
        }
    }
}
