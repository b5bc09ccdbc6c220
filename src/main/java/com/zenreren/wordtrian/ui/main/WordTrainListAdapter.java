/*
 * Binds a list of word-review plans to RecyclerView rows. Each row is a card showing the exam name
 * and icon, a progress ring of mastered against total words, banner and training-count text, and
 * one of three layouts chosen on every bind. The adapter only hands each PlanListModel to
 * VH.initData. initData stores the model in the holder, fills the shared widgets and then calls
 * exactly one of showCompleteTrain, showAddTrainStyle or showNewTrainStyle. Because holders are
 * recycled, each style method sets the visibility of the widgets it owns instead of relying on the
 * inflated defaults. Clicks go through VH.onClick, which debounces through a static timestamp in
 * WordTrainManager, stores the row's model in WordTrainManager.planListModel and then opens the
 * details, training, adjust, export or VIP target.
 */
package com.zenreren.wordtrian.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.memberVip.VipManager;
import com.example.memberVip.bean.MemberInfoBean;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.details.WordTrainDetailsActivity;
import com.zenreren.wordtrian.ui.main.outPrint.WordTrainOutPutListActivity;
import com.zenreren.wordtrian.ui.widget.WTCircleProgress;

import java.util.List;

import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import net.center.blurview.ShapeBlurView;

