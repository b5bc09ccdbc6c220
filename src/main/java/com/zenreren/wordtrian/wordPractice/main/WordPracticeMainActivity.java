/*
 * Shows the wrong-word practice home page. It asks WordPracticeMainPresenter for the exam types,
 * shows the description of the selected type, and lets the user switch type in an in-page popup,
 * start training or open the export dialog. The presenter reports back through showLoadingPg,
 * loadingSuccess and loadingFailure. Each success re-selects the type whose code was last saved,
 * so wordBackReadPlanBeanList and currentSelectLevelIndex are the state every handler reads.
 * Starting training first checks VipManager.memberInfoBeanList and may show a free-quota or
 * payment dialog instead. Coming back with WordTrainManager.isNeedRefreshStudy set reloads the
 * current type's information.
 */
package com.zenreren.wordtrian.wordPractice.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zenreren.wordtrian.wordBackRead.main.IWordBackReadMainView;
import com.zenreren.wordtrian.wordBackRead.popup.LevelChangeAdapter;
import com.zenreren.wordtrian.wordBackRead.popup.OutPutPlanDialog;
import com.zenreren.wordtrian.wordPractice.train.WordPracticeTrainActivity;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * Description : 错题词汇练习主页
 */
public class WordPracticeMainActivity extends BaseActivity implements IWordBackReadMainView {
    /**
     * Created in setUpViewAndData, and reloadRequest, onResume and the popup item clicks all call
     * it without a null check.
     */
    private WordPracticeMainPresenter mPresenter;
    /**
     * This is the same instance the presenter keeps as examTypeList, so popup positions passed to
     * changeExamLevel index the presenter's list too. It is null until the first loadingSuccess.
     */
    private List<WordBackReadExamTypeBean> wordBackReadPlanBeanList;
    private final String KEY_SAVE_INDEX = "key_word_train_level_index";
    /**
     * True while the level popup is open. tv_level_change toggles it, and item clicks and taps on
     * rl_popup clear it.
     */
    private boolean isShowPopupLevel;
    /**
     * Index into wordBackReadPlanBeanList of the shown exam type. showLevelChangeStyle and the
     * click handlers index with it directly, so it must be in range whenever the list is
     * non-empty.
     */
    private int currentSelectLevelIndex = 0;

    /**
     * Starts the page without extras; all data comes from the presenter once setUpViewAndData
     * runs.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, WordPracticeMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wp_activity_main;
    }

    @Override
    protected String getTitleName() {
        return "错题词汇练习";
    }

    @Override
    protected void setUpViewAndData() {
        // The starting index is read from an int entry keyed by server address, KEY_SAVE_INDEX and
        // user ID, and defaults to 0. loadingSuccess replaces it when a saved exam type code
        // matches an entry.
        AddressOperater addressOperater = new AddressOperater(this);
        String baseAddress = addressOperater.getBaseAddress();
        String spKey = baseAddress + KEY_SAVE_INDEX + CurrentUser.UserID;
        SharedPreferences freeStudySharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        currentSelectLevelIndex = freeStudySharedPreferences.getInt(spKey, 0);

        // The activity passes itself as Context, LifecycleOwner and view callback, so the
        // presenter's results come straight back to the methods below.
        mPresenter = new WordPracticeMainPresenter(this, this, this);
        mPresenter.requestInfo();
    }

    /**
     * Called by the presenter after requestInfo or changeExamLevel succeeds. It re-derives the
     * selected index from the saved code, hides the loading view and stores the list. Then it
     * either shows the empty state or the selected type's content.
     */
    @Override
    public void loadingSuccess(List<WordBackReadExamTypeBean> wordBackReadPlanBeanList, BasePresenter.LoadStatus loadStatus) {

        //获取上次选择的词汇类别
        AddressOperater addressOperater = new AddressOperater(this);
        String baseAddress = addressOperater.getBaseAddress();
        SharedPreferences freeStudySharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // This is the key the popup writes on item click and the presenter reads, so the last
        // chosen type survives reloads. Example: codes [A, B, C] with saved B give index 1. A
        // saved code that matches no entry leaves the previous index unchanged.
        String spKey = WordPracticeMainPresenter.SAVE_KEY + baseAddress + CurrentUser.UserID;
        String saveExamTypeCode = freeStudySharedPreferences.getString(spKey, "");

        for (int i = 0; i < wordBackReadPlanBeanList.size(); ++i) {
            if (TextUtils.equals(saveExamTypeCode, wordBackReadPlanBeanList.get(i).getExamTypeCode())) {
                currentSelectLevelIndex = i;
                break;
            }
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        this.wordBackReadPlanBeanList = wordBackReadPlanBeanList;
        // An empty list stops here, before showChoiceLevelContent indexes into it; the search loop
        // above simply does nothing on an empty list.
        if (wordBackReadPlanBeanList.size() == 0) {
            showEmpty();
            return;
        }
        // showChoiceLevelContent also closes the level popup and refreshes the level button.
        showChoiceLevelContent(currentSelectLevelIndex);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    /**
     * Retry after a load failure repeats the whole requestInfo chain, not only the per-type
     * request.
     */
    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();
    }

    private void showEmpty() {
        // After inflation the stub leaves the view tree and findViewById returns null, so a second
        // empty result keeps the view inflated the first time.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            TextView tvEmptyDescription = findViewById(R.id.tv_empty_description);
            tvEmptyDescription.setText("暂无可训练的词汇测试数据");
        }
    }

