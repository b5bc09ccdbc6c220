/*
 * Shows one page of a word recitation session. It takes its page of training beans from the
 * hosting WordBackReadTrainActivity, using the position stored in its arguments. It then writes a
 * summary line that counts words by their getMitp() band, adds an instruction that depends on
 * learnStatus, and lists the words through WordTrainAdapter. Tapping a row pauses evaluation in
 * the activity and opens a KlgCardDialog for that word. updateTrainResult lets the owner redraw
 * the list after the shared beans change, because the adapter reads the same list instance the
 * activity handed out.
 */
package com.zenreren.wordtrian.wordBackRead.train;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.wordBackRead.popup.klg.KlgCardDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import zenreren.com.learningbaselib.base.BaseFragment;

public class WordBackReadTrainFragment extends BaseFragment {

    private List<WordBackReadTrainBean> subTrainDataList;
    private WordTrainAdapter mAdapter;

    /**
     * Arguments are how position and learnStatus reach onViewCreated, so both values survive the
     * system recreating the fragment.
     */
    public static Fragment getInstance(int position, int learnStatus) {
        Fragment mFragment = new WordBackReadTrainFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("position", position);
        mBundle.putInt("learnStatus", learnStatus);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected int getContentViewId() {
       return R.layout.wbr_fragment_train_back_read;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Outside WordBackReadTrainActivity the list stays null and the early return below leaves
        // the view without an adapter; mAdapter then stays null, which updateTrainResult checks
        // for.
        if(getActivity() instanceof WordBackReadTrainActivity){
            int position = getArguments().getInt("position");
            subTrainDataList =  ((WordBackReadTrainActivity)getActivity()).getSubTrainData(position);
        }
        if(subTrainDataList == null){
            return;
        }
        int highFrequencyCount = 0;
        int mediumFrequencyCount = 0;
        int lowFrequencyCount = 0;
        // Bands by getMitp(): 0.5 and up is high, 0.25 up to 0.5 is medium, below 0.25 is low; for
        // example, 0.3 counts as medium.
        for(WordBackReadTrainBean trainBean:subTrainDataList){
            if(trainBean.getMitp()>=0.5){
                highFrequencyCount++;
            } else if(trainBean.getMitp()>=0.25){
                mediumFrequencyCount++;
            } else {
                lowFrequencyCount++;
            }
        }

        int learnStatus = getArguments().getInt("learnStatus");

        TextView topContent = view.findViewById(R.id.tv_top_content);
        SpannableStringBuilder topContentStringBuilder = new SpannableStringBuilder();
        topContentStringBuilder.append("本组共");
        // A page from a single band prints just the total, and mixed pages print only their
        // non-zero bands. An empty list matches the first branch, since 0 equals size 0, and
        // prints a count of zero.
        if(highFrequencyCount == subTrainDataList.size()){
            topContentStringBuilder.append(subTrainDataList.size()+"个高频词；");
        } else if(mediumFrequencyCount == subTrainDataList.size()){
            topContentStringBuilder.append(subTrainDataList.size()+"个中频词；");
        } else if(lowFrequencyCount == subTrainDataList.size()){
            topContentStringBuilder.append(subTrainDataList.size()+"个低频词；");
        } else if(highFrequencyCount>0 && mediumFrequencyCount > 0 && lowFrequencyCount>0) {
            topContentStringBuilder.append(highFrequencyCount+"个高频词，"+mediumFrequencyCount+"个中频词，"+lowFrequencyCount+"个低频词；");
        } else if(highFrequencyCount>0 &&mediumFrequencyCount > 0){
            topContentStringBuilder.append(highFrequencyCount+"个高频词，"+mediumFrequencyCount+"个中频词；");
        } else if(mediumFrequencyCount>0&&lowFrequencyCount>0) {
            topContentStringBuilder.append(mediumFrequencyCount+"个中频词，"+lowFrequencyCount+"个低频词；");
        } else if(highFrequencyCount>0&&lowFrequencyCount>0){
            topContentStringBuilder.append(highFrequencyCount+"个高频词，"+lowFrequencyCount+"个低频词；");
        }

        // learnStatus 2 gets the prompt to press start for reading aloud; every other value asks
        // the learner to read the word and say its meaning.
        if (learnStatus != 2) {
            topContentStringBuilder.append("请读出英文单词，并口述中文意思");
        } else {
            topContentStringBuilder.append("请按“开始”键进行词汇朗读：");
        }
        topContent.setText(topContentStringBuilder.toString());
        RecyclerView rvWord = view.findViewById(R.id.rv_word);
        rvWord.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new WordTrainAdapter(subTrainDataList);
        // position is the adapter position, which indexes subTrainDataList directly because the
        // adapter holds this same list.
        mAdapter.setOnItemClickListener(position -> {
              if(getActivity() instanceof WordBackReadTrainActivity){
                  ((WordBackReadTrainActivity)getActivity()).pauseEvaluation(false);
              }
            showKlgDialog(position);
        });
        rvWord.setAdapter(mAdapter);

    }

    public void updateTrainResult(){
        // The Single only emits 0 on a computation thread to hop back to the main thread, so this
        // may be called from any thread. RxLife drops the result once the fragment's lifecycle
        // ends, and errors are ignored.
        Single.fromCallable((Callable<Long>) () -> 0l)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(itme -> {
                    if(mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                });
    }

    public void showKlgDialog(int position) {
        // Taps within 500 ms of the previous one, measured against clickSubTime, are dropped, so a
        // burst of taps opens a single dialog.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        String wordId = subTrainDataList.get(position).getWordID();
        KlgCardDialog.launchAnswerSheetDialog(getChildFragmentManager(), wordId);
    }
}
