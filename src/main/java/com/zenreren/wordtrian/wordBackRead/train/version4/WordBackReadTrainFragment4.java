/*
 * Runs one group of back-reading words, which the hosting WordBackReadTrainActivity4 supplies for
 * the "position" argument. At most two unfinished words are copied into trainingList as the
 * current pair, and their text is sent back to the activity as evaluation content. Each evaluation
 * result goes through updateTrainResult, which raises stored scores, grades them against the 80
 * and 20 cut-offs, counts training passes and then rebuilds the pair. The top list shows the pair
 * through WordTrainingAdapter and the grid shows the whole group through WordTrainAdapter4; both
 * adapters keep the lists they were given, so a rebuild needs only notifyDataSetChanged. When no
 * word is left, the list is swapped for a summary of good and poor words.
 */
package com.zenreren.wordtrian.wordBackRead.train.version4;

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
import com.rxjava.rxlife.RxLife;
import com.ralrato.entity.EvaluateWord;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class WordBackReadTrainFragment4 extends BaseFragment {

    /**
     * Whole group from the activity; it is never rebuilt here and is what the grid and the final
     * summary count.
     */
    private List<WordBackReadTrainBean> subTrainDataList;
    /**
     * At most two words from subTrainDataList that are being trained now; setTrainData clears and
     * refills it, and an empty list means the group is finished.
     */
    private List<WordBackReadTrainBean> trainingList;
    private WordTrainingAdapter mAdapter;
    private WordTrainAdapter4 mAdapterResult;

    //训练结果评分档位
    private final int perfectScore = 80;
    /**
     * Scores of 80 and above grade as type 2 and scores from 20 up to below 80 as type 1; below 20
     * the stored type is left as it was.
     */
    private final int goodScore = 20;


    /**
     * Stores the group index used to fetch words from the activity and the learning status that
     * picks the header prompt, where 3 selects the read-and-explain wording.
     */
    public static Fragment getInstance(int position,int learningStatus) {
        Fragment fragment = new WordBackReadTrainFragment4();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("learnStatus", learningStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wbr_fragment_train_back_read4;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Words come only from WordBackReadTrainActivity4; under any other host the list stays
        // null and the early return below leaves the view without data or adapters.
        if (getActivity() instanceof WordBackReadTrainActivity4) {
            int position = getArguments().getInt("position");
            subTrainDataList = ((WordBackReadTrainActivity4) getActivity()).getSubTrainData(position);
        }
        if (subTrainDataList == null) {
            return;
        }

        trainingList = new ArrayList<>();
        // The pair must be built before showResult, which chooses list or summary by whether
        // trainingList is empty.
        setTrainData();

        showResult();

        TextView tvTopContent = rootView.findViewById(R.id.tv_top_content);
        int gaoPinNum = 0;
        int midPinNum = 0;
        int lowPinNum = 0;
        // Buckets words by getMitp: 0.5 and above counts as high, 0.25 up to below 0.5 as mid,
        // anything lower as low, so 0.3 lands in mid.
        for (WordBackReadTrainBean backReadTrainBean : subTrainDataList) {
            if (backReadTrainBean.getMitp() >= 0.5) {
                gaoPinNum++;
            } else if (backReadTrainBean.getMitp() >= 0.25) {
                midPinNum++;
            } else {
                lowPinNum++;
            }
        }

        int learnStatus = getArguments().getInt("learnStatus");

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("本组共");
        // When one bucket holds the whole group a single total is printed; otherwise only the
        // non-empty buckets are listed, e.g. 2 high and 1 low picks the high-and-low branch. An
        // empty group matches the first branch with a count of 0.
        if(gaoPinNum == subTrainDataList.size()){
            ssb.append(subTrainDataList.size() + "个高频词；");
        }else if(midPinNum == subTrainDataList.size()){
            ssb.append(subTrainDataList.size() + "个中频词；");
        }else if(lowPinNum == subTrainDataList.size()){
            ssb.append(subTrainDataList.size() + "个低频词；");
        }else if(gaoPinNum>0 && midPinNum>0 && lowPinNum>0){
            ssb.append(gaoPinNum + "个高频词，" + midPinNum + "个中频词，" + lowPinNum + "个低频词；");
        }else if(gaoPinNum>0 && midPinNum>0){
            ssb.append(gaoPinNum + "个高频词，" + midPinNum + "个中频词；");
        }else if(midPinNum>0 && lowPinNum>0){
            ssb.append(midPinNum + "个中频词，" + lowPinNum + "个低频词；");
        }else if(gaoPinNum>0 && lowPinNum>0){
            ssb.append(gaoPinNum + "个高频词，" + lowPinNum + "个低频词；");
        }
        // Status 3 asks the learner to read the word and say its meaning; any other status asks
        // them to press start.
        if (learnStatus != 3) {
            ssb.append("请按“开始”键进行词汇朗读：");
        } else {
            ssb.append("请读出英文单词，并口述中文意思；");
        }
        tvTopContent.setText(ssb);

        RecyclerView rvWord = rootView.findViewById(R.id.rv_word);
        rvWord.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WordTrainingAdapter(trainingList);
        // Tapping a word in the pair calls pauseEvaluation(false) on the activity before opening
        // that word's knowledge card.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(getActivity() instanceof WordBackReadTrainActivity4){
                    ((WordBackReadTrainActivity4)getActivity()).pauseEvaluation(false);
                }
                showKlgDialog(position);
            }
        });
        rvWord.setAdapter(mAdapter);

        RecyclerView rvWordWaitStudy = rootView.findViewById(R.id.rv_word_wait_study);
        // Grid of the whole group in three columns, using a SpacingItemDecoration built with 12.
        rvWordWaitStudy.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvWordWaitStudy.addItemDecoration(new SpacingItemDecoration(12));
        mAdapterResult = new WordTrainAdapter4(subTrainDataList);
        rvWordWaitStudy.setAdapter(mAdapterResult);

    }

    /**
     * 更新评测结果
     * @param result
     * @param trainItemPosition
     */
    public boolean updateTrainResult(List<EvaluateWord> result,int trainItemPosition,EvaluateWord evaluateWord){
        // Finds the highest score in result; only a score above 0 replaces the starting values, so
        // all-zero scores leave index 0 and a max of 0.
        float maxScore = 0f;
        int maxScoreIndex = 0;
        for(int i=0;i<result.size();i++){
            EvaluateWord evaluateWordTemp =  result.get(i);
            float score = evaluateWordTemp.getScore();
            if(score>maxScore){
                maxScoreIndex = i;
                maxScore = score;
            }
        }
        // Regrades every word in the pair from its stored score before the new score is applied; a
        // word stored under 20 keeps whatever type it had.
        for(WordBackReadTrainBean trainBean:trainingList){
            if(trainBean.getScore()>=perfectScore){
                trainBean.setTrainResultType(2);
            }else if(trainBean.getScore()>=goodScore){
                trainBean.setTrainResultType(1);
            }
        }

        //判断最大分数和最小分数
        if(result.size()==2 && trainingList.size()==2){
            // With two results and two words, result index i is applied to trainingList index i
            // and the other entry is the minimum, e.g. scores [30, 90] give max index 1 at 90 and
            // min index 0 at 30.
            int minScoreIndex = 0;
            float minScore = maxScore;
            if(maxScoreIndex == 0){
                minScoreIndex = 1;
                minScore = result.get(1).getScore();
            }else{
                minScore = result.get(0).getScore();
            }

            WordBackReadTrainBean maxWordBackReadTrainBean = trainingList.get(maxScoreIndex);
            WordBackReadTrainBean minWordBackReadTrainBean = trainingList.get(minScoreIndex);

            // Stored scores only rise: a lower new score leaves both score and type untouched.
            if(maxWordBackReadTrainBean.getScore()<maxScore){
                maxWordBackReadTrainBean.setScore(maxScore);
                if(maxScore>=perfectScore){
                    maxWordBackReadTrainBean.setTrainResultType(2);
                }else if(maxScore>=goodScore){
                    maxWordBackReadTrainBean.setTrainResultType(1);
                }
            }
            if(minWordBackReadTrainBean.getScore()<minScore){
                minWordBackReadTrainBean.setScore(minScore);
                if(minScore>=perfectScore){
                    minWordBackReadTrainBean.setTrainResultType(2);
                }else if(minScore>=goodScore){
                    minWordBackReadTrainBean.setTrainResultType(1);
                }
            }

            // When even the better score is under 20, no pass is counted and the pair is not
            // rebuilt; the pair still holds two words here, so this returns true.
            if(maxScore<goodScore){//小于20
                return !isEndTrain();
            }

            // The lower-scoring word earns 5 study time when it scored above 0; the word at
            // trainItemPosition gets its own 5 below.
            if(minScore>0){
                minWordBackReadTrainBean.setStudyTime(minWordBackReadTrainBean.getStudyTime()+5);
            }

            Log.e("backRead", "进到评测结果来了 最高分："+maxScoreIndex+"->"+maxScore);
            Log.e("backRead", "进到评测结果来了 最低分："+minScoreIndex+"->"+minScore);

        }


        //增加学习时间
        WordBackReadTrainBean wordBackReadTrainBean = trainingList.get(trainItemPosition);
        // trainItemPosition must index into trainingList; this word gets 5 study time even when
        // its score turns out to be under 20.
        wordBackReadTrainBean.setStudyTime(wordBackReadTrainBean.getStudyTime()+5);
        if(maxScore>wordBackReadTrainBean.getScore()){
            wordBackReadTrainBean.setScore(maxScore);
            if(maxScore>=perfectScore){
                wordBackReadTrainBean.setTrainResultType(2);
            }else if(maxScore>=goodScore){
                wordBackReadTrainBean.setTrainResultType(1);
            }
        }

        // Below 20 the pass count stays as it is and the pair is not rebuilt; true is returned
        // while any word remains in the pair.
        if(maxScore<goodScore){
            return !isEndTrain();
        }
        wordBackReadTrainBean.setTrainTimes(1);//训练次数置为1


        //两个词都训练过一次时，另外一个词的训练次数+1
        boolean isAllHaveTrainTime1 = true;
        // Checks whether every word in the pair already has at least one pass.
        for(WordBackReadTrainBean trainBean : trainingList){
            if(trainBean.getTrainTimes()==0){
                isAllHaveTrainTime1 = false;
            }
        }
        // With words A and B at 0 passes, a pass on A sets A to 1 while B is still 0, so nothing
        // more happens; a later pass on B sets B to 1 and raises A to 2, dropping A from the next
        // pair. With one word the else branch raises index 0, the word just set to 1, straight to
        // 2.
        if(trainingList.size()==2){
            if(isAllHaveTrainTime1){
                switch (trainItemPosition){
                    case 0:
                        trainingList.get(1).setTrainTimes(trainingList.get(1).getTrainTimes()+1);
                        break;
                    case 1:
                        trainingList.get(0).setTrainTimes(trainingList.get(0).getTrainTimes()+1);
                        break;
                }
            }
        }else{
            trainingList.get(0).setTrainTimes(trainingList.get(0).getTrainTimes()+1);
        }

        Log.e("backRead", "赋分之后的数据2："+new Gson().toJson(trainingList));


        //首先重新排列数据，排列完毕之后在切换ui
        setTrainData();

        // The empty Single only defers the adapter refresh to the main thread after a hop through
        // the computation scheduler; RxLife binds the subscription to this fragment's lifecycle.
        Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return 0L;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(WordBackReadTrainFragment4.this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        // mAdapter stays null when onViewCreated returned early, so the refresh is
                        // skipped then.
                        if(mAdapter!=null){
                            mAdapter.notifyDataSetChanged();
                            mAdapterResult.notifyDataSetChanged();
                            if(getActivity() instanceof WordBackReadTrainActivity4){
                                ((WordBackReadTrainActivity4)getActivity()).setTrainState();
                            }
                        }
                        // An empty rebuilt pair means the whole group is finished, so the summary
                        // replaces the list.
                        if(trainingList.size()==0){
                            showResult();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
        // Reports whether words remain; it reads the pair right after the synchronous rebuild,
        // before the deferred refresh has run on the main thread.
        if (trainingList.size() > 0) {
            return true;
        }

        return false;
    }


    /**
     * Opens the knowledge card for a word of the current pair, ignoring taps that come within 500
     * ms of the last accepted one.
     */
    public void showKlgDialog(int position) {

        //屏幕点击防抖
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }

        // The range check also rejects a NO_POSITION of -1; an out-of-range tap returns before
        // clickSubTime is stamped, so it does not restart the 500 ms window.
        if (position < 0 || position >= trainingList.size()) {
            return;
        }

        clickSubTime = System.currentTimeMillis();
        String wordId = trainingList.get(position).getWordID();

        KlgCardDialog.launchAnswerSheetDialog(getChildFragmentManager(),wordId);

    }


    /**
     * Refills the pair in group order with words that have at most one pass, stopping at two, e.g.
     * pass counts [2, 1, 0, 0] yield the second and third words.
     */
    private void setTrainData() {
        trainingList.clear();
        StringBuilder sb = new StringBuilder();
        for (WordBackReadTrainBean wordBackReadTrainBean : subTrainDataList) {
            if (trainingList.size() >= 2) {
                continue;
            }
            // 未完成初次训练/未完成总训练的词语
            if (wordBackReadTrainBean.getTrainTimes() > 1) {
                continue;
            }
            trainingList.add(wordBackReadTrainBean);

            // The evaluation content is each chosen word's getEvalContent followed by a comma, the
            // last one included.
            sb.append(wordBackReadTrainBean.getEvalContent() + ",");
        }//排好了训练数据

        if(getActivity() instanceof WordBackReadTrainActivity4){
            ((WordBackReadTrainActivity4)getActivity()).setEvalContent(sb.toString());
        }

        // A lone leftover word that already has a pass is marked finished with 2 and the pair is
        // emptied, e.g. once A reaches 2 beside B at 1, only B remains and the group closes here.
        if(trainingList.size()==1){

            if (trainingList.get(0).getTrainTimes() > 0) {
                trainingList.get(0).setTrainTimes(2);
                trainingList.clear();
            }
        }

    }


    /**
     * 是否结束训练
     *
     * @return true: 结束 false: 未结束
     */
    private boolean isEndTrain() {
        // Training is over exactly when the pair is empty.
        if (trainingList.size() <= 0) {
            return true;
        }
        return false;
    }

    //训练结束时显示结果，否则显示训练列表
    private void showResult() {
        RecyclerView rvWord = convertView.findViewById(R.id.rv_word);
        RelativeLayout rlResult = convertView.findViewById(R.id.rl_result);



        // Good counts only type 2 words across the whole group, and every other word, ungraded
        // ones included, counts as poor, e.g. 5 words with 3 at type 2 give 3 good and 2 poor.
        if(trainingList.size()==0){
            int goodNum = 0;
            for (WordBackReadTrainBean trainBean : subTrainDataList) {
                if (trainBean.getTrainResultType() == 2) {
                    goodNum++;
                }
            }
            rvWord.setVisibility(View.GONE);
            rlResult.setVisibility(View.VISIBLE);

            TextView tvTrainGood = convertView.findViewById(R.id.tv_train_good);
            TextView tvTrainBad = convertView.findViewById(R.id.tv_train_bad);
            SpannableStringBuilder goodBuilder = new SpannableStringBuilder();
            SpannableStringBuilder badBuilder = new SpannableStringBuilder();

            goodBuilder.append("背读较好");
            SpannableString spannableStringGood = new SpannableString(""+goodNum);
            spannableStringGood.setSpan(new ForegroundColorSpan(0xFF00924C), 0, spannableStringGood.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringGood.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableStringGood.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //之后设置字体（使用字体资源文件来创建）

            try {
                // TypefaceSpan with a Typeface needs API 28 (P); older devices keep only the
                // colour and the 24dp size, and a failed font load just prints the stack trace.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    //然后使用TypefaceSpan来设置字体就ok了
                    spannableStringGood.setSpan(new TypefaceSpan(typeface), 0, spannableStringGood.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            goodBuilder.append(spannableStringGood);
            goodBuilder.append("个");

            tvTrainGood.setText(goodBuilder);


            badBuilder.append("背读较差");
            // Poor count is the group size minus the good count.
            SpannableString spannableStringBad = new SpannableString(""+( subTrainDataList.size() - goodNum));
            spannableStringBad.setSpan(new ForegroundColorSpan(0xFFFF6600), 0,spannableStringBad.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBad.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableStringBad.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //之后设置字体（使用字体资源文件来创建）
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    //然后使用TypefaceSpan来设置字体就ok了
                    spannableStringBad.setSpan(new TypefaceSpan(typeface), 0, spannableStringBad.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            badBuilder.append(spannableStringBad);
            badBuilder.append("个");
            tvTrainBad.setText(badBuilder);

        }else{
            // While words remain the list is shown and the summary hidden.
            rlResult.setVisibility(View.GONE);
            rvWord.setVisibility(View.VISIBLE);
        }
    }


    //开始一轮新的训练
    public void trainStart() {
        // Rebuilds the pair from the current pass counts, picks list or summary, then redraws both
        // adapters if the view was set up.
        setTrainData();

        showResult();

        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
            mAdapterResult.notifyDataSetChanged();
        }
    }
}
