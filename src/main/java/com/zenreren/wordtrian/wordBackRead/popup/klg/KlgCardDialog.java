/*
 * Shows the knowledge card for one code in a bottom-sheet dialog. launchAnswerSheetDialog stores
 * the code in the arguments and shows the dialog. onCreate sets the theme, onCreateView sets the
 * window animation and inflates the layout, and initView embeds a WordTrainKlgFragment for that
 * code and wires the buttons. onStart sizes the window to full width and 533/812 of the screen
 * height, anchors it at the bottom and dims what lies behind it. After layout, onStart sets the
 * sheet's peek height to the content height. The train button and its divider become visible only
 * after the child fragment reports a successful load, and both buttons share one 500 ms click
 * throttle.
 */
package com.zenreren.wordtrian.wordBackRead.popup.klg;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.fragment.klgSubjectFragment.SubjectKnowledgeFragment;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.wordtrian.R;

/**
 * 单个知识卡片弹框
 */
public class KlgCardDialog extends BottomSheetDialogFragment {

    /**
     * Serves as the log tag and as the fragment tag passed to show.
     */
    public static final String TAG = "KlgCardDialog";
    /**
     * Time in milliseconds of the last click that enableClick accepted. It starts at 0, so the
     * first click always passes.
     */
    private long time;

    /**
     * Runs each time the dialog becomes visible, so the size, gravity, dim and peek height are
     * applied again on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null && dialog.getWindow() != null) {
            //获取dialog的宽和高
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            // Multiplies before dividing so integer division keeps precision: a 1624 px screen
            // gives 1624 * 533 / 812 = 1066 px, and an 812 px screen gives 533 px.
            int height = metrics.heightPixels * 533 / 812;
            //设置宽、高
            dialog.getWindow().setLayout(width, height);
            //设置dialog位置
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // 设置Dialog背景变暗
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Darkens the content behind the sheet to 70 percent dim.
            lp.dimAmount = 0.7f;
            dialogWindow.setAttributes(lp);
        }
        View view = getView();
        if (view == null) {
            return;
        }
        // Posting defers the work until after layout, when getMeasuredHeight is no longer 0. The
        // parent is the bottom sheet container, and the cast requires it to sit in a
        // CoordinatorLayout, as a bottom sheet dialog's container does. A peek height equal to the
        // content height shows the whole content while the sheet is collapsed.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            if (params != null) {
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior instanceof BottomSheetBehavior) {
                    ((BottomSheetBehavior) behavior).setPeekHeight(view.getMeasuredHeight());
                }
            }
        });
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The window animation is set before the view is returned, so it applies when the
            // dialog appears.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.answerSheet_DialogAnimation;
        }
        View viewContent = inflater.inflate(R.layout.wbr_dialog_layout_klg_card, container, false);
        initView(viewContent);
        getDialog().setOnCancelListener(null);
        return viewContent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        // setStyle takes effect only before the dialog is created, so it has to be called here in
        // onCreate rather than later.
        setStyle(STYLE_NORMAL, R.style.answerSheet_ColorStyle);
    }

    private void initView(View viewContent) {
        // The arguments must be present, as launchAnswerSheetDialog sets them. A missing or null
        // code becomes "".
        String klgCode = getArguments().getString("klgCode", "");

        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        WordTrainKlgFragment fragment = new WordTrainKlgFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("klgCode", klgCode);
        mBundle.putBoolean("expandTrain", false);
        mBundle.putBoolean("hideLoading", false);

        fragment.setArguments(mBundle);
        // The child fragment is tagged with the code itself. Allowing state loss avoids an
        // exception if the host state has already been saved.
        beginTransaction.replace(R.id.frame_layout_klg, fragment, klgCode);
        beginTransaction.commitAllowingStateLoss();
        // The listener is attached right after commit; the commit is asynchronous, so the
        // transaction has not run yet.
        fragment.setLoadDataSuccess(new SubjectKnowledgeFragment.LoadDataSuccess() {
            @Override
            public void onLoadSuccess() {
                // The train entry and its divider appear only once the knowledge data has loaded.
                // onLoadFailure leaves them as the layout defines them.
                viewContent.findViewById(R.id.tv_train).setVisibility(View.VISIBLE);
                viewContent.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailure() {
            }

            @Override
            public void onSoundPlay() {

            }
        });
        viewContent.findViewById(R.id.tv_train).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enableClick()) {
                    return;
                }
                // Both the code and the unique code are set to the same klgCode, and the name is
                // left empty. User fields come from the static CurrentUser values, and the base
                // address comes from AddressOperater.
                KlgConfigBean klgConfigBean = new KlgConfigBean();
                klgConfigBean.setKlgCode(klgCode);
                klgConfigBean.setUniqueCode(klgCode);
                klgConfigBean.setKlgName("");
                klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                klgConfigBean.setUserName(CurrentUser.UserName);
                klgConfigBean.setUserID(CurrentUser.UserID);
                klgConfigBean.setBasePlateUrl(new AddressOperater(getContext()).getBaseAddress());
                KlgManager.gotoKlgCardMainActivity(getContext(), klgConfigBean);
            }
        });
        viewContent.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!enableClick()) {
                    return;
                }
                // Dismissing with state loss allowed avoids an exception when the close tap comes
                // after the host state was saved.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Returns silently when the manager is null. show with a transaction adds the dialog under TAG
     * and commits that transaction.
     */
    public static void launchAnswerSheetDialog(FragmentManager fragmentManager, String klgCode) {
        if (fragmentManager == null) return;
        KlgCardDialog dialog = new KlgCardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("klgCode", klgCode);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager.beginTransaction(), TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Rejects a click that comes less than 500 ms after the last accepted one. Only accepted
     * clicks move time forward, so with clicks at 1000, 1300 and 1550 ms the second is rejected
     * (300 ms) and the third passes (550 ms).
     */
    private boolean enableClick() {
        if (System.currentTimeMillis() - time < 500) {
            return false;
        }
        time = System.currentTimeMillis();
        return true;
    }

}
