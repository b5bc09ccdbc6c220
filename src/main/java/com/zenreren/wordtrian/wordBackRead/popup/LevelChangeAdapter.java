/*
 * Lists the caller's exam-type beans by name and shows a check image on the row at the choiceIndex
 * passed to the constructor. Taps do not change that selection here. Instead, the holder forwards
 * its position through clickPosition to the OnItemClickListener, and reacting to it is left to the
 * listener.
 */
package com.zenreren.wordtrian.wordBackRead.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadExamTypeBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class LevelChangeAdapter extends RecyclerView.Adapter<LevelChangeAdapter.VH> {

    /**
     * The caller's list is stored, not copied; names and item count are read from it each time
     * rows are bound or counted.
     */
    private final List<WordBackReadExamTypeBean> listData;

    private OnItemClickListener onItemClickListener;

    //默认选择
    private int choiceIndex;


    public LevelChangeAdapter(List<WordBackReadExamTypeBean> listData,int choiceIndex) {
        this.listData = listData;
        this.choiceIndex = choiceIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_popup_list_item_level_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(listData.get(position),position,choiceIndex);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    private void clickPosition(int position){
        // With no listener set, taps are ignored.
        if (onItemClickListener!=null){
            onItemClickListener.onItemClick(position);
        }
    }



    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener{

        public VH(@NonNull View itemView) {
            super(itemView);
            // The click target is the ll_content container, not the whole item view.
            itemView.findViewById(R.id.ll_content).setOnClickListener(this);
        }

        private void initData(WordBackReadExamTypeBean bean,int position,int choiceIndex){
            TextView tv_level_name = itemView.findViewById(R.id.tv_level_name);
            ImageView img_choice = itemView.findViewById(R.id.img_choice);
            tv_level_name.setText(bean.getExamTypeName());
            // GONE rather than INVISIBLE, so unchosen rows leave no space where the check image
            // would be.
            img_choice.setVisibility(position == choiceIndex?View.VISIBLE:View.GONE);
        }


        @Override
        public void onClick(View v) {
            // A null binding adapter after detach, or any other adapter type, skips the call.
            if (getBindingAdapter() instanceof  LevelChangeAdapter){
                LevelChangeAdapter adapter = (LevelChangeAdapter) getBindingAdapter();
                adapter.clickPosition(getBindingAdapterPosition());
            }
        }
    }

}
