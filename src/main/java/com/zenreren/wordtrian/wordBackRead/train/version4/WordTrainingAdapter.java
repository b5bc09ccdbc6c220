/*
 * Binds the words currently being trained, one row each with the English word, its Chinese meaning
 * and a background for its result type. The English text size is picked per row so the word fits
 * the screen width, and the row's vertical padding grows by half of however much the size shrank.
 * Taps on a row go by position to an optional OnItemClickListener.
 */
package com.zenreren.wordtrian.wordBackRead.train.version4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class WordTrainingAdapter extends RecyclerView.Adapter<WordTrainingAdapter.VH> {

    /**
     * Kept as the list the owner passed in, so the owner's clear and refill show after
     * notifyDataSetChanged.
     */
    private final List<WordBackReadTrainBean> listData;
    private OnItemClickListener onItemClickListener;

    private int studyIndex = -1;

    public WordTrainingAdapter(List<WordBackReadTrainBean> listData) {
        this.listData = listData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_list_item_word_training_back_read, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(listData.get(position),studyIndex);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    private void onClickKlg(int position){
        if(onItemClickListener!=null){
            onItemClickListener.onItemClick(position);
        }
    }

    public void updateStudyIndex(int index) {
        studyIndex = index;
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.ll_content).setOnClickListener(this);
        }

        private void initData(WordBackReadTrainBean trainBean,int studyIndex) {
            TextView tvWordEnglish = itemView.findViewById(R.id.tv_word_english);
            int showContentSize = getShowEnglishContentTextSize(trainBean);
            tvWordEnglish.setTextSize(showContentSize);
            //字号缩小后加大上下内边距
            int p = (32 - showContentSize)/2;
            TextView tvWordChinese = itemView.findViewById(R.id.tv_word_chinese);
            tvWordEnglish.setText(trainBean.getWord());
            // Meanings separated by | are joined with a full-width semicolon, e.g. a|b is shown as
            // a；b.
            tvWordChinese.setText(trainBean.getCxSPmean().replace("|","；"));

            View llContent = itemView.findViewById(R.id.ll_content);
            int padding = ToolsUtils.dip2px(itemView.getContext(), 12);
            // Vertical padding is 10dp plus half the size drop in integer math: size 32 gives
            // 10dp, 24 gives 14dp and 17 gives 17dp.
            int paddingTopBottom = ToolsUtils.dip2px(itemView.getContext(), 10 + p);
            llContent.setPadding(padding,paddingTopBottom,padding,paddingTopBottom);

            // Type 2 and type 1 pick the training good and bad shapes; any other type uses the
            // plain show shape.
            if (trainBean.getTrainResultType() == 2) {
                llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_traning_good_bg);
            } else if (trainBean.getTrainResultType() == 1) {
                llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_training_bad_bg);
            } else {
                llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_show_bg);
            }
        }

        //从32开始逐步缩小字号，直到单词能放进可用宽度，最小17
        private int getShowEnglishContentTextSize(WordBackReadTrainBean wordBackReadTrainBean){
            // Tries sizes from 32 down to 17 and returns the first one at which the word leaves
            // more than 30dp spare in the screen width minus 52dp on each side.
            Context context = itemView.getContext();
            TextView tvWordEnglish = itemView.findViewById(R.id.tv_word_english);
            for(int i=32;i>=17;i--){
                // Setting the size on the real view makes getPaint measure at that size; the view
                // is left at the returned size, which initData sets again.
                tvWordEnglish.setTextSize(i);
                float measureText = tvWordEnglish.getPaint().measureText(wordBackReadTrainBean.getWord());
                int width = ToolsUtils.getWidthInPx(context) - ToolsUtils.dip2px(context, 52) * 2;
                if(width-measureText>ToolsUtils.dip2px(context, 30)){
                    return i;
                }
            }
            // A word too long even at 17 still gets 17 and may not fit.
            return 17;
        }



        @Override
        public void onClick(View v) {
            if(getBindingAdapter() instanceof WordTrainingAdapter){
                // The position can be RecyclerView.NO_POSITION (-1) while an item is being
                // removed; it is passed on unchanged.
                int bindingAdapterPosition = getBindingAdapterPosition();
                ((WordTrainingAdapter) getBindingAdapter()).onClickKlg(bindingAdapterPosition);
            }
        }
    }

}
