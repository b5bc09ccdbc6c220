/*
 * Binds each part score to a row of the item layout, showing its name and a five-character star
 * string built from the score. The adapter reads the caller's list directly, so changes to that
 * list need a notify call before they appear.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.SentenceResultBean;

import java.util.List;

/**
 * The part scores of a spoken sentence, each as its name and 0 to 5 stars.
 */
public class OneSentenceResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SentenceResultBean> list;

    public OneSentenceResultAdapter(List<SentenceResultBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.et_list_item_sentence_result, parent, false);
        // An anonymous holder is enough because onBindViewHolder looks up the text views on every
        // bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SentenceResultBean bean = list.get(position);
        // Clamping keeps the string at five characters for any score. For example, 3 gives ★★★☆☆,
        // 7 gives five filled stars and -1 gives five empty ones.
        int stars = Math.max(0, Math.min(5, bean.getScore()));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            text.append(i < stars ? '★' : '☆');
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) holder.itemView.findViewById(R.id.tv_score)).setText(text);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