public class WordTrainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, not copied, and getItemCount reads its size directly, so the
     * caller must notify the adapter after changing it.
     */
    private final List<PlanListModel> list;

    public WordTrainListAdapter(List<PlanListModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever viewType is; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wtl_list_item_word_review, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VH.
        VH vh = (VH) holder;
        vh.initData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row holder whose click listeners are registered once per holder, so every click acts on
     * whichever plan was bound most recently.
     */
    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Replaced on every bind and read by onClick and by the three style methods, so initData
         * assigns it before calling any of them.
         */
        private PlanListModel model;

        public VH(@NonNull View itemView) {
            super(itemView);
            // These four targets are wired once here because they exist in every row; tv_vip_flag
            // gets its listener later, in initData, and only when the VIP branch runs.
            itemView.findViewById(R.id.tv_titleName).setOnClickListener(this);
            itemView.findViewById(R.id.bt_start_train).setOnClickListener(this);
            itemView.findViewById(R.id.img_adjust).setOnClickListener(this);
            itemView.findViewById(R.id.img_output).setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        private void initData(PlanListModel model) {
            this.model = model;

            // Days still needed at the current daily plan size, rounded up: 25 words left with
            // planNum 10 gives 25 / 10 = 2.5, which ceil turns into 3. The float addend forces
            // floating division so the fraction survives for ceil.
            int leftDays = (int) Math.ceil((model.getNewLearnTotal() + 0.0f) / model.getPlanNum());

            TextView tv_titleName = itemView.findViewById(R.id.tv_titleName);
            tv_titleName.setText(model.getExamName());
            // getImgFlag returns 0 for codes it does not list, and 0 as the start drawable means
            // no icon there while the end arrow still appears.
            int imgID = getImgFlag(model.getExamTypeCode());
            tv_titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(imgID, 0, R.drawable.wt_vector_right_arror, 0);

            TextView tv_alarum = itemView.findViewById(R.id.tv_alarum);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // Uses the same all-mastered test as the layout choice below. Otherwise, with
            // newLearnTotal at 0 the banner counts the words left, e.g. 120 total and 100 mastered
            // gives 20; in every other case it shows streak days and leftDays.
            if (model.getWordCount() == model.getMasterAllNum()) {
                spannableString.append("真棒！你当前考试阶段的生词已全部掌握了！");
                tv_alarum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.wrl_icon_safflower, 0, 0, 0);
            } else if (model.getNewLearnTotal() == 0) {
                spannableString.append("你当前阶段还有 ");
                SpannableString day = new SpannableString("" + (model.getWordCount() - model.getMasterAllNum()));
                day.setSpan(new AbsoluteSizeSpan(24, true), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                day.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The TypefaceSpan(Typeface) constructor exists only from API 28, so older devices
                // keep the default font. A failure loading the asset is printed, and the number
                // still appears with its size and color spans. This pattern repeats for every
                // highlighted number and reloads the asset each time.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Typeface typeface = Typeface.createFromAsset(tv_alarum.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                        day.setSpan(new TypefaceSpan(typeface), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spannableString.append(day);
                spannableString.append(" 个词汇待复习，请继续努力哦~");
            } else {
                spannableString.append("你已坚持学习了 ");
                SpannableString day = new SpannableString("" + model.getInsistNum());
                day.setSpan(new AbsoluteSizeSpan(24, true), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                day.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Typeface typeface = Typeface.createFromAsset(tv_alarum.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                        day.setSpan(new TypefaceSpan(typeface), 0, day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spannableString.append(day);
                spannableString.append(" 天，剩余 ");

                SpannableString leftDay = new SpannableString("" + (leftDays));
                leftDay.setSpan(new AbsoluteSizeSpan(24, true), 0, leftDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                leftDay.setSpan(new ForegroundColorSpan(0xFFFF9900), 0, leftDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Typeface typeface = Typeface.createFromAsset(tv_alarum.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                        leftDay.setSpan(new TypefaceSpan(typeface), 0, leftDay.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                spannableString.append(leftDay);
                spannableString.append(" 天");
            }
            tv_alarum.setText(spannableString);

            WTCircleProgress progress_circle = itemView.findViewById(R.id.progress_circle);
            int startColor = 0xFF00A0FF;
            int endColor = 0xFF00CBFF;
            int[] colors = new int[]{startColor, endColor};
            // An alpha byte of 0 makes both split colors fully transparent.
            int spiltColor = 0x00000000;
            int[] spiltColors = new int[]{spiltColor, spiltColor};
            progress_circle.setGradientColors(colors);
            // Percentage of mastered words: 30 of 120 gives 30 * 100.0 / 120 = 25.0. Multiplying
            // by a float first keeps the fraction that integer division would drop.
            progress_circle.setValue(model.getMasterAllNum() * 100.0f / model.getWordCount());
            progress_circle.setSpiltColors(spiltColors);

            TextView tv_total_count = itemView.findViewById(R.id.tv_total_count);
            // tv_total_count receives the mastered count and tv_master_count the plan's word
            // count; the layout decides which label each one sits beside.
            tv_total_count.setText(String.format("%s", model.getMasterAllNum()));
            TextView tv_master_count = itemView.findViewById(R.id.tv_master_count);
            tv_master_count.setText(String.format("%s", model.getWordCount()));

            TextView tv_recent_study_result = itemView.findViewById(R.id.tv_recent_study_result);
            SpannableStringBuilder spannableStringBuilderResult = new SpannableStringBuilder();
            spannableStringBuilderResult.append("共训练 ");
            SpannableString train = new SpannableString("" + model.getTTrainNum());
            train.setSpan(new AbsoluteSizeSpan(24, true), 0, train.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            train.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, train.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface typeface = Typeface.createFromAsset(tv_recent_study_result.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    train.setSpan(new TypefaceSpan(typeface), 0, train.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            spannableStringBuilderResult.append(train);
            spannableStringBuilderResult.append(" 个，已掌握 ");

            SpannableString pass = new SpannableString("" + model.getTPassNum());
            pass.setSpan(new AbsoluteSizeSpan(24, true), 0, pass.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pass.setSpan(new ForegroundColorSpan(0xFFFF9900), 0, pass.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface typeface = Typeface.createFromAsset(tv_recent_study_result.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    pass.setSpan(new TypefaceSpan(typeface), 0, pass.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            spannableStringBuilderResult.append(pass);
            spannableStringBuilderResult.append(" 个");

            tv_recent_study_result.setText(spannableStringBuilderResult);

            // Branch order matters. The all-mastered check wins even when today's counts are
            // non-zero. The add-training layout appears only when the new, incremental and review
            // counts are all zero, the same test onClick uses to open the add-words dialog instead
            // of launching training.
            if (model.getWordCount() == model.getMasterAllNum()) {
                // 已经完成全部训练
                showCompleteTrain();
            } else if (model.getNewLearnNum() == 0 && model.getIncLearningNum() == 0 && model.getRecLearnNum() == 0) {
                // 还没有生成今日计划，生成预加词
                showAddTrainStyle();
            } else {
                // 还有新词或复习词待训练，显示今日计划
                showNewTrainStyle();
            }
            // When true, a membership matching this plan's product type was found, which hides the
            // overlay.
            boolean isShowVipFlag = false;
            TextView tv_vip_flag = itemView.findViewById(R.id.tv_vip_flag);
            ShapeBlurView blurview = itemView.findViewById(R.id.blurview);
            // The lock overlay is considered only when VIP is switched on and the member list is
            // loaded. Otherwise both overlay views are hidden, so a recycled row never keeps an
            // earlier lock.
            if (VipManager.isVipOpened && VipManager.memberInfoBeanList != null) {
                tv_vip_flag.setText("请点击去开通\"小鸽AI会员\"，即可解锁" + model.getExamName() + "阶段的生词训练");

                for (MemberInfoBean memberInfoBean : VipManager.memberInfoBeanList) {
                    // getProductType gives 0 for codes it does not map, so such plans can match
                    // only a membership whose product type is also 0.
                    if (getProductType(model.getExamTypeCode()) == memberInfoBean.getProductType()) {
                        if (memberInfoBean.getIsMember()) {
                            isShowVipFlag = true;
                            break;
                        }
                    }
                }
                // Debug builds never show the blur and prompt, so every plan stays usable while
                // testing.
                if (!ToolsUtils.isApkInDebug(itemView.getContext()) && !isShowVipFlag) {
                    blurview.setVisibility(View.VISIBLE);
                    tv_vip_flag.setVisibility(View.VISIBLE);
                } else {
                    blurview.setVisibility(View.GONE);
                    tv_vip_flag.setVisibility(View.GONE);
                }
                // Re-registered on each bind that reaches this branch; setting the listener again
                // just replaces the previous one.
                itemView.findViewById(R.id.tv_vip_flag).setOnClickListener(this);
            } else {
                blurview.setVisibility(View.GONE);
                tv_vip_flag.setVisibility(View.GONE);
            }
        }

        /**
         * Today's-plan layout. It first undoes what the complete and add layouts switched on or
         * off, then fills the counts, and finally anchors the button block under the study-time
         * line.
         */
        private void showNewTrainStyle() {
            itemView.findViewById(R.id.img_fireworks).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_dp70_height).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_today_plan).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.img_star).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.img_clock).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_study_time).setVisibility(View.VISIBLE);

            TextView tv_count_wait_study = itemView.findViewById(R.id.tv_count_wait_study);
            SpannableStringBuilder spannableStringCount = new SpannableStringBuilder();
            // Incremental words take precedence over new words: incLearningNum 8 shows 8 even when
            // newLearnNum is 20. Only a zero incremental count falls back to newLearnNum.
            int show;
            if (model.getIncLearningNum() != 0) {
                show = model.getIncLearningNum();
            } else {
                show = model.getNewLearnNum();
            }

            SpannableString tv_count_wait_study_temp = new SpannableString("" + (show));
            tv_count_wait_study_temp.setSpan(new ForegroundColorSpan(0xFF333333), 0, tv_count_wait_study_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_count_wait_study_temp.setSpan(new AbsoluteSizeSpan(24, true), 0, tv_count_wait_study_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface typeface = Typeface.createFromAsset(tv_count_wait_study.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    tv_count_wait_study_temp.setSpan(new TypefaceSpan(typeface), 0, tv_count_wait_study_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            spannableStringCount.append(tv_count_wait_study_temp);
            spannableStringCount.append(" 个");
            tv_count_wait_study.setText(spannableStringCount);


            TextView tv_count_wait_review = itemView.findViewById(R.id.tv_count_wait_review);
            SpannableStringBuilder spannableStringCount2 = new SpannableStringBuilder();
            SpannableString tv_count_wait_review_temp = new SpannableString("" + (model.getRecLearnNum()));
            tv_count_wait_review_temp.setSpan(new ForegroundColorSpan(0xFF333333), 0, tv_count_wait_review_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_count_wait_review_temp.setSpan(new AbsoluteSizeSpan(24, true), 0, tv_count_wait_review_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface typeface = Typeface.createFromAsset(tv_count_wait_review.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    tv_count_wait_review_temp.setSpan(new TypefaceSpan(typeface), 0, tv_count_wait_review_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            spannableStringCount2.append(tv_count_wait_review_temp);
            spannableStringCount2.append(" 个");
            tv_count_wait_review.setText(spannableStringCount2);

            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);
            // The estimate is one minute per word: 10 new and 5 review words give 15 minutes. When
            // both are zero or below, the incremental count is used instead.
            if (model.getNewLearnNum() <= 0 && model.getRecLearnNum() <= 0) {
                tv_study_time.setText(String.format("预计用时%s分钟", model.getIncLearningNum()));
            } else {
                tv_study_time.setText(String.format("预计用时%s分钟", model.getRecLearnNum() + model.getNewLearnNum()));
            }


            itemView.findViewById(R.id.img_smile_face).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_kindly_1).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_train_total_count).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_complete).setVisibility(View.GONE);

            TextView bt_start_train = itemView.findViewById(R.id.bt_start_train);
            // A new-word count still equal to the full daily plan reads as not yet begun. For
            // example, planNum 20 with 20 new words left shows the start label; any other count
            // shows the continue label.
            if (model.getNewLearnNum() == model.getPlanNum()) {
                bt_start_train.setText("开始训练");
            } else {
                bt_start_train.setText("继续训练");
            }
            if (model.getMasterAllNum() == model.getWordCount()) {
                bt_start_train.setVisibility(View.GONE);
            } else {
                bt_start_train.setVisibility(View.VISIBLE);
            }
            bt_start_train.setBackgroundResource(R.drawable.wtl_start_train_bg);
            View rl_btn = itemView.findViewById(R.id.rl_btn);
            rl_btn.setVisibility(View.VISIBLE);
            // addRule replaces any earlier BELOW anchor, such as the one showAddTrainStyle sets on
            // a recycled row. setLayoutParams and requestLayout make the new anchor take effect.
            RelativeLayout.LayoutParams  layoutParams= (RelativeLayout.LayoutParams) rl_btn.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW,R.id.tv_study_time);
            rl_btn.setLayoutParams(layoutParams);
            rl_btn.requestLayout();

            // These passes run after the block above and override it, so their order decides the
            // final state. With no review words, the point and divider end INVISIBLE even when new
            // words exist, keeping their space. With review words but no new ones, view_point
            // stays GONE from the first pass while the divider returns.
            if (show == 0) {
                //没有待学新词时，隐藏新词一栏和分割线
                itemView.findViewById(R.id.view_point).setVisibility(View.GONE);
                itemView.findViewById(R.id.img_star).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.GONE);
                itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.view_point).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.img_star).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
            }
            if (model.getRecLearnNum() == 0) {
                //没有复习词时，复习词一栏和分割线透明占位
                itemView.findViewById(R.id.view_point).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.img_clock).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.view_divider).setVisibility(View.INVISIBLE);
            } else {
                if (show != 0)
                    itemView.findViewById(R.id.view_point).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
            }

        }

        /**
         * Layout for a plan with nothing scheduled today. It hides the plan rows, shows the smile
         * face, tip and training total, and anchors the button under that total.
         */
        private void showAddTrainStyle() {
            //加量训练的UI改变
            itemView.findViewById(R.id.img_fireworks).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_dp70_height).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_today_plan).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_star).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_clock).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_study_time).setVisibility(View.GONE);

            itemView.findViewById(R.id.img_smile_face).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_kindly_1).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_train_total_count).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.img_complete).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.view_point).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);

            //共训练：X  个   X 深灰色24字号
            final TextView tv_train_total_count = itemView.findViewById(R.id.tv_train_total_count);
            SpannableStringBuilder spannableStringCount = new SpannableStringBuilder();
            spannableStringCount.append("共训练：");
            SpannableString tv_train_total_count_temp = new SpannableString("" + (model.getNewAndRecLearn()));
            tv_train_total_count_temp.setSpan(new ForegroundColorSpan(0xFF333333), 0, tv_train_total_count_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_train_total_count_temp.setSpan(new AbsoluteSizeSpan(24, true), 0, tv_train_total_count_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface typeface = Typeface.createFromAsset(tv_train_total_count.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    tv_train_total_count_temp.setSpan(new TypefaceSpan(typeface), 0, tv_train_total_count_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            spannableStringCount.append(tv_train_total_count_temp);
            spannableStringCount.append("  个");
            tv_train_total_count.setText(spannableStringCount);

            //提示文字深灰色，前5个字加粗
            TextView tv_kindly_1 = itemView.findViewById(R.id.tv_kindly_1);
            tv_kindly_1.setTextColor(0xff333333);
            // The bold span covers characters 0 to 5, so the string resource must be at least five
            // characters long or setSpan throws.
            SpannableString stringBuilder2 = new SpannableString(itemView.getResources().getString(R.string.wta_kindly_train_complete));
            stringBuilder2.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_kindly_1.setText(stringBuilder2);

            //加量训练按钮
            itemView.findViewById(R.id.bt_start_train).setBackgroundResource(R.drawable.wta_shape_add_train_bg);
            TextView bt_start_train = itemView.findViewById(R.id.bt_start_train);
            bt_start_train.setText("加量训练");
            if (model.getMasterAllNum() == model.getWordCount()) {
                bt_start_train.setVisibility(View.GONE);
            } else {
                bt_start_train.setVisibility(View.VISIBLE);

            }
            View rl_btn = itemView.findViewById(R.id.rl_btn);
            // Anchoring BELOW tv_train_total_count overrides the study-time anchor that
            // showNewTrainStyle may have left on this recycled row.
            RelativeLayout.LayoutParams  layoutParams= (RelativeLayout.LayoutParams) rl_btn.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW,R.id.tv_train_total_count);
            rl_btn.setVisibility(View.VISIBLE);
            rl_btn.setLayoutParams(layoutParams);
            rl_btn.requestLayout();
        }

        /**
         * Layout for a fully mastered plan. It hides every plan, count and button view, some of
         * them twice, then shows the congratulation text along with the fireworks image and its
         * spacer.
         */
        private void showCompleteTrain() {
            itemView.findViewById(R.id.tv_today_plan).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_star).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_clock).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_study_time).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_train_total_count).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_complete).setVisibility(View.GONE);

            itemView.findViewById(R.id.view_point).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_star).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_study_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_study).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_point).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_clock).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_wait_to_review_des).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_count_wait_review).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_divider).setVisibility(View.GONE);
            itemView.findViewById(R.id.rl_btn).setVisibility(View.GONE);

            //完成提示：标题深灰色，正文浅灰色，"计划详情"蓝色
            itemView.findViewById(R.id.tv_kindly_1).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the smile face's space in the layout while hiding
            // it.
            itemView.findViewById(R.id.img_smile_face).setVisibility(View.INVISIBLE);
            TextView tv_kindly_1 = itemView.findViewById(R.id.tv_kindly_1);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString stringBuilder = new SpannableString("恭喜你！\n");
            stringBuilder.setSpan(new ForegroundColorSpan(0xFF333333), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(stringBuilder);
            SpannableString stringBuilder2 = new SpannableString("本考试阶段的生词已全部掌握，若需要复习，\n请进入计划详情查看生词。");
            stringBuilder2.setSpan(new ForegroundColorSpan(0xFF999999), 0, stringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder2.setSpan(new AbsoluteSizeSpan(13, true), 0, stringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text's last nine characters are '计划详情查看生词。', so length - 9 to length - 5 covers
            // just '计划详情'. Editing the end of the text moves this range.
            stringBuilder2.setSpan(new ForegroundColorSpan(0xFF0099FF), stringBuilder2.length() - 9, stringBuilder2.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(stringBuilder2);
            tv_kindly_1.setText(spannableStringBuilder);

            itemView.findViewById(R.id.view_dp70_height).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.img_fireworks).setVisibility(View.VISIBLE);
        }

        /**
         * Maps an exam type code to the title's start icon, and any unlisted code gives 0. A null
         * code throws NullPointerException from the string switch.
         */
        private int getImgFlag(String startCode) {
            switch (startCode) {
                case "B"://中考
                    return R.mipmap.wtc_icon_middle_exam;
                case "C":  // 高考
                    return R.mipmap.wtc_icon_high_exam;
                case "D":  //高职B
                    return R.mipmap.wtc_icon_gaozhi_b;
                case "E":  //高职A
                    return R.mipmap.wtc_icon_gaozhi_a;
                case "F":  //四级
                    return R.mipmap.wtc_icon_cet_4;
                case "G":  //六级
                    return R.mipmap.wtc_icon_cet_6;
                case "H":  //专四
                    return R.mipmap.wtc_icon_tem_4;
                case "I":  //专八
                    return R.mipmap.wtc_icon_tem_8;
                case "J":  // 考研(一考)
                    return R.mipmap.wt_icon_tab_kaoyan_1;
                case "K":  // 雅思
                    return R.mipmap.wtc_icon_ielts;
                case "M":  // 考研(二考)
                    return R.mipmap.wt_icon_tab_kaoyan_2;
                case "S":
                    return R.mipmap.wt_icon_tab_zsb;

            }
            return 0;
        }

        /**
         * Maps an exam type code to the product type that initData compares with
         * MemberInfoBean.getProductType and that onClick passes to the VIP page. Unlisted codes,
         * including B and C, which do have icons above, return 0.
         */
        private int getProductType(String examTypeCode) {
            switch (examTypeCode) {
                case "E"://高职A
                    return 1;
                case "D":  //高职B
                    return 2;
                case "F":  //四级
                    return 3;
                case "H":  //专四
                    return 4;
                case "G":  //六级
                    return 5;
                case "I":  //专八
                    return 6;
                case "J":  // 考研(一考)
                    return 7;
                case "M":  // 考研(二考)
                    return 8;
                case "K":  // 雅思
                    return 9;
                case "S":
                    return 11;
            }
            return 0;
        }

        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // The debounce is shared by every row through a static timestamp. A click on any row
            // within 500 ms of the last accepted one is dropped, e.g. clicks at 1000 and 1300 ms
            // keep only the first.
            if (System.currentTimeMillis() - WordTrainManager.clickTime < 500) {
                return;
            }
            WordTrainManager.clickTime = System.currentTimeMillis();

            // Stored before any branch runs, so every target below is launched with this row's
            // plan already in the shared field.
            WordTrainManager.planListModel = model;

            if (vId == R.id.tv_titleName) {
                //点击了item
                WordTrainDetailsActivity.launch(v.getContext());

            } else if (vId == R.id.bt_start_train) {
                // Reset on every accepted press of the button, whichever path follows.
                WordTrainManager.collectionWordsTrainCount = 0;
                //还没有生成今日计划，生成预加词
                if (model.getNewLearnNum() == 0 && model.getIncLearningNum() == 0 && model.getRecLearnNum() == 0) {

                    // The cast requires the row's context to be an AppCompatActivity; any other
                    // context throws ClassCastException. The other path sets normalTrainCount to
                    // the daily plan size before launching training.
                    AddWordsDialog.launch(((AppCompatActivity) v.getContext()).getSupportFragmentManager());
                } else {
                    //开始或者继续训练
                    WordTrainManager.normalTrainCount = model.getPlanNum();
                    WordTrainManager.launchTrain(v.getContext());
                }
            } else if (vId == R.id.img_adjust) {
                //去调整计划
                WordTrainManager.launchAdjust(itemView.getContext());
            } else if (vId == R.id.img_output) {
                //生词导出
                WordTrainManager.planListModel = model;
                // With an export status of 1, onSure opens the export list with 1 as the last
                // argument and onCancel with 0. Any other status goes straight to 1.
                if (model.getExportStatus() == 1) {
                    //已导出过：选择查看新的生词表或上次导出的生词
                    ConfirmDialogHelper.showConfirmDialog(itemView.getContext(), "提示",
                            "检测到您有导出过生词表，您想查看上次导出的生词呢，还是规划新的生词表学习？注意：规划新的生词表，系统将上次导出的生词内容全部置为学习通过哦~",
                            "查看新的", "查看上次",
                            true, new ConfirmDialogHelper.ConfirCallBack() {
                                @Override
                                public void onSure() {
                                    super.onSure();
                                    WordTrainOutPutListActivity.launcher(itemView.getContext(), model.getPlanID(), 1);
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                    WordTrainOutPutListActivity.launcher(itemView.getContext(), model.getPlanID(), 0);
                                }
                            });
                } else {
                    WordTrainOutPutListActivity.launcher(itemView.getContext(), model.getPlanID(), 1);
                }
            } else if (vId == R.id.tv_vip_flag) {
                // This target is clickable only after initData has wired tv_vip_flag in its VIP
                // branch; the page opens for the product type of this row's exam code.
                VipManager.gotoVipMemberActivity(v.getContext(), getProductType(model.getExamTypeCode()));
            }
        }
    }

}
