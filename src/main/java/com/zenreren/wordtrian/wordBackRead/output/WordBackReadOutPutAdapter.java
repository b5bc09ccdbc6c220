/*
 * Shows OutPutWordBean items in a RecyclerView, one row per word with its spelling and meaning.
 * Rows are inflated from wbr_list_item_word_out_put, and each bind hands the bean at that position
 * to the holder, which writes it into the row's two text views.
 */
package com.zenreren.wordtrian.wordBackRead.output;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.OutPutWordBean;

import java.util.List;

public class WordBackReadOutPutAdapter extends RecyclerView.Adapter<WordBackReadOutPutAdapter.VH> {
    /**
     * Kept by reference, not copied, and it must be non-null because getItemCount reads its size.
     */
    private final List<OutPutWordBean> listData;

    public WordBackReadOutPutAdapter(List<OutPutWordBean> list){
        listData = list;
    }
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_list_item_word_out_put, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Looks up both text views again on every bind instead of caching them in the holder, then
         * shows getWord in tv_word_name and getCxSPmean in tv_meaning.
         */
        private void initData(OutPutWordBean bean){
            TextView tvWordName = itemView.findViewById(R.id.tv_word_name);
            TextView tvWordDescription = itemView.findViewById(R.id.tv_meaning);
            tvWordName.setText(bean.getWord());
            tvWordDescription.setText(bean.getCxSPmean());
        }
    }
}
