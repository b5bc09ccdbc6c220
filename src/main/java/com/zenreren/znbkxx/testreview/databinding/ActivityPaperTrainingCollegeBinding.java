/*
 * Holds typed references to the views of an inflated layout: a ConstraintLayout root with a
 * chronometer, a top bar, back and answer-sheet icons, and paper and question text. inflate
 * inflates the layout and passes the root to bind. bind resolves the required children by id, in
 * order, and builds the binding only when each one is present. Otherwise it throws a
 * NullPointerException naming the first missing id. All fields are final and are assigned once in
 * the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.widget.BamImageView;
import com.zenreren.znbkxx.testreview.R;

public final class ActivityPaperTrainingCollegeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chronometer chronometerTime;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final BamImageView ivAnswerSheet;

  @NonNull
  public final BamImageView ivBack;

  /**
   * Here layoutQuestionInfo is a ConstraintLayout, while the paper-look binding types it as a
   * RelativeLayout, so code that handles both bindings cannot treat this field as the same type.
   */
  @NonNull
  public final ConstraintLayout layoutQuestionInfo;

  @NonNull
  public final AppCompatTextView tvPaperName;

  @NonNull
  public final TextView tvQuestionInfo;

  /**
   * Private; bind is the only place that creates an instance.
   */
  private ActivityPaperTrainingCollegeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chronometerTime, @NonNull ConstraintLayout clTopBar,
      @NonNull BamImageView ivAnswerSheet, @NonNull BamImageView ivBack,
      @NonNull ConstraintLayout layoutQuestionInfo, @NonNull AppCompatTextView tvPaperName,
      @NonNull TextView tvQuestionInfo) {
    this.rootView = rootView;
    this.chronometerTime = chronometerTime;
    this.clTopBar = clTopBar;
    this.ivAnswerSheet = ivAnswerSheet;
    this.ivBack = ivBack;
    this.layoutQuestionInfo = layoutQuestionInfo;
    this.tvPaperName = tvPaperName;
    this.tvQuestionInfo = tvQuestionInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaperTrainingCollegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperTrainingCollegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled by addView below, so the inflated root is
    // what reaches bind.
    View root = inflater.inflate(R.layout.activity_paper_training_college, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaperTrainingCollegeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of the block with id still set to that view, which skips the
    // constructor call.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first one
      // in the list.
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

      id = R.id.iv_answer_sheet;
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

      return new ActivityPaperTrainingCollegeBinding((ConstraintLayout) rootView,
          chronometerTime, clTopBar, ivAnswerSheet, ivBack, layoutQuestionInfo, tvPaperName,
          tvQuestionInfo);
    }
    // Converts the failing numeric id to its resource name so the exception message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
