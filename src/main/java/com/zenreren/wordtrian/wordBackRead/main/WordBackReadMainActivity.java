/*
 * Runs the word back-reading home screen: it asks WordBackReadMainPresenter for a list of
 * exam-type levels, picks which level to show from saved preferences, and lists that level's
 * training rounds in a RecyclerView. The presenter reports back through loadingSuccess,
 * loadingFailure and showLoadingPg, and loadingSuccess hands off to showChoiceLevelContent, which
 * builds the round adapter and refreshes the level button. A popup list switches levels, saving
 * the chosen exam type code. Tapping a round passes membership checks in VipManager before
 * WordBackReadTrainActivity opens, and all clicks share one clickTime timestamp to drop taps that
 * arrive too close together.
 */
package com.zenreren.wordtrian.wordBackRead.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.example.memberVip.bean.MemberInfoBean;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadExamTypeBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadPlanInfoBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.wordBackRead.popup.LevelChangeAdapter;
import com.zenreren.wordtrian.wordBackRead.popup.OutPutPlanDialog;
import com.zenreren.wordtrian.wordBackRead.train.WordBackReadTrainActivity;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class WordBackReadMainActivity extends BaseActivity implements IWordBackReadMainView {

    /**
     * Levels from the last successful load; null until loadingSuccess first runs, and indexed by
     * currentSelectLevelIndex.
     */
    private List<WordBackReadExamTypeBean> wordBackReadPlanBeanList;

    /**
     * Suffix of the preference key for a saved level index; setUpViewAndData puts it between the
     * server base address and the user ID so each server and user keeps a separate value.
     */
    private final String KEY_SAVE_INDEX = "key_word_train_level_index";

    @Override
    protected int getContentViewId() {
        return R.layout.wbr_activity_main;
    }

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void launcher(Context context) {
        context.startActivity(new Intent(context, WordBackReadMainActivity.class));
    }

    @Override
    protected String getTitleName() {
        return "词汇背读";
    }

    /**
     * Assigned in setUpViewAndData, so requestInfo, changeExamLevel and the dialog helpers can
     * only be reached after that.
     */
    private WordBackReadMainPresenter mPresenter;

    /**
     * Position of the shown level in wordBackReadPlanBeanList; 0 until a saved index or a matching
     * saved exam type code replaces it.
     */
    private int currentSelectLevelIndex = 0;

    @Override
    protected void setUpViewAndData() {
        // The key is base address + key_word_train_level_index + user ID, read as an int with 0
        // when absent.
        String saveKey = new AddressOperater(this).getBaseAddress() + KEY_SAVE_INDEX + CurrentUser.UserID;
        currentSelectLevelIndex = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE).getInt(saveKey, 0);
        mPresenter = new WordBackReadMainPresenter(this, this, this);
        // Requests the level list; reloadRequest repeats this same call after a failure.
        mPresenter.requestInfo();
        findViewById(R.id.tv_reason).setOnClickListener(this);
        findViewById(R.id.tv_out_put_word).setOnClickListener(this);

    }

    /**
     * Restores the chosen level, hides the loading view, then shows either the empty state or the
     * chosen level. A saved exam type code wins over the saved int index: if the levels' codes are
     * A, B, C and the saved code is C, the index becomes 2; with no match the index keeps its
     * earlier value. The list must not be null, and the resulting index must lie inside it.
     */
    @Override
    public void loadingSuccess(List<WordBackReadExamTypeBean> wordBackReadPlanBeanList1, BasePresenter.LoadStatus loadStatus) {
        AddressOperater addressOperater = new AddressOperater(WordBackReadMainActivity.this);
        String userId = CurrentUser.UserID;
        String savedExamTypeCode = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE)
                .getString("word_train_save_exam_type_code" + addressOperater.getBaseAddress() + userId, "");
        for (int i = 0; i < wordBackReadPlanBeanList1.size(); i++) {
            if (TextUtils.equals(savedExamTypeCode, wordBackReadPlanBeanList1.get(i).getExamTypeCode())) {
                currentSelectLevelIndex = i;
                break;
            }
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // Stored before the empty check so onClick and the level popup see the latest list even
        // when it is empty.
        wordBackReadPlanBeanList = wordBackReadPlanBeanList1;
        // With zero levels there is nothing to index, so showChoiceLevelContent is skipped.
        if (wordBackReadPlanBeanList.size() == 0) {
            showEmpty();
            return;
        }

        showChoiceLevelContent(currentSelectLevelIndex);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int statusCode) {
        showFailureLoad(statusCode);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();
    }

    /**
     * Inflates the empty-state layout and sets its message; the null check skips the work when the
     * stub cannot be found in the view tree.
     */
    private void showEmpty() {
        ViewStub stub = findViewById(R.id.viewstub_empty);
        if (stub != null) {
            stub.inflate();
            TextView tvDescription = findViewById(R.id.tv_empty_description);
            tvDescription.setText("暂无可训练的单词背读数据");
        }
    }

    /**
     * Draws the level at position: its description text and a fresh WordTrainTimesAdapter of
     * training rounds, whose clicks are gated by membership before training starts. It ends by
     * hiding the level popup and refreshing the level button for the new selection. The level's
     * info bean must already be loaded; the popup asks the presenter for it when it is null.
     */
    private void showChoiceLevelContent(int position) {

        WordBackReadExamTypeBean wordBackReadPlanBean = wordBackReadPlanBeanList.get(position);

        WordBackReadPlanInfoBean wordBackReadPlanInfoBean = wordBackReadPlanBean.getInfoBean();

        TextView reasonView = findViewById(R.id.tv_content);
        reasonView.setText(wordBackReadPlanInfoBean.getDescriptMsg());

        WordTrainTimesAdapter adapter = new WordTrainTimesAdapter(
                wordBackReadPlanInfoBean,
                wordBackReadPlanBean.getExamTypeCode()
        );
        adapter.setOnItemClickListener(position1 -> {
            // 设置一个点击间隔，避免重复点击
            if (System.currentTimeMillis() - clickTime < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();

            // Membership gate: a null list skips every check and trains directly. A one-entry list
            // is checked first whatever its exam type code, and a non-member entry gets a dialog.
            // Otherwise the entry whose exam type code equals this level's is checked; when it is
            // a member, or no entry matches, training starts.
            List<MemberInfoBean> memberInfoBeans = VipManager.memberInfoBeanList;
            if (memberInfoBeans != null) {
                if (memberInfoBeans.size() == 1) {
                    MemberInfoBean item = memberInfoBeans.get(0);
                    if (!item.getIsMember()) {
                        // enableTrain chooses between the free-limit dialog, where cancelling
                        // still opens the round and confirming opens the VIP page, and the pay
                        // dialog, where only confirming does anything.
                        if (mPresenter.enableTrain()) {
                            mPresenter.showFreeLimitDialog(this, "词汇背读", new ConfirmDialogHelper.ConfirCallBack() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    gotoTrainActivity(position1, wordBackReadPlanBean.getExamTypeCode());
                                }

                                @Override
                                public void onSure() {
                                    super.onSure();
                                    VipManager.gotoVipMemberActivity(WordBackReadMainActivity.this, item.getProductType());
                                }
                            });
                        } else {
                            mPresenter.showVipPayDialog(this, "词汇背读", new ConfirmDialogHelper.ConfirCallBack() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                }

                                @Override
                                public void onSure() {
                                    super.onSure();
                                    VipManager.gotoVipMemberActivity(WordBackReadMainActivity.this, item.getProductType());
                                }
                            });
                        }
                        // Returning keeps this click from also reaching the direct
                        // gotoTrainActivity call below.
                        return;
                    }
                }

                // A single entry that is a member also reaches this loop, where it can no longer
                // block, so training follows.
                for (MemberInfoBean item : memberInfoBeans) {
                    if (TextUtils.equals(item.getExamTypeCode(), wordBackReadPlanBean.getExamTypeCode())) {
                        if (!item.getIsMember()) {
                            // Same two dialogs as the single-entry case, using the matched entry's
                            // product type.
                            if (mPresenter.enableTrain()) {
                                mPresenter.showFreeLimitDialog(this, "词汇背读", new ConfirmDialogHelper.ConfirCallBack() {
                                    @Override
                                    public void onCancel() {
                                        super.onCancel();
                                        gotoTrainActivity(position1, wordBackReadPlanBean.getExamTypeCode());
                                    }

                                    @Override
                                    public void onSure() {
                                        super.onSure();
                                        VipManager.gotoVipMemberActivity(WordBackReadMainActivity.this, item.getProductType());
                                    }
                                });
                            } else {
                                mPresenter.showVipPayDialog(this, "词汇背读", new ConfirmDialogHelper.ConfirCallBack() {
                                    @Override
                                    public void onCancel() {
                                        super.onCancel();
                                    }

                                    @Override
                                    public void onSure() {
                                        super.onSure();
                                        VipManager.gotoVipMemberActivity(WordBackReadMainActivity.this, item.getProductType());
                                    }
                                });
                            }
                            return;
                        }
                    }
                }
            }

            // Reached when membership data is absent, the user is a member for this level, or no
            // entry matches it.
            gotoTrainActivity(position1, wordBackReadPlanBean.getExamTypeCode());


        });
        RecyclerView recyclerView = findViewById(R.id.rv_train);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Passing false hides the popup and redraws the level button for the current selection;
        // the isShowPopupLevel field is not touched here, so callers reset it themselves.
        showChoiceLevelPopup(false);
    }


    /**
     * Maps the round position to its title: 1 and 2 are the second and third readings, while 0 and
     * any other value fall back to the first reading. The pass score of 60 and the raw position go
     * to the training screen with the exam type code.
     */
    private void gotoTrainActivity(int position, String examTypeCode) {
        int acceptationScore = 60;
        String trainTitle = null;
        switch (position) {
            case 1:
                trainTitle = "词汇二次背读";
                break;
            case 2:
                trainTitle = "词汇三次背读";
                break;
            default:
                trainTitle = "词汇初次背读";
                break;
        }
        WordBackReadTrainActivity.launcher(
                WordBackReadMainActivity.this,
                trainTitle,
                examTypeCode,
                acceptationScore,
                position
        );
    }

    @Override
    public void onClick(View v) {
        // Drops any click within 500 ms of the last recorded one before the base handler runs;
        // clickTime is updated only for clicks that pass.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        super.onClick(v);
        clickTime = System.currentTimeMillis();

        int id = v.getId();

        if (id == R.id.tv_reason) {
            showReasonAlert();
        } else if (id == R.id.tv_level_change) {
            // The level button toggles the popup; the field keeps that state so a backdrop tap or
            // a back press can close it.
            isShowPopupLevel = !isShowPopupLevel;
            showChoiceLevelPopup(isShowPopupLevel);
        } else if (id == R.id.tv_out_put_word) {
            // Does nothing until the list has loaded and the saved index is in range.
            if (wordBackReadPlanBeanList == null || currentSelectLevelIndex >= wordBackReadPlanBeanList.size()) {
                return;
            }
            OutPutPlanDialog.launchOutPutDialog(
                    getSupportFragmentManager(),
                    wordBackReadPlanBeanList.get(currentSelectLevelIndex),
                    true
            );
        } else if (id == R.id.rl_popup) {
            // rl_popup is the popup's backdrop, which gets this listener only while the popup is
            // open; tapping it closes the list.
            isShowPopupLevel = false;
            showChoiceLevelPopup(false);
        }

    }

    /**
     * Shows a non-cancelable dialog explaining the three back-reading plans, closed only by its
     * confirm button.
     */
    private void showReasonAlert() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ev_dialog_single_confirm, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ev_dialogStyle);

        builder.setView(dialogView);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
        Window window = alert.getWindow();
        if (window == null) {
            return;
        }

        // Width is the smaller of 260 dp and 260/375 of the screen width. Example: 1080 px wide at
        // density 3.0 gives 780 px and 1080 * 260 / 375 = 748 px, so 748 px is used. A null window
        // returns before any content is filled in.
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int dialogWidthDp = 260;
        int dialogWidthPx = (int) (metrics.density * dialogWidthDp);
        int screenWidthDp = 375; // 假设参考屏幕宽度
        int maxWidthPx = width * dialogWidthDp / screenWidthDp;

        maxWidthPx = Math.min(dialogWidthPx, maxWidthPx);

        params.width = maxWidthPx;
        params.dimAmount = 0.3f;
        alert.getWindow().setAttributes(params);

        ImageView img_logo = dialogView.findViewById(R.id.img_logo);
        img_logo.setImageResource(R.drawable.ev_vector_prompt_blue);

        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);

        tv_sure.setText("确定");
        tv_title.setText("何为背读计划？");

        // Each plan paragraph has its first seven characters, the plan name and colon, drawn bold
        // in dark gray, and paragraphs are separated by blank lines.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String sourceText = "初次背读计划：指尚未学习过一次的词汇。按照词汇的测试概率分组有序推荐。（每组12个）越高频，越优先学习。";

        SpannableString spannableString = new SpannableString(sourceText);
        spannableString.setSpan(new ForegroundColorSpan(0xff333333), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(spannableString);

        stringBuilder.append("\n\n");

        String sourceText1 = "二次被读计划：指已经学习过一次且超过24小时未学习的词汇。按照词汇的测试概率以及上一次学习时间分组有序推荐。越高频，距离上次学习时间越长的，越优先学习。";
        SpannableString spannableString1 = new SpannableString(sourceText1);
        spannableString1.setSpan(new ForegroundColorSpan(0xff333333), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        stringBuilder.append(spannableString1);

        stringBuilder.append("\n\n");

        String sourceText2 = "三次被读计划：指已经学习过两次以上且超过24小时未学习的词汇。按照词汇的测试概率以及上一次学习时间分组有序推荐。越高频，距离上次学习时间越长的，越优先学习。";
        SpannableString spannableString2 = new SpannableString(sourceText2);
        spannableString2.setSpan(new ForegroundColorSpan(0xff333333), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(spannableString2);

        // START alignment overrides whatever gravity the shared dialog layout gives the content
        // view.
        tv_content.setGravity(Gravity.START);
        tv_content.setText(stringBuilder);
        // Dismisses on confirm, ignoring taps within 200 ms of the last recorded click.
        dialogView.findViewById(com.zenreren.answer.R.id.tv_sure).setOnClickListener(v -> {
            if (System.currentTimeMillis() - clickTime < 200) {
                return;
            }
            clickTime = System.currentTimeMillis();
            alert.dismiss();
        });
    }

    /**
     * True while the level popup is open; read by onBackPressed and toggled by the level button.
     */
    private boolean isShowPopupLevel;

    /**
     * Styles the level button from the current selection: blue text, up arrow and selected
     * background while open, gray down arrow otherwise. With a single level it is INVISIBLE,
     * keeping its space, since there is nothing to switch to. The list must be loaded and
     * currentSelectLevelIndex valid.
     */
    private void showLevelChangeStyle(boolean isOpenPop) {
        WordBackReadExamTypeBean wordBackReadPlanBean = wordBackReadPlanBeanList.get(currentSelectLevelIndex);
        TextView tv_level_change = findViewById(R.id.tv_level_change);
        tv_level_change.setText(wordBackReadPlanBean.getExamTypeName());
        tv_level_change.setTextColor(isOpenPop ? 0xFF0099FF : 0xFF333333);

        tv_level_change.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                isOpenPop ?
                        R.drawable.wbr_vector_arrow_up_blue :
                        R.drawable.wbr_vector_arrow_down_gray, 0);

        tv_level_change.setBackgroundResource(
                isOpenPop ?
                        R.drawable.wbr_shape_level_choiced_bg :
                        R.drawable.wbr_shape_level_unchoiced_bg
        );
        tv_level_change.setVisibility(wordBackReadPlanBeanList.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
        // The listener is attached here on each call, so the button reacts only after a level has
        // been drawn.
        tv_level_change.setOnClickListener(this);
    }

    /**
     * Hiding returns early; showing rebuilds the level list each time with a new adapter marked at
     * currentSelectLevelIndex.
     */
    private void showChoiceLevelPopup(boolean isShowPopupLevel) {
        showLevelChangeStyle(isShowPopupLevel);
        RelativeLayout rl_popup = findViewById(R.id.rl_popup);
        if (!isShowPopupLevel) {
            rl_popup.setVisibility(View.GONE);
            return;
        }
        rl_popup.setVisibility(View.VISIBLE);
        rl_popup.setOnClickListener(this);

        RecyclerView rv_choice_level = findViewById(R.id.rv_choice_level);
        rv_choice_level.setLayoutManager(new LinearLayoutManager(this));
        LevelChangeAdapter levelChangeAdapter = new LevelChangeAdapter(wordBackReadPlanBeanList, currentSelectLevelIndex);
        levelChangeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking a level closes the popup first, which redraws the button with the new
                // name. The exam type code is saved under the same key loadingSuccess reads, and
                // apply updates the in-memory preferences at once, so a later load keeps this
                // level selected.
                WordBackReadMainActivity.this.isShowPopupLevel = false;
                currentSelectLevelIndex = position;
                showChoiceLevelPopup(false);

                WordBackReadExamTypeBean wordBackReadPlanBean = wordBackReadPlanBeanList.get(position);
                SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                AddressOperater addressOperater = new AddressOperater(WordBackReadMainActivity.this);
                String userId = CurrentUser.UserID;
                edit.putString("word_train_save_exam_type_code" + addressOperater.getBaseAddress() + userId, wordBackReadPlanBean.getExamTypeCode());
                edit.apply();

                // A level whose info bean is not loaded goes to the presenter instead, since
                // showChoiceLevelContent needs that bean.
                if (wordBackReadPlanBean.getInfoBean() == null) {
                    mPresenter.changeExamLevel(position);
                    return;
                }

                showChoiceLevelContent(currentSelectLevelIndex);
            }
        });
        rv_choice_level.setAdapter(levelChangeAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open level popup and leaves the screen only when none is shown.
        if (isShowPopupLevel) {
            isShowPopupLevel = false;
            showChoiceLevelPopup(false);
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before use, so the refresh runs once each time it is set: the
        // current level is reloaded and addExperienceCard is called.
        if (WordTrainManager.isNeedRefreshStudy) {
            WordTrainManager.isNeedRefreshStudy = false;
            mPresenter.changeExamLevel(currentSelectLevelIndex);

            mPresenter.addExperienceCard();
        }

    }


}
