/*
 * Gives typed, non-null access to the 27 named views of the ev_activity_composition_comment
 * layout, under its ConstraintLayout root. The two inflate overloads create the layout and hand
 * its root to bind. bind looks the views up one by one in field order, from cb to tvVocab, and
 * stops at the first that is absent, throwing with that view's resource name. Only when all 27 are
 * found does it call the private constructor, so a binding never holds a null view. The views are
 * looked up once, and the binding keeps no other state.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;
import com.zenreren.answer.widget.CirclePercentBar;

/**
 * Binds the ev_activity_composition_comment layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class EvActivityCompositionCommentBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CirclePercentBar cb;

  @NonNull
  public final FrameLayout clEmptyComment;

  @NonNull
  public final FrameLayout clEmptyDetail;

  @NonNull
  public final FrameLayout emptyView;

  /**
   * A ConstraintLayout Group is a view in the tree too, so it is found by id like the others. It
   * draws nothing itself and sets the visibility of the views it lists.
   */
  @NonNull
  public final Group groupDetail;

  @NonNull
  public final ProgressBar pbAbout;

  @NonNull
  public final ProgressBar pbSections;

  @NonNull
  public final ProgressBar pbSentence;

  @NonNull
  public final ProgressBar pbVocab;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView sbtnBack;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvComment2;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyComment;

  @NonNull
  public final TextView tvEmptyDetail;

  @NonNull
  public final TextView tvFullSore;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreAbout;

  @NonNull
  public final TextView tvScoreSections;

  @NonNull
  public final TextView tvScoreSentence;

  @NonNull
  public final TextView tvScoreVocab;

  @NonNull
  public final TextView tvSections;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvVocab;

  private EvActivityCompositionCommentBinding(@NonNull ConstraintLayout rootView, @NonNull CirclePercentBar cb, @NonNull FrameLayout clEmptyComment, @NonNull FrameLayout clEmptyDetail, @NonNull FrameLayout emptyView, @NonNull Group groupDetail, @NonNull ProgressBar pbAbout, @NonNull ProgressBar pbSections, @NonNull ProgressBar pbSentence, @NonNull ProgressBar pbVocab, @NonNull RecyclerView rv, @NonNull TextView sbtnBack, @NonNull TextView tvAbout, @NonNull TextView tvComment, @NonNull TextView tvComment2, @NonNull TextView tvEmpty, @NonNull TextView tvEmptyComment, @NonNull TextView tvEmptyDetail, @NonNull TextView tvFullSore, @NonNull TextView tvScore, @NonNull TextView tvScoreAbout, @NonNull TextView tvScoreSections, @NonNull TextView tvScoreSentence, @NonNull TextView tvScoreVocab, @NonNull TextView tvSections, @NonNull TextView tvSentence, @NonNull TextView tvUnit, @NonNull TextView tvVocab) {
    this.rootView = rootView;
    this.cb = cb;
    this.clEmptyComment = clEmptyComment;
    this.clEmptyDetail = clEmptyDetail;
    this.emptyView = emptyView;
    this.groupDetail = groupDetail;
    this.pbAbout = pbAbout;
    this.pbSections = pbSections;
    this.pbSentence = pbSentence;
    this.pbVocab = pbVocab;
    this.rv = rv;
    this.sbtnBack = sbtnBack;
    this.tvAbout = tvAbout;
    this.tvComment = tvComment;
    this.tvComment2 = tvComment2;
    this.tvEmpty = tvEmpty;
    this.tvEmptyComment = tvEmptyComment;
    this.tvEmptyDetail = tvEmptyDetail;
    this.tvFullSore = tvFullSore;
    this.tvScore = tvScore;
    this.tvScoreAbout = tvScoreAbout;
    this.tvScoreSections = tvScoreSections;
    this.tvScoreSentence = tvScoreSentence;
    this.tvScoreVocab = tvScoreVocab;
    this.tvSections = tvSections;
    this.tvSentence = tvSentence;
    this.tvUnit = tvUnit;
    this.tvVocab = tvVocab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvActivityCompositionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvActivityCompositionCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself, which is what bind
    // needs. The parent is still used to build layout params.
    View root = inflater.inflate(R.layout.ev_activity_composition_comment, parent, false);
    // Attaching by addView keeps the returned root the layout's own, never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvActivityCompositionCommentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value, the id whose lookup failed, survives
    // the break.
    int id;
    missingId: {
      // Lookups run in the listed order, so when several views are absent only the first is
      // reported; the rest are never checked.
      id = R.id.cb;
      // The result is assigned to a CirclePercentBar variable, so the view found under this id
      // must be of that class or the assignment throws.
      CirclePercentBar cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.cl_empty_comment;
      FrameLayout clEmptyComment = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyComment == null) {
        break missingId;
      }

      id = R.id.cl_empty_detail;
      FrameLayout clEmptyDetail = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyDetail == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.group_detail;
      Group groupDetail = ViewBindings.findChildViewById(rootView, id);
      if (groupDetail == null) {
        break missingId;
      }

      id = R.id.pb_about;
      ProgressBar pbAbout = ViewBindings.findChildViewById(rootView, id);
      if (pbAbout == null) {
        break missingId;
      }

      id = R.id.pb_sections;
      ProgressBar pbSections = ViewBindings.findChildViewById(rootView, id);
      if (pbSections == null) {
        break missingId;
      }

      id = R.id.pb_sentence;
      ProgressBar pbSentence = ViewBindings.findChildViewById(rootView, id);
      if (pbSentence == null) {
        break missingId;
      }

      id = R.id.pb_vocab;
      ProgressBar pbVocab = ViewBindings.findChildViewById(rootView, id);
      if (pbVocab == null) {
        break missingId;
      }

      id = R.id.rv;
      // The RecyclerView is only found here; bind sets no adapter or layout manager on it.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sbtn_back;
      TextView sbtnBack = ViewBindings.findChildViewById(rootView, id);
      if (sbtnBack == null) {
        break missingId;
      }

      id = R.id.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment2;
      TextView tvComment2 = ViewBindings.findChildViewById(rootView, id);
      if (tvComment2 == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_comment;
      TextView tvEmptyComment = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyComment == null) {
        break missingId;
      }

      id = R.id.tv_empty_detail;
      TextView tvEmptyDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDetail == null) {
        break missingId;
      }

      id = R.id.tv_full_sore;
      TextView tvFullSore = ViewBindings.findChildViewById(rootView, id);
      if (tvFullSore == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score_about;
      TextView tvScoreAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreAbout == null) {
        break missingId;
      }

      id = R.id.tv_score_sections;
      TextView tvScoreSections = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreSections == null) {
        break missingId;
      }

      id = R.id.tv_score_sentence;
      TextView tvScoreSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreSentence == null) {
        break missingId;
      }

      id = R.id.tv_score_vocab;
      TextView tvScoreVocab = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreVocab == null) {
        break missingId;
      }

      id = R.id.tv_sections;
      TextView tvSections = ViewBindings.findChildViewById(rootView, id);
      if (tvSections == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_vocab;
      TextView tvVocab = ViewBindings.findChildViewById(rootView, id);
      if (tvVocab == null) {
        break missingId;
      }

      // Reached only when all 27 lookups found a view; the cast then requires the layout root to
      // be a ConstraintLayout.
      return new EvActivityCompositionCommentBinding((ConstraintLayout) rootView, cb, clEmptyComment, clEmptyDetail, emptyView, groupDetail, pbAbout, pbSections, pbSentence, pbVocab, rv, sbtnBack, tvAbout, tvComment, tvComment2, tvEmpty, tvEmptyComment, tvEmptyDetail, tvFullSore, tvScore, tvScoreAbout, tvScoreSections, tvScoreSentence, tvScoreVocab, tvSections, tvSentence, tvUnit, tvVocab);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time instead of leaving a null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
