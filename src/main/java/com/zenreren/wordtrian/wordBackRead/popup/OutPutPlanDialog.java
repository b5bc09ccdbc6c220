/*
 * Bottom-sheet dialog where the user picks an export plan and a word count before
 * WordBackReadOutPutListActivity opens. launchOutPutDialog stores the exam-type bean in
 * WordTrainManager and passes the exam-type code, the export status flags and isBackRead through
 * the fragment arguments. onCreate sets the style, and onCreateView inflates the layout and calls
 * initView, which wires two grids (plan types, shown only in back-read mode, and counts) and three
 * buttons. The export button checks the count and maps the chosen plan to a status and position.
 * It then either launches the list directly or first asks through a confirm dialog.
 */
package com.zenreren.wordtrian.wordBackRead.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadExamTypeBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadPlanInfoBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.wordBackRead.output.SpacingItemDecoration;
import com.zenreren.wordtrian.wordBackRead.output.WordBackReadOutPutListActivity;
import com.zenreren.wordtrian.wordBackRead.output.adapter.PlanNumberChoiceAdapter;
import com.zenreren.wordtrian.wordBackRead.output.adapter.PlanTypeChoiceAdapter;

public class OutPutPlanDialog extends BottomSheetDialogFragment {

    /**
     * Time of the last call that enableClick let through.
     */
    private long time;

