/*
 * Binds every word of a group into grid cells that reveal progress: the English word and a result
 * background appear only once a word has two or more passes, so the grid fills in as words finish.
 * Tapping a cell sends its adapter position to an optional OnItemClickListener.
 */
package com.zenreren.wordtrian.wordBackRead.train.version4;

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

public class WordTrainAdapter4 extends RecyclerView.Adapter<WordTrainAdapter4.VH> {

    /**
     * Kept as the list the owner passed in, so changes the owner makes show after
     * notifyDataSetChanged.
     */
    private final List<WordBackReadTrainBean> listData;
    private OnItemClickListener onItemClickListener;

    private int studyIndex = -1;

    public WordTrainAdapter4(List<WordBackReadTrainBean> listData) {
        this.listData = listData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_list_item_word_train_back_read4, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(listData.get(position),studyIndex);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * Forwards a tap to the listener; with no listener set the tap is ignored.
     */
    private void onClickKlg(int position){
        if(onItemClickListener!=null){
            onItemClickListener.onItemClick(position);
        }
    }

    /**
     * Stores the index and redraws every cell.
     */
    public void updateStudyIndex(int index) {
        studyIndex = index;
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public VH(@NonNull View itemView) {
            super(itemView);
            // Only the ll_content area reacts to taps.
            itemView.findViewById(R.id.ll_content).setOnClickListener(this);
        }

        private void initData(WordBackReadTrainBean trainBean,int studyIndex) {
            TextView tvWordEnglish = itemView.findViewById(R.id.tv_word_english);
            tvWordEnglish.setText(trainBean.getWord());
            // INVISIBLE rather than GONE keeps the cell's size while the word is hidden.
            tvWordEnglish.setVisibility(trainBean.getTrainTimes()>1?View.VISIBLE:View.INVISIBLE);

            View llContent = itemView.findViewById(R.id.ll_content);

            // Under two passes the default shape is always used; finished words get the good shape
            // for type 2, the bad shape for type 1 and the default shape for anything else.
            if (trainBean.getTrainTimes() < 2) {
                llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_default_bg);
            } else {
                if (trainBean.getTrainResultType() == 2) { //完美背读
                    llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_good_bg);
                } else if (trainBean.getTrainResultType() == 1) { //良好背读
                    llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_bad_bg);
                } else {
                    llContent.setBackgroundResource(R.drawable.wbr_shape_train_back_read_default_bg);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if(getBindingAdapter() instanceof WordTrainAdapter4){
                // The position can be RecyclerView.NO_POSITION (-1) while an item is being
                // removed; it is passed on unchanged.
                int bindingAdapterPosition = getBindingAdapterPosition();
                ((WordTrainAdapter4) getBindingAdapter()).onClickKlg(bindingAdapterPosition);
            }
        }
    }

}
