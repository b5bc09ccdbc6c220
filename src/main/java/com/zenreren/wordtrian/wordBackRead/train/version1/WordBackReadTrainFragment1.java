/*
 * Runs one group of words in a read-back training screen. The hosting activity supplies the group,
 * and the fragment keeps a working set of at most two words in trainingList. That set is shown in
 * a list, while a three-column grid shows the whole group. Each batch of per-word evaluation
 * scores goes through updateTrainResult, which averages them per word and updates study time,
 * training counts and result type. It then refills the set with setTrainData and refreshes both
 * adapters on the main thread. Words whose training count rises above 1 drop out, and when the set
 * is empty showResult swaps the list for a good/poor summary.
 */
package com.zenreren.wordtrian.wordBackRead.train.version1;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.wordBackRead.output.SpacingItemDecoration;
import com.zenreren.wordtrian.wordBackRead.popup.klg.KlgCardDialog;
import com.zenreren.wordtrian.wordBackRead.train.version4.WordTrainAdapter4;
import com.zenreren.wordtrian.wordBackRead.train.version4.WordTrainingAdapter;
import com.rxjava.rxlife.RxLife;
import com.ralrato.xiansheng.entity.RealTimeEvalResultWordDetails;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class WordBackReadTrainFragment1 extends BaseFragment {

    /**
     * mAdapter wraps the same trainingList instance, so refilling that list and calling
     * notifyDataSetChanged updates the list; mAdapterResult shows every word of subTrainDataList.
     */
    private WordTrainingAdapter mAdapter;
    private WordTrainAdapter4 mAdapterResult;
    private List<WordBackReadTrainBean>  subTrainDataList;
    private List<WordBackReadTrainBean>  trainingList;
    /**
     * Thresholds from the scoring rule: below goodScore a word counts as not evaluated, goodScore
     * to perfectScore-1 as memorising, perfectScore and above as mastered.
     */
    private final int perfectScore = 80;
    private final int goodScore = 20;


    /**
     * Stores the group index under "position"; onViewCreated reads it back to ask the activity for
     * that group's words, so instances should be made here rather than with the bare constructor.
     */
    public static WordBackReadTrainFragment1 getInstance(int position) {
        WordBackReadTrainFragment1 fragment = new WordBackReadTrainFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wbr_fragment_train_back_read4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取此页为第几组数据
        if (getActivity() instanceof WordBackReadTrainActivity1) {
            int position = getArguments().getInt("position");
            subTrainDataList = ((WordBackReadTrainActivity1) getActivity()).getSubTrainData(position);
        }

        // If the host is another activity or returns null, setup stops here and both adapters stay
        // null, which the mAdapter null checks elsewhere allow for.
        if (subTrainDataList == null) {
            return;
        }
        // The list must exist before setTrainData fills it and before showResult reads its size;
        // filling first lets showResult choose between the list and the summary.
        trainingList = new ArrayList<>();
        //重置训练数据
        setTrainData();
        //显示训练结果
        showResult();

        TextView tv_top_content = view.findViewById(R.id.tv_top_content);
        tv_top_content.setText("本组共" + subTrainDataList.size() + "个高频词；请按“开始”键进行词汇朗读");

        RecyclerView recyclerView = view.findViewById(R.id.rv_word);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WordTrainingAdapter(trainingList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Evaluation is paused before the knowledge card opens.
                if (getActivity() instanceof WordBackReadTrainActivity1) {
                    ((WordBackReadTrainActivity1) getActivity()).pauseEvaluation(false);
                }
                showKlgDialog(position);
            }
        });
        recyclerView.setAdapter(mAdapter);

        RecyclerView rv_word_wait_study = view.findViewById(R.id.rv_word_wait_study);
        rv_word_wait_study.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_word_wait_study.addItemDecoration(new SpacingItemDecoration(12));
        mAdapterResult = new WordTrainAdapter4(subTrainDataList);
        rv_word_wait_study.setAdapter(mAdapterResult);
    }


    //更新训练数据结果
    public boolean updateTrainResult(List<RealTimeEvalResultWordDetails> sentenceList) {
        // Flattened in pair order so index i of sentenceList maps to the i-th detail across both
        // words, e.g. word A with 2 details and B with 3: indices 0-1 go to A, 2-4 to B.
        List<RealTimeEvalResultWordDetails> realTimeEvalResultWordDetails = new ArrayList<>();
        for(WordBackReadTrainBean loop:trainingList){
            realTimeEvalResultWordDetails.addAll(loop.getEvalWordBeanList());
        }
        Log.e("readTrain", "sentenceList.size():" + sentenceList.size() + "->realTimeEvalResultWordDetails.size():" + realTimeEvalResultWordDetails.size());
        // When the counts differ, no score is applied and the result only reports whether words
        // remain.
        if (sentenceList.size() != realTimeEvalResultWordDetails.size()) {
            return !isEndTrain();
        }

        //直接赋值评测得分到训练数据
        for (int i = 0; i < sentenceList.size(); i++) {
            RealTimeEvalResultWordDetails wordDetail = sentenceList.get(i);
            realTimeEvalResultWordDetails.get(i).setScore(wordDetail.getScore());
        }
        //根据评测分数设置训练结果
        for (WordBackReadTrainBean loop:trainingList) {
            // A word scores the mean of its details only if none is zero; e.g. details 90 and 70
            // give 80, but 50 and 0 give 0 for the whole word.
            float total_score = 0;
            boolean isAllScore = true;
            List<RealTimeEvalResultWordDetails> wordDetailsList = loop.getEvalWordBeanList();
            for (RealTimeEvalResultWordDetails wordDetails : wordDetailsList) {
                if (wordDetails.getScore() == 0) {
                    isAllScore = false;
                }
                total_score += wordDetails.getScore();
            }
            loop.setScore(isAllScore?total_score / Math.max(1, wordDetailsList.size()):0);
            /**
             * 更新训练记录
             * 有得分就累计5s学习时长，得分>=20分的训练1次
             */
            if (loop.getScore() > 0) {
                // Any non-zero score adds 5 seconds; a score of at least goodScore also adds one
                // training pass.
                loop.setStudyTime(loop.getStudyTime() + 5); //每次累计5s
            }

            if (loop.getScore() >= goodScore) {
                loop.setTrainTimes(loop.getTrainTimes() + 1);
            }

            Log.e("readTrain", loop.getWord() + "作答得分:" + loop.getScore());
        }

        //找到这几个词中分数最高的词
        float topscore = 0.f;
        int position = 0;
        // Strict comparison keeps the first word on ties; if all scores are 0, position stays 0
        // and topscore stays 0.
        for (int i = 0; i < trainingList.size(); i++) {
            WordBackReadTrainBean loop1 = trainingList.get(i);
            if (loop1.getScore() > topscore) {
                topscore = loop1.getScore();
                position = i;
            }
        }
        //最高分的词训练次数记为1
        if (topscore >= goodScore) {
            // The top word's count is set to exactly 1, replacing the increment above; e.g. a
            // count of 1 raised to 2 goes back to 1, so the word stays in the next set.
            trainingList.get(position).setTrainTimes(1);
        }
        //<20分，未评测, 20~79分，记忆中, >=80,易掌握
        if (trainingList.get(position).getScore() >= perfectScore) {
            trainingList.get(position).setTrainResultType(2);
        } else if (trainingList.get(position).getScore() >= goodScore) {
            trainingList.get(position).setTrainResultType(1);
        }

        Log.e("readTrain", "最高作答得分:" + topscore);
        if (topscore < goodScore) {
            return !isEndTrain();
        }
        //最高分>=20分时：两个词都已训练过则另一个词+1；只有一个词时该词+1
        boolean isNotPlayed = true;
        for (WordBackReadTrainBean loop : trainingList) {
            if (loop.getTrainTimes() == 0) {
                isNotPlayed = false;
            }
        }
        // With two words where both are trained, the other word gets one more pass. E.g. A=2, B=1
        // with B on top gives A=3, so A drops out of the next set.
        if (trainingList.size() == 2) {
            if (isNotPlayed) {
                if (position == 0) {
                    trainingList.get(1).setTrainTimes(trainingList.get(1).getTrainTimes() + 1);
                } else if (position == 1) {
                    trainingList.get(0).setTrainTimes(trainingList.get(0).getTrainTimes() + 1);
                }
            }
        } else {
            // With a single word, the top word is index 0: its count was set to 1 above, so this
            // makes it 2 and setTrainData leaves it out.
            trainingList.get(0).setTrainTimes(trainingList.get(0).getTrainTimes() + 1);
        }
        Gson gson = new Gson();
        String json = gson.toJson(trainingList);
        Log.e("backRead", "赋分之后的数据2：" + json);

        //重置训练数据
        setTrainData();
        // An empty callable used only to reach the main thread; the subscription is bound to this
        // fragment's lifecycle through RxLife, and errors are swallowed.
        Single.fromCallable(() -> {
            return 0L;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).
                as(RxLife.as(this)).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 在这里处理工作完成后的结果
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                            mAdapterResult.notifyDataSetChanged();
                            if (getActivity() instanceof WordBackReadTrainActivity1) {
                                //通知activity更新下训练状态
                                ((WordBackReadTrainActivity1) getActivity()).setTrainState();
                            }
                        }
                        // When no words remain, the summary replaces the list in the same
                        // main-thread pass as the adapter refresh.
                        if (trainingList.size() == 0) {
                            showResult();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        // Computed synchronously from the refilled set, before the main-thread callback has run.
        if (trainingList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 显示klg卡片
     */
    public void showKlgDialog(int position) {

        // Taps within 500 ms of the last opened card are ignored; the time is recorded only after
        // the bounds check, so an out-of-range tap does not restart the window.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        if (position < 0 || position >= trainingList.size()) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        WordBackReadTrainBean page = trainingList.get(position);
        String id = page.getWordID();
        KlgCardDialog.launchAnswerSheetDialog(getChildFragmentManager(), id);
    }

    /**
     * 重置训练数据，加载待训练的两个词
     */
    private void setTrainData() {
        trainingList.clear();
        StringBuilder sb = new StringBuilder();
        //按顺序取最多两个训练次数不超过1的词
        for (WordBackReadTrainBean loop : subTrainDataList) {
            // Walks the group in order and takes the first two words whose count is at most 1;
            // e.g. counts [2, 0, 1, 0] select the second and third words.
            if (trainingList.size() < 2 && loop.getTrainTimes() <= 1) {
                if (loop.getTrainTimes()==1){
                    trainingList.add(loop);
                    // Builds the activity's evaluation text as each word's content followed by a
                    // comma, e.g. "a,b,"; an empty set yields an empty string.
                    sb.append(loop.getEvalContent()+",");
                }else {
                    trainingList.add(loop);
                    sb.append(loop.getEvalContent()+",");
                }
            }
        }
        if (getActivity() instanceof WordBackReadTrainActivity1) {
            ((WordBackReadTrainActivity1) getActivity()).setEvalContent(sb.toString());
        }

        //只剩一个已训练过的词时，直接标记完成并清空
        if (trainingList.size()==1){
            if (trainingList.get(0).getTrainTimes()>0){
                trainingList.get(0).setTrainTimes(2);
                trainingList.clear();
            }
        }


    }

    private void showResult() {
        // Views are looked up through convertView rather than a passed view, so this needs the
        // content view to exist before it is called.
        RecyclerView recyclerView = convertView.findViewById(R.id.rv_word);
        RelativeLayout relativeLayout_result = convertView.findViewById(R.id.rl_result);
        if (trainingList.size() == 0) {
            //统计背读较好的词数
            int good_num = 0;
            // Only result type 2 counts as good; the poor figure is the group size minus that, so
            // types 0 and 1 both count as poor.
            for(WordBackReadTrainBean loop:subTrainDataList){
                if(loop.getTrainResultType()==2){
                    good_num++;
                }
            }
            recyclerView.setVisibility(View.GONE);
            relativeLayout_result.setVisibility(View.VISIBLE);
            TextView tv_train_good = convertView.findViewById(R.id.tv_train_good);
            TextView tv_train_bad = convertView.findViewById(R.id.tv_train_bad);
            SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder();
            SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();
            stringBuilder1.append("背读较好");
            SpannableString span1 = new SpannableString(""+good_num);
            span1.setSpan(new ForegroundColorSpan(0xFF00924C), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span1.setSpan(new AbsoluteSizeSpan(24, true), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try{
                // TypefaceSpan with a Typeface argument exists only from API 28, so older versions
                // keep the default font; a failing asset load is caught and still leaves the
                // coloured, 24dp number.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface plainTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    span1.setSpan(new TypefaceSpan(plainTypeface), 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            stringBuilder1.append(span1);
            stringBuilder1.append("个");
            tv_train_good.setText(stringBuilder1);

            stringBuilder2.append("背读较差");
            SpannableString span2 = new SpannableString(""+(subTrainDataList.size()-good_num));
            span2.setSpan(new ForegroundColorSpan(0xFFFF6600), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new AbsoluteSizeSpan(24, true), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface plainTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    span2.setSpan(new TypefaceSpan(plainTypeface), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            stringBuilder2.append(span2);
            stringBuilder2.append("个");
            tv_train_bad.setText(stringBuilder2);

        } else {
            relativeLayout_result.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 最新进入训练
     */
    public void trainStart() {
        //重置训练数据
        setTrainData();
        // Called after the refill so the screen shows the list or the summary according to the new
        // set.
        showResult();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapterResult.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否结束训练 true:结束，false：未结束
     */
    private boolean isEndTrain() {
        // The group ends exactly when the working set is empty.
        return trainingList.size() <= 0;

    }
}
