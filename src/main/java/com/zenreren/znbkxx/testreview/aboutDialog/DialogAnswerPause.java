package com.zenreren.znbkxx.testreview.aboutDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenreren.znbkk.base.R;

/**
 * 答题暂停弹窗: the exam clock stands while it shows. "继续答题" resumes; "退出答题" (shown only
 * when the listener handles it) leaves the paper. Back and taps outside do not close it.
 */
public class DialogAnswerPause extends Dialog {

    /**
     * The screens answer different buttons: the personal paper onClickContinue, the middle-school
     * paper setKeepListener/setExitListener, the college paper ClickReplenish/ClickResponding/
     * ClickClose. Each overrides only its own. (A Java interface, so that an implementation holds
     * only the methods it overrides.)
     */
    public interface OnClickDialogListener {
        default void onClickContinue() {
        }

        default void setKeepListener() {
        }

        default void setExitListener() {
        }

        default void ClickReplenish() {
        }

        default void ClickResponding() {
        }

        default void ClickClose() {
        }
    }

    private OnClickDialogListener listener;

    public DialogAnswerPause(Context context) {
        super(context);
    }

    public void setClickDialogListener(OnClickDialogListener listener) {
        this.listener = listener;
        TextView exit = findViewById(R.id.TvCancel);
        if (exit != null) exit.setVisibility(exitVisibility());
    }

    /** The exit button shows only for a listener that overrides setExitListener. */
    private int exitVisibility() {
        try {
            return listener != null && listener.getClass().getMethod("setExitListener").getDeclaringClass()
                    != OnClickDialogListener.class ? View.VISIBLE : View.GONE;
        } catch (NoSuchMethodException e) {
            return View.GONE;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.os_dialog_button_two);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        findViewById(R.id.IvDialogLogo).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.TvTitle)).setText("答题暂停");
        ((TextView) findViewById(R.id.TvMessage)).setText("计时已暂停，休息一下再继续吧");
        TextView keep = findViewById(R.id.TvEnsure);
        keep.setText("继续答题");
        keep.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onClickContinue();
            listener.setKeepListener();
            listener.ClickResponding();
        });
        TextView exit = findViewById(R.id.TvCancel);
        exit.setText("退出答题");
        exit.setVisibility(exitVisibility());
        exit.setOnClickListener(v -> {
            if (listener != null) listener.setExitListener();
        });
    }
}
