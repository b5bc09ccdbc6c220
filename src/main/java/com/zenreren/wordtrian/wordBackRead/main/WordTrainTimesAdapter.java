/*
 * Shows three fixed rows for one recite plan, for its first, second and third rounds. Each row
 * shows a round title and the remaining count in parentheses, with the count drawn in translucent
 * white. A tap on a row's text is forwarded with the row's position to the listener, if one is
 * set.
 */
package com.zenreren.wordtrian.wordBackRead.main;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadPlanInfoBean;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class WordTrainTimesAdapter extends RecyclerView.Adapter<WordTrainTimesAdapter.VH> {

    /**
     * All three rows read from this one bean; each row picks a different count getter by its
     * position.
     */
    private final WordBackReadPlanInfoBean bean;
    private final String examTypeCode;

    public WordTrainTimesAdapter(WordBackReadPlanInfoBean bean, String examTypeCode) {
        this.bean = bean;
        this.examTypeCode = examTypeCode;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wbr_list_item_train_times, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.initData(bean, position, examTypeCode);
    }

    /**
     * With no listener set, a tap is ignored.
     */
    private void onClick(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is always three, whatever the bean holds; positions 0, 1 and 2 map to the
        // first, second and third round counts.
        return 3;
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WordBackReadPlanInfoBean bean;
        private String examTypeCode;

        public VH(@NonNull View itemView) {
            super(itemView);

        }

        /**
         * For example, at position 1 with getRecitPlanSNum() returning 5, the row gets the
         * second-round background and shows its title followed by "(5)".
         */
        private void initData(WordBackReadPlanInfoBean bean, int pos, String examTypeCode) {
            this.bean = bean;
            this.examTypeCode =examTypeCode;
            int remainingNum;
            String timesTitle;

            TextView tvTrainTimes = itemView.findViewById(R.id.tv_train_times);
            // Only the count text reacts to taps, not the whole row.
            tvTrainTimes.setOnClickListener(this);

            // Position 0 and any value other than 1 or 2 fall to the default, which is the first
            // round.
            switch (pos) {
                case 1:
                    remainingNum = bean.getRecitPlanSNum();
                    itemView.findViewById(R.id.ll_content).setBackgroundResource(R.drawable.wbr_shape_second_train_btn_bg);
                    timesTitle = "二次";
                    break;
                case 2:
                    remainingNum = bean.getRecitPlanTNum();
                    itemView.findViewById(R.id.ll_content).setBackgroundResource(R.drawable.wbr_shape_third_train_btn_bg);
                    timesTitle = "三次";
                    break;
                default:
                    remainingNum = bean.getRecitPlanFNum();
                    itemView.findViewById(R.id.ll_content).setBackgroundResource(R.drawable.wbr_shape_first_train_btn_bg);
                    timesTitle = "初次";
                    break;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(timesTitle);
            spannableStringBuilder.append("背读计划");
            SpannableString spannableString = new SpannableString("(" + remainingNum + ")");
            // 0xCCFFFFFF is ARGB white at alpha 0xCC, and the span covers only the parenthesised
            // count.
            spannableString.setSpan(new ForegroundColorSpan(0xCCFFFFFF), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            tvTrainTimes.setText(spannableStringBuilder);
        }

        @Override
        public void onClick(View v) {
            // When the holder is not bound to this adapter type, the check fails and the tap is
            // ignored.
            if (getBindingAdapter() instanceof WordTrainTimesAdapter) {
                ((WordTrainTimesAdapter) getBindingAdapter()).onClick(getBindingAdapterPosition());
            }
        }
    }
}
