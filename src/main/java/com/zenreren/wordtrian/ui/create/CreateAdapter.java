/*
 * Turns each CreateBean into a card whose view holder keeps the bean it was last bound to. The
 * picker listener is set once when the holder is created, so it writes the chosen daily count into
 * whichever bean the recycled card now shows and redraws the completion line from that bean.
 * choiceIndex is set by the host and read by every bind, so a change of choice rebinds all cards
 * to move the highlight.
 */
package com.zenreren.wordtrian.ui.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.eventBean.CreateEventBean;
import com.zenreren.wordtrian.ui.widget.DailyWordNumChoiceView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * The exam targets a plan can be created for, one card each with its word counts and a picker of
 * the daily amount (written into the bean's studyNumOneDay). In the word-training tab (isToc) each
 * card has its own create button, reported to the OnItemClickListener; on the full screen a tap
 * on a card posts a CreateEventBean, and the screen marks it with updateChoiceIndex.
 */
public class CreateAdapter extends RecyclerView.Adapter<CreateAdapter.VH> {

    /**
     * Kept by reference, not copied, so the daily amounts chosen in the pickers land in the host's
     * own beans.
     */
    private final List<CreateBean> list;
    /**
     * When true, cards show their own create button and never highlight. When false, a tap on a
     * card posts the event instead.
     */
    private final boolean isToc;
    /**
     * Positions start at 0, so the -1 start value matches no card in bind and nothing is
     * highlighted.
     */
    private int choiceIndex = -1;
    private OnItemClickListener onItemClickListener;

    public CreateAdapter(List<CreateBean> list, boolean isToc) {
        this.list = list;
        this.isToc = isToc;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds every card, not just the old and new choice, so the previous highlight is cleared
     * without the adapter having to remember it.
     */
    public void updateChoiceIndex(int choiceIndex) {
        this.choiceIndex = choiceIndex;
        notifyDataSetChanged();
    }

    /** The chosen card, or -1 when none is. */
    public int getChoiceIndex() {
        return choiceIndex;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.wtc_list_item_create, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private CreateBean bean;

        VH(@NonNull View itemView) {
            super(itemView);
            DailyWordNumChoiceView picker = itemView.findViewById(R.id.date_picker_view);
            picker.setIsLoop(false);
            // The listener reaches the bean through the field, which stays null until bind has
            // run, so it relies on the picker not firing before the first bind.
            picker.setOnSelectListener(s -> {
                // parseInt needs picker labels of plain digits: the label "20" becomes a
                // studyNumOneDay of 20.
                bean.setStudyNumOneDay(Integer.parseInt(s));
                showCompleteDays();
            });
            itemView.setOnClickListener(v -> {
                if (!isToc) {
                    // getBindingAdapterPosition gives -1 while the card has no adapter position,
                    // and that value is posted as it is.
                    EventBus.getDefault().post(new CreateEventBean(getBindingAdapterPosition()));
                }
            });
            itemView.findViewById(R.id.tv_create).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            });
        }

        void bind(CreateBean bean, int position) {
            this.bean = bean;
            ((TextView) itemView.findViewById(R.id.tv_examName)).setText(bean.getExamName());
            ((TextView) itemView.findViewById(R.id.tv_word_count)).setText(
                    String.format(itemView.getContext().getString(R.string.wtc_total_words_count), bean.getWordCount()));
            DailyWordNumChoiceView picker = itemView.findViewById(R.id.date_picker_view);
            // The picker is refilled with this bean's labels, completion dates and current amount,
            // so a recycled card does not keep the previous bean's choice.
            picker.setData(bean.getDatePickerList(), bean.getDateCompleteList(), bean.getStudyNumOneDay());
            // The completion line is drawn for the restored amount right away, without waiting for
            // a pick.
            showCompleteDays();
            itemView.findViewById(R.id.tv_create).setVisibility(isToc ? View.VISIBLE : View.GONE);
            // The highlight is used only on the full screen, and only for the card at choiceIndex.
            itemView.setBackgroundResource(!isToc && position == choiceIndex
                    ? R.drawable.wbr_shape_level_choiced_bg : R.drawable.wbr_shape_level_unchoiced_bg);
        }

        private void showCompleteDays() {
            TextView tv = itemView.findViewById(R.id.tv_complete_des);
            List<String> labels = bean.getDatePickerList();
            // The label equal to the daily amount picks the entry of the daily arrangement list at
            // the same index. For example, labels ["10","20","30"] with an amount of 20 give index
            // 1, the second arrangement.
            int index = labels == null ? -1 : labels.indexOf(String.valueOf(bean.getStudyNumOneDay()));
            // A missing label, a null arrangement list or an index past its end all fall to the
            // empty text.
            if (index >= 0 && bean.getExamTrainDailyArrangeList() != null && index < bean.getExamTrainDailyArrangeList().size()) {
                tv.setText(String.format("每天%d个，预计%s完成", bean.getStudyNumOneDay(),
                        bean.getExamTrainDailyArrangeList().get(index).getCompleteDate()));
            } else {
                // The text is cleared because a recycled card would otherwise keep the previous
                // bean's line.
                tv.setText("");
            }
        }
    }
}
