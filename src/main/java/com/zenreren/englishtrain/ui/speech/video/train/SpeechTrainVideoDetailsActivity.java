/*
 * Shows the sentences of one resource as pages of a ViewPager2 with swiping turned off, one
 * fragment per sentence index. The resource arrives as JSON in the intent and is parsed on first
 * use. setUpViewAndData copies its sentences once, and fragments read their sentence back through
 * getAudioTrainBean. The tv_next button advances the page and updates the counter and label. On
 * the last page it records completion and closes the screen.
 */
package com.zenreren.englishtrain.ui.speech.video.train;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.SpeechResource;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.video.train.practice.VideoPracticeFragment;
import com.zenreren.englishtrain.view.activity.base.EnglishTrainDetailsBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Dubbing of a resource: one VideoPracticeFragment page a sentence (hold to record, scores after
 * release); "下一句" moves on and "完成" on the last one ends the training.
 */
public class SpeechTrainVideoDetailsActivity extends EnglishTrainDetailsBaseActivity {

    private SpeechResource resource;
    private final List<AudioTrainBean> sentences = new ArrayList<>();
    private ViewPager2 viewPager2;

    public static void launch(Context context, SpeechResource resource) {
        Intent intent = new Intent(context, SpeechTrainVideoDetailsActivity.class);
        // The resource, sentences included, travels as a Gson JSON string; resource() parses it
        // back.
        intent.putExtra("resource", new Gson().toJson(resource));
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_speech_video_details;
    }

    @Override
    protected String getTitleName() {
        return resource().getResName();
    }

    /**
     * Parsed on the first call from either getTitleName or setUpViewAndData, then cached. A
     * missing extra makes Gson return null, so an empty resource is used instead.
     */
    private SpeechResource resource() {
        if (resource == null) {
            resource = new Gson().fromJson(getIntent().getStringExtra("resource"), SpeechResource.class);
            if (resource == null) {
                resource = new SpeechResource();
            }
        }
        return resource;
    }

    @Override
    protected void setUpViewAndData() {
        if (resource().getSentences() != null) {
            sentences.addAll(resource().getSentences());
        }
        // Returning here skips the pager and the next button's listener.
        if (sentences.isEmpty()) {
            showFailureLoad(3);
            return;
        }
        viewPager2 = findViewById(R.id.viewPager2);
        // Pages change only through tv_next, which keeps the counter text in step with the current
        // item.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Fragments get only the index and fetch their sentence through getAudioTrainBean,
                // so the list must be filled before any page is created.
                return VideoPracticeFragment.getInstance(position);
            }

            @Override
            public int getItemCount() {
                return sentences.size();
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(this);
        showOrder(0);
    }

    public AudioTrainBean getAudioTrainBean(int position) {
        // An index outside the list gives null instead of throwing.
        return position >= 0 && position < sentences.size() ? sentences.get(position) : null;
    }

    public void updateAlertContent(String msg) {
        ((TextView) findViewById(R.id.tv_alert)).setText(msg);
    }

    /**
     * With 3 sentences, index 2 shows 3/3 and 完成; indices 0 and 1 show 1/3 or 2/3 with 下一句.
     */
    private void showOrder(int index) {
        ((TextView) findViewById(R.id.tv_order)).setText((index + 1) + "/" + sentences.size());
        ((TextView) findViewById(R.id.tv_next)).setText(index + 1 < sentences.size() ? "下一句" : "完成");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_next) {
            int index = viewPager2.getCurrentItem();
            if (index + 1 < sentences.size()) {
                // false turns off the scroll animation.
                viewPager2.setCurrentItem(index + 1, false);
                showOrder(index + 1);
            } else {
                // Sets the shared completion flags before the screen closes.
                onTrainComplete();
                finish();
            }
        }
    }
}
