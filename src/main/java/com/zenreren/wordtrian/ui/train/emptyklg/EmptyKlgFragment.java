/*
 * Counts the field left down from SECONDS with a one-second RxJava interval on the main thread,
 * redrawing the label on each tick. At zero it stops the interval and calls
 * DealWithUtils.jumpTrain. onResume and onPause start and dispose the interval, so the count only
 * runs while the page is resumed. Because left survives a pause, a restart continues from where it
 * stopped. RxLife ties the subscription to this fragment's lifecycle.
 */
package com.zenreren.wordtrian.ui.train.emptyklg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rxjava.rxlife.RxLife;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.tools.DealWithUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * The page of a word that has no meaning to train on: it says so, counts down three seconds and
 * then skips the word. The host pauses and restarts the countdown (pauseTimer / startTimer).
 */
public class EmptyKlgFragment extends BaseFragment {

    private static final int SECONDS = 3;
    /**
     * Seconds still to go. Only a tick lowers it and nothing resets it, so once it reaches zero
     * startTimer does nothing.
     */
    private int left = SECONDS;
    private Disposable timer;

    public static Fragment loadFragment(int position) {
        EmptyKlgFragment fragment = new EmptyKlgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wts_fragment_train_empty_klg;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLeft();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTimer();
    }

    public void startTimer() {
        // Returns early while an interval is still live, so repeated calls do not stack tickers.
        // It also returns once the count is used up.
        if ((timer != null && !timer.isDisposed()) || left <= 0) {
            return;
        }
        // The first tick comes one second after subscribing. With SECONDS at 3 the label reads 3s,
        // 2s, 1s, 0s, and the jump comes about three seconds after the start.
        timer = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this)).subscribe(t -> {
                    left--;
                    showLeft();
                    if (left <= 0) {
                        // Disposing before the jump stops further ticks, which would otherwise
                        // take left below zero.
                        pauseTimer();
                        DealWithUtils.jumpTrain(this);
                    }
                });
    }

    public void pauseTimer() {
        if (timer != null) {
            timer.dispose();
        }
    }

    private void showLeft() {
        // When the view does not exist yet nothing is set; onViewCreated shows the count once it
        // does.
        if (convertView != null) {
            ((TextView) convertView.findViewById(R.id.tv_down_count)).setText(left + "s");
        }
    }
}
