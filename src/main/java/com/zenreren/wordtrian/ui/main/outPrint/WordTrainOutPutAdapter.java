/*
 * Shows a list of OutPutWordBean entries in a RecyclerView, one wt_list_item_word_out_put row
 * each, filled with the word and its getCxSPmean text.
 */
package com.zenreren.wordtrian.ui.main.outPrint;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.OutPutWordBean;

import java.util.List;

/**
 * 生词训练导出生词
 */
public class WordTrainOutPutAdapter extends RecyclerView.Adapter<WordTrainOutPutAdapter.VH> {

    /**
     * Held by reference, so the item count follows this list; changes made after construction
     * appear only once the adapter is notified.
     */
    private final List<OutPutWordBean> listData;

    public WordTrainOutPutAdapter(List<OutPutWordBean> listData) {
        this.listData = listData;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wt_list_item_word_out_put, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.initData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public static class VH extends RecyclerView.ViewHolder{

        public VH(View view){
            super(view);
        }

        /**
         * Looks up both TextViews on every bind instead of caching them in the holder. It then
         * overwrites both texts, so a recycled row never keeps the previous word.
         */
        private void initData(OutPutWordBean word){
            TextView tvWordName = itemView.findViewById(R.id.tv_word_name);
            TextView tvMeaning = itemView.findViewById(R.id.tv_meaning);
            tvWordName.setText(word.getWord());
            tvMeaning.setText(word.getCxSPmean());
        }
    }
}