    /**
     * 显示词汇训练信息
     *
     * @param index
     */
    private void showChoiceLevelContent(int index) {
        // The export and start listeners are attached only here, so those buttons react only once
        // a type has been shown. The type at index must already hold its info bean, because its
        // description is read without a null check.
        findViewById(R.id.tv_out_put_word).setOnClickListener(this);
        findViewById(R.id.ll_start_train).setOnClickListener(this);
        WordBackReadExamTypeBean examTypeBean = wordBackReadPlanBeanList.get(index);
        WordBackReadPlanInfoBean infoBean = examTypeBean.getInfoBean();
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(infoBean.getDescriptMsg());
        // Passing false hides rl_popup and restyles tv_level_change with the current index's name.
        showChoiceLevelPopup(false);
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last accepted tap are dropped. clickTime is updated only for
        // accepted taps, so tapping every 300 ms lets every other tap through: 0 is accepted, 300
        // is dropped, 600 is accepted.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        super.onClick(v);
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_level_change) {//切换词汇级别
            isShowPopupLevel = !isShowPopupLevel;
            showChoiceLevelPopup(isShowPopupLevel);

        } else if (id == R.id.ll_start_train) {//开始训练
            // Training always uses the selected type's code; the membership checks below only
            // decide whether a dialog comes first.
            String examTypeCode = wordBackReadPlanBeanList.get(currentSelectLevelIndex).getExamTypeCode();

            // With no member list loaded, no check is made and training starts at the launch after
            // this block.
            List<MemberInfoBean> memberInfoBeans = VipManager.memberInfoBeanList;
            if (memberInfoBeans != null) {
                // With exactly one membership entry, that entry's status decides for whatever exam
                // type is selected.
                if (memberInfoBeans.size() == 1) {//1个考试类型：会员才能练习所有
                    MemberInfoBean memberInfoBean = memberInfoBeans.get(0);
                    if (memberInfoBean.getIsMember() == false) {//不是会员
                        // With free quota left, cancel on the dialog starts training and confirm
                        // opens the membership page for the entry's product type. The return stops
                        // the direct launch below from also firing.
                        if (mPresenter.enableTrain()) {//有免费额度
                            mPresenter.showFreeLimitDialog(this, "错题词汇练习", new ConfirmDialogHelper.ConfirCallBack() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    WordPracticeTrainActivity.launcher(WordPracticeMainActivity.this, examTypeCode);
                                }

                                @Override
                                public void onSure() {
                                    super.onSure();
                                    //不是vip会员，也不是相同产品类型，那么跳转到会员页面
                                    VipManager.gotoVipMemberActivity(WordPracticeMainActivity.this, memberInfoBean.getProductType());
                                }
                            });
                            return;
                        } else {
                            //不是vip会员，也不是相同产品类型，那么跳转到会员页面
                            mPresenter.showVipPayDialog(this, "错题词汇练习", new ConfirmDialogHelper.ConfirCallBack() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                }

                                @Override
                                public void onSure() {
                                    super.onSure();
                                    //不是vip会员，也不是相同产品类型，那么跳转到会员页面
                                    VipManager.gotoVipMemberActivity(WordPracticeMainActivity.this, memberInfoBean.getProductType());
                                }
                            });
                            return;
                        }
                    }
                } else {
                    //判断考试类型的会员
                    for (MemberInfoBean memberInfoBean : memberInfoBeans) {
                        if (TextUtils.equals(memberInfoBean.getExamTypeCode(), examTypeCode)) {//相同的考试类型
                            if (memberInfoBean.getIsMember() == false) {//不是会员
                                if (mPresenter.enableTrain()) {//有免费额度
                                    mPresenter.showFreeLimitDialog(this, "错题词汇练习", new ConfirmDialogHelper.ConfirCallBack() {
                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                            WordPracticeTrainActivity.launcher(WordPracticeMainActivity.this, examTypeCode);
                                        }

                                        @Override
                                        public void onSure() {
                                            super.onSure();
                                            //不是vip会员，也不是相同产品类型，那么跳转到会员页面
                                            VipManager.gotoVipMemberActivity(WordPracticeMainActivity.this, memberInfoBean.getProductType());
                                        }
                                    });
                                    return;
                                } else {
                                    //不是vip会员，也不是相同产品类型，那么跳转到会员页面
                                    mPresenter.showVipPayDialog(this, "错题词汇练习", new ConfirmDialogHelper.ConfirCallBack() {
                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                        }

                                        @Override
                                        public void onSure() {
                                            super.onSure();
                                            //不是vip会员，也不是相同产品类型，那么跳转到会员页面
                                            VipManager.gotoVipMemberActivity(WordPracticeMainActivity.this, memberInfoBean.getProductType());
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    }
                }

            }
            // Reached with no member list, with a member status, or when no entry matches the
            // selected code.
            WordPracticeTrainActivity.launcher(this, examTypeCode);
        } else if (id == R.id.tv_out_put_word) {//生成词汇量计划
            WordBackReadExamTypeBean wordBackReadExamTypeBean = wordBackReadPlanBeanList.get(currentSelectLevelIndex);
            // Export needs the type's info bean, so a type whose information was never loaded
            // ignores the tap.
            if (wordBackReadExamTypeBean.getInfoBean() == null) {//此级别信息尚未获取
                return;
            }
            // The chosen type is published through WordTrainManager's static field as well as
            // passed to the dialog.
            WordTrainManager.wordBackReadExamTypeBean = wordBackReadExamTypeBean;
            wordBackReadExamTypeBean.getExamTypeCode();
            wordBackReadExamTypeBean.getInfoBean().getExportWStatus();
            OutPutPlanDialog.launchOutPutDialog(getSupportFragmentManager(), wordBackReadPlanBeanList.get(currentSelectLevelIndex), false);
        } else if (id == R.id.rl_popup) {//收起选择级别弹出框
            isShowPopupLevel = false;
            showChoiceLevelPopup(false);
        }
    }


    /**
     * Each call restyles the level button first. Opening builds a new LevelChangeAdapter with the
     * current index and a fresh click listener.
     */
    private void showChoiceLevelPopup(boolean isChoiceLevel) {
        showLevelChangeStyle(isChoiceLevel);
        RelativeLayout rlPopup = findViewById(R.id.rl_popup);
        if (!isChoiceLevel) {
            rlPopup.setVisibility(View.GONE);
            return;
        }
        rlPopup.setVisibility(View.VISIBLE);
        rlPopup.setOnClickListener(this);

        //显示选择级别列表
        RecyclerView rvChoiceLevel = findViewById(R.id.rv_choice_level);
        rvChoiceLevel.setLayoutManager(new LinearLayoutManager(this));
        LevelChangeAdapter adapter = new LevelChangeAdapter(wordBackReadPlanBeanList, currentSelectLevelIndex);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Closing the popup after setting the new index relabels the button with the new
                // type, because showLevelChangeStyle reads currentSelectLevelIndex.
                isShowPopupLevel = false;
                currentSelectLevelIndex = position;
                showChoiceLevelPopup(false);
                WordBackReadExamTypeBean exemTypeBean = wordBackReadPlanBeanList.get(position);

                //保存当前选择的词汇类别
                SharedPreferences.Editor sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit();
                AddressOperater addressOperater = new AddressOperater(WordPracticeMainActivity.this);
                String baseAddress = addressOperater.getBaseAddress();
                sharedPreferences.putString(WordPracticeMainPresenter.SAVE_KEY + baseAddress + CurrentUser.UserID, exemTypeBean.getExamTypeCode());
                sharedPreferences.apply();
                // A type without information is fetched through changeExamLevel. Its success calls
                // loadingSuccess, which finds the code just saved and shows the content then.
                if (exemTypeBean.getInfoBean() == null) {//重新获取此级别的信息
                    mPresenter.changeExamLevel(position);
                    return;
                }
                showChoiceLevelContent(currentSelectLevelIndex);
            }
        });
        rvChoiceLevel.setAdapter(adapter);
    }


    /**
     * 显示选择级别的样式
     *
     * @param isChangeLevel
     */
    private void showLevelChangeStyle(boolean isChangeLevel) {
        // The list must be non-empty here, since the current index is used without a bounds check.
        WordBackReadExamTypeBean wordBackReadPlanBean = wordBackReadPlanBeanList.get(currentSelectLevelIndex);
        TextView tvLevelChange = findViewById(R.id.tv_level_change);
        tvLevelChange.setText(wordBackReadPlanBean.getExamTypeName());
        // An open popup gets the blue text, up arrow and chosen background; a closed one gets the
        // gray text, down arrow and plain background.
        tvLevelChange.setTextColor(isChangeLevel ? 0xFF0099FF : 0xFF333333);
        tvLevelChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isChangeLevel ? R.drawable.wbr_vector_arrow_up_blue : R.drawable.wbr_vector_arrow_down_gray, 0);
        tvLevelChange.setBackgroundResource(isChangeLevel ? R.drawable.wbr_shape_level_choiced_bg : R.drawable.wbr_shape_level_unchoiced_bg);
        // With one type or none the button is INVISIBLE: it keeps its layout space but is neither
        // drawn nor touchable.
        tvLevelChange.setVisibility(wordBackReadPlanBeanList.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
        tvLevelChange.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //只有重新学习的时候才会刷新新一天的信息,,或者从其他页面返回到此页面
        if (WordTrainManager.isNeedRefreshStudy) {
            WordTrainManager.isNeedRefreshStudy = false;
            mPresenter.changeExamLevel(currentSelectLevelIndex);
            //增加一次体验卡次数
            mPresenter.addExperienceCard();
        }
    }
}
