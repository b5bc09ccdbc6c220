/*
 * Binds each training result to a row showing the word and its meaning. Taps on a row's content
 * area go through the view holder back to the adapter, which passes the position to an optional
 * listener. The list is held by reference, so the item count follows its current size.
 */
package com.zenreren.wordtrian.wordBackRead.result;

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

public class WordResultAdapter extends RecyclerView.Adapter<WordResultAdapter.VH> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;
    private final List<WordBackReadTrainBean> listData;

    public WordResultAdapter(List<WordBackReadTrainBean> listData) {
        this.listData = listData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_list_item_word_result_back_read,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder. initData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    private void onClickKlg(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public VH(@NonNull View itemView) {
            super(itemView);
            // The listener is set once per holder, on ll_content rather than the whole row, so
            // only taps on that area count.
            itemView.findViewById(R.id.ll_content).setOnClickListener(this);
        }

        private void initData(WordBackReadTrainBean bean) {
            TextView tvWordEnglish = itemView.findViewById(R.id.tv_word_english);
            TextView tvWordChinese = itemView.findViewById(R.id.tv_word_chinese);
            tvWordEnglish.setText(bean.getWord());
            // Turns "|" separators into full-width semicolons, so "a|b" shows as "a；b".
            tvWordChinese.setText(bean.getCxSPmean().replace("|", "；"));

        }

        @Override
        public void onClick(View view) {
            // Finds the owning adapter through the holder's binding adapter. The instanceof check
            // ignores the tap when the holder is not bound to a WordResultAdapter.
            if (getBindingAdapter() instanceof WordResultAdapter) {
                ((WordResultAdapter) getBindingAdapter()).onClickKlg(getBindingAdapterPosition());
            }
        }
    }
}
