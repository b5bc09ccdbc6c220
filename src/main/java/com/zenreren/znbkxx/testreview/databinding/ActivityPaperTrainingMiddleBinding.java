/*
 * Binds the activity_paper_training_middle layout to typed view references. inflate builds the
 * view tree and passes its root to bind. bind looks up seventeen required children by ID and hands
 * them, with the root cast to ConstraintLayout, to the private constructor. Instances come only
 * from inflate or bind, and every field is final, so a binding never changes after it is built. If
 * a child is missing, bind throws a NullPointerException naming that view, so it never returns a
 * partial binding.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public final class ActivityPaperTrainingMiddleBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chronometerTime;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final Chronometer ctCountDown;

  @NonNull
  public final Chronometer ctCountUp;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling one of
   * these two shows or hides a whole set of views together.
   */
  @NonNull
  public final Group groupCountDown;

  @NonNull
  public final Group groupCountUp;

  @NonNull
  public final BamImageView ivAnswerSheet;

  @NonNull
  public final BamImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutQuestionInfo;

  @NonNull
  public final AppCompatTextView tvCountDownTitle;

  @NonNull
  public final AppCompatTextView tvCountUpTitle;

  @NonNull
  public final AppCompatTextView tvPaperName;

  @NonNull
  public final TextView tvQuestionInfo;

  @NonNull
  public final View vCountDownBg1;

  @NonNull
  public final View vCountDownBg2;

  @NonNull
  public final View vCountUpBg1;

  @NonNull
  public final View vCountUpBg2;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores them.
   */
  private ActivityPaperTrainingMiddleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chronometerTime, @NonNull ConstraintLayout clTopBar,
      @NonNull Chronometer ctCountDown, @NonNull Chronometer ctCountUp,
      @NonNull Group groupCountDown, @NonNull Group groupCountUp, @NonNull BamImageView ivAnswerSheet,
      @NonNull BamImageView ivBack, @NonNull ConstraintLayout layoutQuestionInfo,
      @NonNull AppCompatTextView tvCountDownTitle, @NonNull AppCompatTextView tvCountUpTitle,
      @NonNull AppCompatTextView tvPaperName, @NonNull TextView tvQuestionInfo,
      @NonNull View vCountDownBg1, @NonNull View vCountDownBg2, @NonNull View vCountUpBg1,
      @NonNull View vCountUpBg2) {
    this.rootView = rootView;
    this.chronometerTime = chronometerTime;
    this.clTopBar = clTopBar;
    this.ctCountDown = ctCountDown;
    this.ctCountUp = ctCountUp;
    this.groupCountDown = groupCountDown;
    this.groupCountUp = groupCountUp;
    this.ivAnswerSheet = ivAnswerSheet;
    this.ivBack = ivBack;
    this.layoutQuestionInfo = layoutQuestionInfo;
    this.tvCountDownTitle = tvCountDownTitle;
    this.tvCountUpTitle = tvCountUpTitle;
    this.tvPaperName = tvPaperName;
    this.tvQuestionInfo = tvQuestionInfo;
    this.vCountDownBg1 = vCountDownBg1;
    this.vCountDownBg2 = vCountDownBg2;
    this.vCountUpBg1 = vCountUpBg1;
    this.vCountUpBg2 = vCountUpBg2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaperTrainingMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build LayoutParams from, and the root stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperTrainingMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // while leaving the attach to the explicit addView below. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_paper_training_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPaperTrainingMiddleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    // Lookups run in field order, so when several views are missing the message names the first
    // one checked. For example, with both ct_count_down and iv_back absent, the error names
    // ct_count_down.
    missingId: {
      id = R.id.chronometerTime;
      Chronometer chronometerTime = ViewBindings.findChildViewById(rootView, id);
      if (chronometerTime == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.ct_count_down;
      Chronometer ctCountDown = ViewBindings.findChildViewById(rootView, id);
      if (ctCountDown == null) {
        break missingId;
      }

      id = R.id.ct_count_up;
      Chronometer ctCountUp = ViewBindings.findChildViewById(rootView, id);
      if (ctCountUp == null) {
        break missingId;
      }

      id = R.id.group_count_down;
      Group groupCountDown = ViewBindings.findChildViewById(rootView, id);
      if (groupCountDown == null) {
        break missingId;
      }

      id = R.id.group_count_up;
      Group groupCountUp = ViewBindings.findChildViewById(rootView, id);
      if (groupCountUp == null) {
        break missingId;
      }

      id = R.id.iv_answer_sheet;
      // The generic findChildViewById casts to BamImageView at this assignment, so a view of
      // another class under this ID throws ClassCastException here rather than the missing-view
      // error.
      BamImageView ivAnswerSheet = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerSheet == null) {
        break missingId;
      }

      id = R.id.iv_back;
      BamImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_question_info;
      ConstraintLayout layoutQuestionInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestionInfo == null) {
        break missingId;
      }

      id = R.id.tv_count_down_title;
      AppCompatTextView tvCountDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTitle == null) {
        break missingId;
      }

      id = R.id.tv_count_up_title;
      AppCompatTextView tvCountUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountUpTitle == null) {
        break missingId;
      }

      id = R.id.tv_paper_name;
      AppCompatTextView tvPaperName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperName == null) {
        break missingId;
      }

      id = R.id.tv_question_info;
      TextView tvQuestionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionInfo == null) {
        break missingId;
      }

      id = R.id.v_count_down_bg_1;
      View vCountDownBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vCountDownBg1 == null) {
        break missingId;
      }

      id = R.id.v_count_down_bg_2;
      View vCountDownBg2 = ViewBindings.findChildViewById(rootView, id);
      if (vCountDownBg2 == null) {
        break missingId;
      }

      id = R.id.v_count_up_bg_1;
      View vCountUpBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vCountUpBg1 == null) {
        break missingId;
      }

      id = R.id.v_count_up_bg_2;
      View vCountUpBg2 = ViewBindings.findChildViewById(rootView, id);
      if (vCountUpBg2 == null) {
        break missingId;
      }

      // This cast requires the layout root itself to be a ConstraintLayout; any other root type
      // fails with ClassCastException.
      return new ActivityPaperTrainingMiddleBinding((ConstraintLayout) rootView, chronometerTime,
          clTopBar, ctCountDown, ctCountUp, groupCountDown, groupCountUp, ivAnswerSheet, ivBack,
          layoutQuestionInfo, tvCountDownTitle, tvCountUpTitle, tvPaperName, tvQuestionInfo,
          vCountDownBg1, vCountDownBg2, vCountUpBg1, vCountUpBg2);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like :id/tv_paper_name. It throws Resources.NotFoundException if id has no resource behind
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