    /**
     * Used as the log tag and as the fragment tag when the dialog is shown.
     */
    public static final String TAG = "KlgCardDialog";

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null && dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Makes the window the full screen width in pixels and anchors it to the bottom.
            dialog.getWindow().getAttributes().width = width;
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 0.7 dims what is behind the sheet; setAttributes applies this together with the
            // width set above.
            layoutParams.dimAmount = 0.7f;
            window.setAttributes(layoutParams);
        }

        final View view = getView();
        if (view == null) {
            return;
        }




        // Posted so that it runs after layout, when getMeasuredHeight is known. The parent is the
        // sheet container, whose CoordinatorLayout params carry the BottomSheetBehavior. A peek
        // height equal to the content height opens the sheet fully without dragging.
        view.post(() -> {
            View parent = (View)view.getParent();
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            if (layoutParams != null) {
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof BottomSheetBehavior) {
                    ((BottomSheetBehavior) behavior).setPeekHeight(view.getMeasuredHeight());
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: ");
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.windowAnimations = R.style.answerSheet_DialogAnimation;  //设置对话框 进出动画
            }
        }
        View v = inflater.inflate(R.layout.wbr_dialog_out_put_word, container, false);
        initView(v);
        getDialog().setOnCancelListener(null);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        // setStyle has to run here, before the dialog is created, to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.answerSheet_ColorStyle);
    }


    private void initView(View view) {
        Bundle bundle = getArguments();
        // getArguments() must be non-null here, as set by launchOutPutDialog.
        boolean isBackRead = bundle.getBoolean("isBackRead");
        Context context = view.getContext();
        //背读的TAB
        RecyclerView rv_plan = view.findViewById(R.id.rv_plan);
        rv_plan.setLayoutManager(new GridLayoutManager(context, 3));
        rv_plan.addItemDecoration(new SpacingItemDecoration( 15));
        PlanTypeChoiceAdapter adapter = new PlanTypeChoiceAdapter();
        rv_plan.setAdapter(adapter);


        //导出单词个数

        RecyclerView rv_number = view.findViewById(R.id.rv_number);
        rv_number.addItemDecoration(new SpacingItemDecoration( 15));
        // Both grids use three columns, so the six count options fill two rows.
        GridLayoutManager manager = new GridLayoutManager(context, 3);

        rv_number.setLayoutManager(manager);
        PlanNumberChoiceAdapter numberAdapter = new PlanNumberChoiceAdapter();
        rv_number.setAdapter(numberAdapter);


        //传入的level码
        String examTypeCode = getArguments().getString("examTypeCode");
        // Outside back-read mode, the plan grid and its heading are hidden and the alert text is
        // replaced; the plan choice is then ignored on export.
        rv_plan.setVisibility(isBackRead ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_choice_plan).setVisibility(isBackRead ? View.VISIBLE : View.GONE);

        if (!isBackRead) {
            TextView tv_alert4 = view.findViewById(R.id.tv_alert);
            tv_alert4.setText("注意：导出的错题词汇请按个人计划完成训练，本系统在下次导出新计划学习词汇时，将上次导出的词汇标记为已学习。");
        }


        view.findViewById(R.id.tv_out_put).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One static timestamp in WordTrainManager is shared by all three buttons. Any tap
                // within 300 ms of the last accepted tap on any of them is dropped; for example,
                // Cancel pressed 200 ms after Export does nothing.
                if (System.currentTimeMillis() - WordTrainManager.clickTime < 300) {
                    return;
                }
                WordTrainManager.clickTime = System.currentTimeMillis();


                int position = adapter.getChoiceIndex();
                int numCount = numberAdapter.getNumCount();
                // Accepted counts run from 1 to 350. Presets always pass, while the typed row can
                // give 0 (nothing typed) or more than 350; for example, 400 shows the toast and
                // leaves the sheet open.
                if(numCount > 350){
                    ToastHelper.showToast(context,0,"导出单词个数最大不能超过350个");
                    return;
                }
                if (numCount == 0){
                    ToastHelper.showToast(context,0,"导出单词个数不能为0个");
                    return;
                }


                //导出计划状态
                int exportOStatus = getArguments().getInt("exportOStatus",0);
                int exportSStatus = getArguments().getInt("exportSStatus",0);
                int exportTStatus = getArguments().getInt("exportTStatus",0);
                int exportWStatus = getArguments().getInt("exportWStatus",0);


                // Missing status keys default to 0, which leads to the direct launch below.
                int exportStatus;

                // Plan position 0, 1 or any other value selects the O, S or T status respectively.
                // Outside back-read mode, position is forced to 4 and the W status is used.
                if (isBackRead){
                    if (position == 0) {
                        exportStatus = exportOStatus;
                    } else if (position == 1) {
                        exportStatus = exportSStatus;
                    } else {
                        exportStatus = exportTStatus;
                    }
                }else {
                    position = 4;
                    exportStatus = exportWStatus;
                }

                //是显示弹窗还是进入下一页
                if (exportStatus == 1) {
                    // When the status is 1, the user chooses in the confirm dialog: onSure
                    // launches with mode 1 and onCancel with mode 0. Any other status launches
                    // with mode 1 at once. The copy is needed because position is reassigned above
                    // and so cannot be captured by the anonymous callback.
                    int finalPosition = position;
                    ConfirmDialogHelper.showConfirmDialog(context,
                            "提示",
                            "检测到您有导出过生词表，您想查看上次导出的生词呢，还是规划新的生词表学习？注意：规划新的生词表，系统将上次导出的生词内容全部置为学习通过哦~",
                            "查看新的",
                            "查看上次",
                            true,
                            new ConfirmDialogHelper.ConfirCallBack(){
                                @Override
                                public void onSure() {
                                    super.onSure();
                                    // The count is read again when the callback runs rather than
                                    // taken from numCount.
                                    WordBackReadOutPutListActivity.launcher(context,examTypeCode,1,numberAdapter.getNumCount(), finalPosition);
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    WordBackReadOutPutListActivity.launcher(context,examTypeCode,0,numberAdapter.getNumCount(), finalPosition);
                                }
                            });

                } else {
                    WordBackReadOutPutListActivity.launcher(context, examTypeCode, 1, numberAdapter.getNumCount(),  position);
                }

                // Dismissal happens in both branches right after the launch or the confirm dialog
                // is shown, without waiting for the confirm answer.
                dismiss();
            }
        });


        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - WordTrainManager.clickTime < 300) {
                    return;
                }
                WordTrainManager.clickTime = System.currentTimeMillis();
                dismiss();
            }
        });


        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - WordTrainManager.clickTime < 300) {
                    return;
                }
                WordTrainManager.clickTime = System.currentTimeMillis();
                dismiss();
            }
        });
    }







    /**
     * Shows nothing when manager is null or the bean has no info bean; wordBackReadExamTypeBean
     * itself must be non-null.
     */
    public static void launchOutPutDialog(FragmentManager manager, WordBackReadExamTypeBean wordBackReadExamTypeBean,boolean isBackRead) {
        if (manager != null && wordBackReadExamTypeBean.getInfoBean() != null) {
            WordBackReadPlanInfoBean infoBean = wordBackReadExamTypeBean.getInfoBean();
            // Kept in a static field of WordTrainManager rather than in the arguments.
            WordTrainManager.wordBackReadExamTypeBean = wordBackReadExamTypeBean;
            OutPutPlanDialog outPutDialog = new OutPutPlanDialog();
            Bundle bundle = new Bundle();
            bundle.putString("examTypeCode", wordBackReadExamTypeBean.getExamTypeCode());
            bundle.putInt("exportOStatus",infoBean.getExportOStatus());
            bundle.putInt("exportSStatus",infoBean.getExportSStatus());
            bundle.putInt("exportTStatus",infoBean.getExportTStatus());
            bundle.putInt("exportTStatus",infoBean.getExportTStatus());
            bundle.putInt("exportWStatus",infoBean.getExportWStatus());
            bundle.putBoolean("isBackRead",isBackRead);

            outPutDialog.setArguments(bundle);
            // show commits the transaction itself, tagged with TAG.
            outPutDialog.show(manager.beginTransaction(), TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns true at most once per 500 ms and only then updates time; calls at t, t+300 and t+600
     * return true, false, true.
     */
    private boolean enableClick() {
        if (System.currentTimeMillis() - time < 500) {
            return false;
        }
        time = System.currentTimeMillis();
        return true;
    }
}
