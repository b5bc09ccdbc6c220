/*
 * Shows the vocabulary test entry screen. It asks WordTestMainPresenter for the list of exam
 * levels and shows the chosen level's description. It lets the user switch levels through a
 * full-screen list, and starts WordTestTrainActivity with the chosen exam code after a membership
 * check. The chosen level is currentSelectLevelIndex, an index into the list the presenter hands
 * to loadingSuccess; that list is the presenter's own object, which it keeps and changes. The
 * choice is stored as an exam code in preferences under SAVE_KEY plus base address plus user id,
 * and both classes read it back.
 */
package com.zenreren.wordtrian.wordTest.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.zenreren.wordtrian.wordTest.train.WordTestTrainActivity;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class WordTestMainActivity extends BaseActivity implements IWordBackReadMainView {

    /**
     * Created in setUpViewAndData; onResume, reloadRequest and onClick all call through it, so
     * they rely on that method having run.
     */
    private WordTestMainPresenter mPresenter;

    /**
     * 保存记录当前选中等级的key
     */
    private final String KEY_SAVE_INDEX ="key_word_train_level_index";
    /**
     * Index into wordBackReadPlanBeanList of the level on screen. It starts from the stored index
     * and is replaced in loadingSuccess when the stored exam code matches an entry. It is also set
     * directly when a level is picked in the popup.
     */
    private int currentSelectLevelIndex =0;
    //是否显示选择级别的popup
    private boolean isShowPopupLevel;
    /**
     * The list object passed to loadingSuccess is the presenter's examTypeList, so info beans that
     * changeExamLevel attaches there show up here without copying.
     */
    private List<WordBackReadExamTypeBean> wordBackReadPlanBeanList;

    @Override
    protected int getContentViewId() {
        return R.layout.wt_activity_main;
    }

    @Override
    protected String getTitleName() {
        return "词汇测试";
    }

    @Override
    protected void setUpViewAndData() {
        //取出选中的等级
        String keyIndex=new AddressOperater(this).getBaseAddress()+KEY_SAVE_INDEX+CurrentUser.UserID;
        // The key puts the base address before KEY_SAVE_INDEX and the user id after it, so the
        // stored index is kept per server and per user; with nothing stored the first level, 0, is
        // used.
        currentSelectLevelIndex=getSharedPreferences("zenreren_freeStudy_sp",MODE_PRIVATE).getInt(keyIndex,0);
        // The activity serves as context, lifecycle owner and view callback for the presenter.
        mPresenter=new WordTestMainPresenter(this,this,this);
        mPresenter.requestInfo();
    }

    /**
     * No extras are put on the intent; everything the screen shows is loaded by the presenter
     * after start.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, WordTestMainActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void loadingSuccess(List<WordBackReadExamTypeBean> wordBackReadPlanBeanList, BasePresenter.LoadStatus loadStatus) {

        AddressOperater addressOperater = new AddressOperater(this);
        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        // This key must be built in the same order as in WordTestMainPresenter.requestInfo and the
        // popup click handler (SAVE_KEY, base address, user id), or the stored exam code will not
        // be found.
        String keyCode = WordTestMainPresenter.SAVE_KEY + addressOperater.getBaseAddress()+CurrentUser.UserID;
       String saveExmCode= sharedPreferences.getString(keyCode, "");
        // The stored exam code wins over the stored index: for codes [A, B, C] and a stored B, the
        // index becomes 1. With no match, for example when nothing is stored yet, the earlier
        // index is kept.
        for (int i = 0; i < wordBackReadPlanBeanList.size(); i++) {
            if(TextUtils.equals(saveExmCode,wordBackReadPlanBeanList.get(i).getExamTypeCode())){
                currentSelectLevelIndex=i;
                break;
            }
        }
        // loadingView comes from the base class and may be null; it is hidden before the empty
        // check so it disappears on both outcomes.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }


        this.wordBackReadPlanBeanList = wordBackReadPlanBeanList;
        // An empty list shows the empty state and returns before any entry is read by index.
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
    public void loadingFailure(int errorCode) {
        // Any error code is passed on to the base class's failure display; reloadRequest below is
        // the retry path.
        showFailureLoad(errorCode);

    }


    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Runs the whole requestInfo chain again, address, term and login steps included, not just
        // the level info.
        mPresenter.requestInfo();
    }

    private void showEmpty() {

        // A ViewStub leaves the view tree once inflated, so a later call finds null here and does
        // not inflate a second time.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            TextView emptyTv = (TextView) findViewById(R.id.tv_empty_description);
            emptyTv.setText("暂无可训练的词汇测试数据");

        }


    }


    private void showChoiceLevelContent(int currentSelectLevelIndex) {
        //开始训练按钮
        View startTrainTv = findViewById(R.id.tv_start_train);
        // The activity itself handles this click in onClick, where the view id picks the branch.
        startTrainTv.setOnClickListener(this);


        // Relies on the presenter having attached an info bean to this entry. requestInfo attaches
        // one only to the saved or first level; other levels get theirs through changeExamLevel
        // before this runs.
        WordBackReadExamTypeBean bean = wordBackReadPlanBeanList.get(currentSelectLevelIndex);
        WordBackReadPlanInfoBean wordBackReadPlanInfoBean = bean.getInfoBean();
        TextView mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setText(wordBackReadPlanInfoBean.getDescriptMsg());
        TextView mTvTotalCount = (TextView) findViewById(R.id.tv_total_count);
        //当前薄弱词汇数量
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("（当前薄弱词汇");
        // The weak word count gets its own span so only the number is coloured. A count of 12
        // gives (当前薄弱词汇12个) with just 12 in red.
        SpannableString span = new SpannableString(wordBackReadPlanInfoBean.getWeakWordNum() + "");
        span.setSpan(new ForegroundColorSpan(0xFFEC5260), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(span);
        stringBuilder.append("个）");
        mTvTotalCount.setText(stringBuilder);
        mTvTotalCount.setVisibility(View.GONE);

        //显示或者隐藏 级别选择的Popup
        showChoiceLevelPopup(false);


    }

    @Override
    public void onClick(View v) {
        // Taps less than 500 ms after the last accepted tap are dropped. clickTime is refreshed
        // only for accepted taps, so a burst of taps cannot keep pushing the window forward.
        if (System.currentTimeMillis() - clickTime < 500L) {
            return;
        }
      super.onClick(v);
        clickTime = System.currentTimeMillis();
        int id = v.getId();



        // Each tap on the level label flips isShowPopupLevel and redraws both the label and the
        // popup to match.
        if (id == R.id.tv_level_change) {
            isShowPopupLevel = !isShowPopupLevel;
            //在level 的右边显示下拉图标
            showChoiceLevelPopup(isShowPopupLevel);
        } else if (id == R.id.tv_start_train) {

            // Read before the membership checks and kept final, so the dialog callbacks below
            // start training with the level chosen at tap time.
            final String  examTypeCode=wordBackReadPlanBeanList.get(currentSelectLevelIndex).getExamTypeCode();
            // Null membership data skips every check, and training starts at the end of this
            // branch.
            List<MemberInfoBean> memberInfoBeanList = VipManager.memberInfoBeanList;


            if (memberInfoBeanList != null) {
                // With exactly one membership entry, that entry applies to every level, whatever
                // its exam code.
                if (memberInfoBeanList.size() == 1){
                    MemberInfoBean memberInfoBean = memberInfoBeanList.get(0);
                    // For a non-member, a true enableTrain() brings the free-limit dialog: cancel
                    // still starts training and confirm opens the VIP page. Otherwise only the pay
                    // dialog is shown, and cancelling it does nothing.
                    if (!memberInfoBean.getIsMember()) {
                        //如果是免费会员
                        if (mPresenter.enableTrain()) {
                            mPresenter.showFreeLimitDialog(this, "词汇测试", new ConfirmDialogHelper.ConfirCallBack() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                   WordTestTrainActivity.launcher(WordTestMainActivity.this,examTypeCode);

                                }

                                @Override
                                public void onSure() {
                                    super.onSure();


                                    VipManager.gotoVipMemberActivity(WordTestMainActivity.this, memberInfoBean.getProductType());
                                }
                            });
                        } else {
                            mPresenter.showVipPayDialog(this, "词汇测试", new ConfirmDialogHelper.ConfirCallBack() {
                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                }

                                @Override
                                public void onSure() {
                                    super.onSure();
                                    VipManager.gotoVipMemberActivity(WordTestMainActivity.this, memberInfoBean.getProductType());

                                }
                            });
                        }
                        // Returning here keeps a non-member away from the direct launch below; the
                        // dialog callbacks decide instead.
                        return;
                    }


                } else {
                    //每个成员过一遍，看会员类型
                    for (MemberInfoBean memberInfoBean : memberInfoBeanList) {
                        //有归属考试且是免费会员
                        if (TextUtils.equals(memberInfoBean.getExamTypeCode(), examTypeCode)){
                            // Only an entry whose exam code equals the chosen level counts. A
                            // matching member entry lets the loop go on, and with no matching
                            // non-member entry, or an empty list, training starts directly.
                            // Example: with entries A (member) and B (non-member), choosing B
                            // shows a dialog, while choosing A starts training.
                            if (!memberInfoBean.getIsMember()) {
                                //如果是免费会员
                                if (mPresenter.enableTrain()) {
                                    mPresenter.showFreeLimitDialog(this, "词汇测试", new ConfirmDialogHelper.ConfirCallBack() {
                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                            WordTestTrainActivity.launcher(WordTestMainActivity.this,examTypeCode);

                                        }

                                        @Override
                                        public void onSure() {
                                            super.onSure();

                                            VipManager.gotoVipMemberActivity(WordTestMainActivity.this, memberInfoBean.getProductType());
                                        }
                                    });
                                } else {
                                    mPresenter.showVipPayDialog(this, "词汇测试", new ConfirmDialogHelper.ConfirCallBack() {
                                        @Override
                                        public void onCancel() {
                                            super.onCancel();
                                        }

                                        @Override
                                        public void onSure() {
                                            super.onSure();
                                            VipManager.gotoVipMemberActivity(WordTestMainActivity.this, memberInfoBean.getProductType());
                                        }
                                    });
                                }
                                // The first matching non-member entry ends the click, so later
                                // entries are not looked at.
                                return;
                            }
                        }

                    }

                }
            }

          // Reached for members, for null membership data and when no membership entry matches the
          // chosen level.
          WordTestTrainActivity.launcher(this,examTypeCode);


        } else if (id == R.id.rl_popup) {
            //全屏显示的Popup，点击时隐藏
            isShowPopupLevel = false;
            // A tap on the full-screen backdrop closes the popup and also resets the flag, so the
            // next label tap opens it again.
            showChoiceLevelPopup(false);
        }


    }

    /**
     * 显示/隐藏选择等级的popup
     */
    private void showChoiceLevelPopup(boolean isShowPopupLevel) {

        //显示和隐藏都需要显示等级
        showLevelChangeStyle(isShowPopupLevel);
        // The label is restyled on both paths, because its colour, arrow and background show
        // whether the popup is open.
        RelativeLayout rlPopup = findViewById(R.id.rl_popup);

        if (!isShowPopupLevel) {
            rlPopup.setVisibility(View.GONE);
        } else {
            rlPopup.setVisibility(View.VISIBLE);
            // Each opening builds a fresh layout manager and adapter, so the list marks the
            // current index and shows the latest data.
            rlPopup.setOnClickListener(this);

            RecyclerView rvChoiceLevel = findViewById(R.id.rv_choice_level);
            rvChoiceLevel.setLayoutManager(new LinearLayoutManager(this));
            LevelChangeAdapter levelChangeAdapter = new LevelChangeAdapter(wordBackReadPlanBeanList, currentSelectLevelIndex);
            levelChangeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    WordTestMainActivity.this.isShowPopupLevel = false;
                    // Both the flag and the index are written on the activity fields, not on the
                    // method parameter that shares the flag's name.
                    WordTestMainActivity.this.currentSelectLevelIndex = position;
                    //显示或隐藏等级选择的Popup
                    showChoiceLevelPopup(false);
                    //选中之后根据数据，直接显示 一周计划数据，若没有则重新请求
                    WordBackReadExamTypeBean bean = wordBackReadPlanBeanList.get(position);
                    //保存选中的exmCode,key
                    SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The code is stored before any request, because loadingSuccess finds the
                    // index again from this stored code. apply updates the in-memory preferences
                    // at once, so the reload started by changeExamLevel already sees the new code.
                    String keyCode = WordTestMainPresenter.SAVE_KEY + new AddressOperater(WordTestMainActivity.this).getBaseAddress()+CurrentUser.UserID;
                    editor.putString(keyCode, bean.getExamTypeCode());
                    editor.apply();
                    // A level without an info bean is fetched first and drawn when loadingSuccess
                    // runs; a level already loaded is drawn at once.
                    if (bean.getInfoBean() == null) {
                        mPresenter.changeExamLevel(position);
                    } else {
                        showChoiceLevelContent(currentSelectLevelIndex);

                    }
                }
            });
            rvChoiceLevel.setAdapter(levelChangeAdapter);
        }
    }

    // 显示当前级别，已经级别选择样式
    private void showLevelChangeStyle(boolean isShowPopLevel) {

        // Reads the list at currentSelectLevelIndex, so it may only be called once a non-empty
        // list has arrived.
        WordBackReadExamTypeBean bean = wordBackReadPlanBeanList.get(currentSelectLevelIndex);
        TextView mTvLevelChange = (TextView) findViewById(R.id.tv_level_change);
        mTvLevelChange.setText(bean.getExamTypeName());
        mTvLevelChange.setTextColor(isShowPopLevel ? 0xFF0099FF : 0xFF333333);
        //右边展开图标
        mTvLevelChange.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isShowPopLevel ? R.drawable.wbr_vector_arrow_up_blue : R.drawable.wbr_vector_arrow_down_gray, 0);
        mTvLevelChange.setBackgroundResource(isShowPopLevel ? R.drawable.wbr_shape_level_choiced_bg : R.drawable.wbr_shape_level_unchoiced_bg);
        //如果只有一个等级则不显示
        if (wordBackReadPlanBeanList.size() <= 1) {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when there is one level or none.
            mTvLevelChange.setVisibility(View.INVISIBLE);
        } else {
            mTvLevelChange.setVisibility(View.VISIBLE);
        }
        mTvLevelChange.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // WordTrainManager.isNeedRefreshStudy is cleared before the requests, so each setting of
        // the flag triggers one refresh. The refresh reloads the shown level's info and updates
        // the experience card data.
        if(WordTrainManager.isNeedRefreshStudy){
            //如果需要刷新一周计划
            WordTrainManager.isNeedRefreshStudy=false;
            mPresenter.changeExamLevel(currentSelectLevelIndex);
            mPresenter.addExperienceCard();

        }
    }
}
