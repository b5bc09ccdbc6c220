/*
 * Lets the learner record one practice sentence by holding a bottom button, shows a live volume
 * wave while recording, then shows the scores and can replay the recording. The host
 * SpeechTrainVideoDetailsActivity supplies the sentence bean by the position stored in the
 * arguments and displays status text through updateAlertContent. Pressing down starts the engine
 * recording with the sentence text, and releasing or cancelling stops it. The engine's onRecordEnd
 * callback stores the saved audio location and fills a two-column score grid and the total score.
 * The replay button plays that stored location through MediaManager, which is paused in onPause
 * and released with the view.
 */
package com.zenreren.englishtrain.ui.speech.video.train.practice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.widget.WaveView;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.SentenceResultBean;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state.OneSentenceResultAdapter;
import com.zenreren.englishtrain.ui.speech.video.train.SpeechTrainVideoDetailsActivity;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.entity.EvaluateResult;
import com.ralrato.entity.LgEvaluateObj;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class VideoPracticeFragment extends BaseFragment implements View.OnTouchListener {
    private WaveView waveView;
    private MediaManager mediaManager;
    private AudioTrainBean audioTrainBean;
    /**
     * Holds the saved audio location from the latest onRecordEnd, and playRecord hands it to
     * MediaManager.
     */
    private String tempUrl = "";

    /**
     * The position goes into the arguments so that onViewCreated can look up the matching sentence
     * bean from the host activity.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new VideoPracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_video_practice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a bean the method returns early, so no touch or click listener is
        // attached and waveView stays unset. The MediaManager is still created whenever arguments
        // exist.
        if (getArguments() == null) return;
        mediaManager = new MediaManager(getContext());
        if (getActivity() instanceof SpeechTrainVideoDetailsActivity) {
            int position = getArguments().getInt("position", 0);
            audioTrainBean = ((SpeechTrainVideoDetailsActivity) getActivity()).getAudioTrainBean(position);
        }
        if (audioTrainBean == null) return;
        view.findViewById(R.id.rl_bottom).setOnTouchListener(this);
        waveView = view.findViewById(R.id.waveview);
        // Fills the wave with 100 flat samples of 10, the same floor that onRecording clamps live
        // volumes to, so the idle and recording baselines match.
        final List<Short> data = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            data.add((short) 10);
        }
        waveView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the baseline is added once, at the first pre-draw
                // after layout. Returning false cancels that single draw pass, and the next pass
                // shows the added data.
                waveView.getViewTreeObserver().removeOnPreDrawListener(this);
                waveView.addData(data);
                return false;
            }
        });

        view.findViewById(R.id.tv_replay_record).setOnClickListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // DOWN must return true, or the view receives no later UP or CANCEL events for this
            // gesture and the recording would never be stopped.
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                // A normal release passes true to stopRecord, while a cancelled gesture passes
                // false.
                ZenrerenSkEgnManager.getInstance(getContext()).stopRecord(true);

                return true;

            case MotionEvent.ACTION_CANCEL:
                ZenrerenSkEgnManager.getInstance(getContext()).stopRecord(false);
                return true;
            default:
                return false;
        }
    }

    private void startRecord() {
        showAlert("配音中...");
        waveView.setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.rl_result).setVisibility(View.GONE);

        ZenrerenSkEgnManager.getInstance(getContext()).startRecord(audioTrainBean.getTrainContent(), 0, new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
            @Override
            public void onRecordStop() {

            }

            @Override
            public void onRecording(int interval, int volume) {
                // Boosts and clamps the level to 10..100. For example, 40 becomes 60, 80 becomes
                // 120 and is capped at 100, and 4 becomes 6 and is raised to 10.
                volume = (int) (1.5 * volume);//音量放大
                volume = Math.min(volume, 100);
                volume = Math.max(10, volume);
                waveView.addData((short) volume);
            }

            @Override
            public void onRecordError(String data) {
                Log.e("qazaq", "onRecordError:" + data);
            }

            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordEnd(int totalScore, String audioSaveUrl, LgEvaluateObj lgEvaluateObj) {
                EvaluateResult result = lgEvaluateObj.getResult();
                result.getWords();
                audioTrainBean.getWordList();

                // In debug builds each sub-score is replaced by a random value from 60 to 99 and
                // the total by one from 80 to 99.
                if (ToolsUtils.isApkInDebug(getContext())) {
                    result.setFluency((int) (Math.random() * 40 + 60));
                    result.setPronunciation((int) (Math.random() * 40 + 60));
                    result.setIntegrity((int) (Math.random() * 40 + 60));
                    result.setRhythm((int) (Math.random() * 40 + 60));
                    totalScore = (int) (Math.random() * 20 + 80);
                }
                tempUrl = audioSaveUrl;
                showResult(totalScore, result.getPronunciation(), result.getIntegrity(), result.getRhythm(), result.getFluency());

            }
        });
    }

    private void showResult(int totalScore, int pronunciation, int integrity, int rhythm, int fluency) {
        waveView.setVisibility(View.GONE);
        convertView.findViewById(R.id.rl_result).setVisibility(View.VISIBLE);
        // Integer division truncates: a score of 79 gives 395/100 = 3, and only 100 reaches 5.
        List<SentenceResultBean> resultBeans = new ArrayList<>();
        // scores are mapped onto a 0-5 scale
        resultBeans.add(new SentenceResultBean("准确度", pronunciation * 5 / 100));
        resultBeans.add(new SentenceResultBean("完整性", integrity * 5 / 100));
        resultBeans.add(new SentenceResultBean("韵律性", rhythm * 5 / 100));
        resultBeans.add(new SentenceResultBean("流畅性", fluency * 5 / 100));
        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view_result);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        OneSentenceResultAdapter adapter = new OneSentenceResultAdapter(resultBeans);
        recyclerView.setAdapter(adapter);
        TextView tvAllScore = convertView.findViewById(R.id.tv_all_score);
        tvAllScore.setText(Html.fromHtml("本句得分:<font color='#0b9301'>" + totalScore + "</font>"));
        showAlert("请长按底部配音按钮进行重新配音");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // clickSubTime is a base-class field. Clicks within 500 ms of the last accepted click are
        // ignored.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        if (v.getId() == R.id.tv_replay_record) {
            playRecord();
        }
    }

    private void playRecord() {
        mediaManager.setUpMedia(tempUrl, new MediaManager.OnPlayListener() {
            @Override
            public void onSourceError() {

            }

            @Override
            public void onPrepare() {
                // Playback starts only once MediaManager reports the source as prepared.
                mediaManager.start();
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

            }

            @Override
            public void onStartError() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onResumePlay() {

            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onStopPlay() {

            }
        });
    }

    private void showAlert(String msg) {
        // Does nothing when the host is another activity.
        if (getActivity() instanceof SpeechTrainVideoDetailsActivity) {
            ((SpeechTrainVideoDetailsActivity) getActivity()).updateAlertContent(msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaManager != null) {
            mediaManager.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes false, as a cancelled gesture does, so a recording still running when the view
        // goes away is stopped.
        ZenrerenSkEgnManager.getInstance(getContext()).stopRecord(false);
        if (mediaManager != null) {
            mediaManager.release();
        }
    }
}
