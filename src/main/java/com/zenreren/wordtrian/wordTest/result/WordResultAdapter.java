/*
 * Lists the wrongly answered words of a test as rows showing the word and its meaning, and routes
 * row taps back to a listener. onCreateViewHolder inflates each row, and the holder attaches its
 * click handler to the row's content area. onBindViewHolder fills the row's two text views. A tap
 * travels from VH.onClick through the adapter's onClickKlg to the OnItemClickListener, carrying
 * the row's position.
 */
package com.zenreren.wordtrian.wordTest.result;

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
    //数据源 --> 错词列表，显示单词及释义
    private final List<WordBackReadTrainBean> listData;

    //构造函数加载数据源
    public WordResultAdapter(List<WordBackReadTrainBean> listData) {
        // The list is kept by reference, so a position passed to the listener indexes the caller's
        // own list.
        this.listData = listData;
    }

    /**
     * Optional; while it is null, onClickKlg drops row taps.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return new VH(from.inflate(R.layout.wbr_list_item_word_result_back_read, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    private void onClickKlg(int pos) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(pos);
        }
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        public VH(@NonNull View itemView) {
            super(itemView);
            // Only the content view takes taps, so a tap elsewhere on the row does nothing.
            itemView.findViewById(R.id.ll_content).setOnClickListener(this);
        }

        private void initData(WordBackReadTrainBean item) {
            TextView tvWordEnglish = itemView.findViewById(R.id.tv_word_english);
            TextView tvWordChinese = itemView.findViewById(R.id.tv_word_chinese);

            // 释义中的 "|" 分隔符替换为中文分号显示
            tvWordEnglish.setText(item.getWord());
            // Example: a meaning of "n. 书|v. 预订" is shown as "n. 书；v. 预订".
            tvWordChinese.setText(item.getCxSPmean().replace("|", "；"));
        }

        @Override
        public void onClick(View v) {
            // The static holder keeps no field for its adapter, so it reaches it through
            // getBindingAdapter. The instanceof check also skips the call when getBindingAdapter
            // returns null because the holder is not bound.
            if (getBindingAdapter() instanceof WordResultAdapter) {
                ((WordResultAdapter) getBindingAdapter()).onClickKlg(getBindingAdapterPosition());
            }

        }
    }

}
