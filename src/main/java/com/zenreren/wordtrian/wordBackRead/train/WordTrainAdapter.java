/*
 * Lists a page of training words for the recitation screen. Each row shows the word, its meaning
 * and a background picked by the bean's result type, and the one row at studyIndex is enlarged.
 * Row taps go from VH through onClickKlg to the OnItemClickListener, carrying the tapped adapter
 * position. The adapter keeps the caller's list rather than a copy, so it reflects bean changes
 * once notified.
 */
package com.zenreren.wordtrian.wordBackRead.train;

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

public class WordTrainAdapter extends RecyclerView.Adapter<WordTrainAdapter.VH> {

    private final List<WordBackReadTrainBean> listData;
    private OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the highlighted row; -1 matches no position, so no row is enlarged until
     * updateStudyIndex is called.
     */
    private int studyIndex = -1;

    public WordTrainAdapter(List<WordBackReadTrainBean> listData) {
        this.listData = listData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_list_item_word_train_back_read, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(listData.get(position),studyIndex);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    private void onClickKlg(int position) {
        if(onItemClickListener !=null){
            onItemClickListener.onItemClick(position);
        }
    }

    /**
     * Rebinds every row, not just the old and new one, so the row that lost the highlight shrinks
     * back too.
     */
    public void updateStudyIndex(int studyIndex){
        this.studyIndex = studyIndex;
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public VH(@NonNull View itemView) {
            super(itemView);
            // Only the ll_content area receives taps, and the listener is attached once per holder
            // rather than on each bind.
            itemView.findViewById(R.id.ll_content).setOnClickListener(this);
        }

        private void initData(WordBackReadTrainBean trainBean,int studyIndex) {
            TextView tvWordEnglish = itemView.findViewById(R.id.tv_word_english);
            TextView tvWordChinese = itemView.findViewById(R.id.tv_word_chinese);
            tvWordEnglish.setText(trainBean.getWord());
            // Meanings separated by "|" are shown joined with a full-width semicolon; for example,
            // "a|b" becomes "a；b".
            tvWordChinese.setText(trainBean.getCxSPmean().replace("|", "；"));

            View llContent = itemView.findViewById(R.id.ll_content);
            // Result type 2 picks the good background, 1 the bad one, and any other value the
            // default.
            if (trainBean.getTrainResultType() == 2) {
                llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_good_bg);
            } else if (trainBean.getTrainResultType() == 1) {
                llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_bad_bg);
            }else{
                llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_default_bg);
            }

            // Style is reapplied on every bind, so a recycled holder does not keep the enlarged
            // look of an earlier row.
            showTrainStyle(getBindingAdapterPosition()==studyIndex);
        }

        /**
         * Both branches set text size in sp (as TextView.setTextSize(float) uses), padding and
         * start/end margins, so neither style keeps values from the other. Selected rows use 22/19
         * text, 24/12 padding and 30 margins; other rows use 17/15, 18/8 and 40, with all the dip
         * values passed through ToolsUtils.dip2px.
         */
        private void showTrainStyle(boolean selected){
            View llContent = itemView.findViewById(R.id.ll_content);
            TextView tvWordEnglish = itemView.findViewById(R.id.tv_word_english);
            TextView tvWordChinese = itemView.findViewById(R.id.tv_word_chinese);
            Context context = itemView.getContext();
            if (!selected) {
                int marginPx = ToolsUtils.dip2px(context, 40.0F);
                int paddingPx = ToolsUtils.dip2px(context, 18.0F);
                int paddingVPx = ToolsUtils.dip2px(context, 8.0F);
                tvWordEnglish.setTextSize(17.0F);
                tvWordChinese.setTextSize(15.0F);
                llContent.setPadding(paddingPx, paddingVPx, paddingPx, paddingVPx);
                // The cast requires ll_content's layout params to be RecyclerView.LayoutParams;
                // any other type throws ClassCastException here.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llContent.getLayoutParams();
                layoutParams.setMarginStart(marginPx);
                layoutParams.setMarginEnd(marginPx);
            } else {
                int marginPx = ToolsUtils.dip2px(context, 30.0F);
                int paddingPx = ToolsUtils.dip2px(context, 24.0F);
                int paddingVPx = ToolsUtils.dip2px(context, 12.0F);
                tvWordEnglish.setTextSize(22.0F);
                tvWordChinese.setTextSize(19.0F);
                llContent.setPadding(paddingPx, paddingVPx, paddingPx, paddingVPx);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llContent.getLayoutParams();
                layoutParams.setMarginStart(marginPx);
                layoutParams.setMarginEnd(marginPx);
            }
        }

        @Override
        public void onClick(View v) {
            // The holder asks the adapter it is bound to, so a holder not bound to a
            // WordTrainAdapter ignores the tap.
            if (getBindingAdapter() instanceof WordTrainAdapter) {
                ((WordTrainAdapter) getBindingAdapter()).onClickKlg(getBindingAdapterPosition());
            }
        }
    }
}
