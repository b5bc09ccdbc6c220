/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root with a top
 * bar, icon buttons, a question-info area and a content frame. Either inflate overload inflates
 * the layout and hands the root to bind. bind looks up each required child by id and builds the
 * binding only when all of them are found. The first missing id stops the lookup with a
 * NullPointerException that names that resource. The fields are final and set once in the private
 * constructor, so a binding never changes the views it refers to.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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

public final class ActivityPaperLookCollegeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final Group groupTopBar;

  @NonNull
  public final BamImageView ivAnswerSheet;

  @NonNull
  public final BamImageView ivBack;

  @NonNull
  public final BamImageView ivFav;

  @NonNull
  public final BamImageView ivKnowledgePoint;

  @NonNull
  public final BamImageView ivNote;

  @NonNull
  public final FrameLayout layoutQuestionContent;

  @NonNull
  public final RelativeLayout layoutQuestionInfo;

  @NonNull
  public final AppCompatTextView tvPaperName;

  @NonNull
  public final TextView tvQuestionInfo;

  /**
   * Private, so an instance can only come from bind, after every view has been found.
   */
  private ActivityPaperLookCollegeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull Group groupTopBar,
      @NonNull BamImageView ivAnswerSheet, @NonNull BamImageView ivBack,
      @NonNull BamImageView ivFav, @NonNull BamImageView ivKnowledgePoint,
      @NonNull BamImageView ivNote, @NonNull FrameLayout layoutQuestionContent,
      @NonNull RelativeLayout layoutQuestionInfo, @NonNull AppCompatTextView tvPaperName,
      @NonNull TextView tvQuestionInfo) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.groupTopBar = groupTopBar;
    this.ivAnswerSheet = ivAnswerSheet;
    this.ivBack = ivBack;
    this.ivFav = ivFav;
    this.ivKnowledgePoint = ivKnowledgePoint;
    this.ivNote = ivNote;
    this.layoutQuestionContent = layoutQuestionContent;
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
  public static ActivityPaperLookCollegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperLookCollegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent set to false so that the returned view is the layout's root
    // rather than the parent; attaching is then done by addView when requested.
    View root = inflater.inflate(R.layout.activity_paper_look_college, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaperLookCollegeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the view that was missing.
    int id;
    // Labelled block: every failed lookup breaks out of it to the error path below, and only the
    // final return leaves with a binding.
    missingId: {
      id = R.id.cl_top_bar;
      // findChildViewById searches under rootView; a null result means the layout has no view with
      // this id.
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.group_top_bar;
      Group groupTopBar = ViewBindings.findChildViewById(rootView, id);
      if (groupTopBar == null) {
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

      id = R.id.iv_fav;
      BamImageView ivFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.iv_knowledge_point;
      BamImageView ivKnowledgePoint = ViewBindings.findChildViewById(rootView, id);
      if (ivKnowledgePoint == null) {
        break missingId;
      }

      id = R.id.iv_note;
      BamImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.layout_question_content;
      FrameLayout layoutQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestionContent == null) {
        break missingId;
      }

      id = R.id.layout_question_info;
      RelativeLayout layoutQuestionInfo = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to ConstraintLayout, matching the type that getRoot returns.
      return new ActivityPaperLookCollegeBinding((ConstraintLayout) rootView, clTopBar, groupTopBar,
          ivAnswerSheet, ivBack, ivFav, ivKnowledgePoint, ivNote, layoutQuestionContent,
          layoutQuestionInfo, tvPaperName, tvQuestionInfo);
    }
    // getResourceName turns the numeric id of the first missing view into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
