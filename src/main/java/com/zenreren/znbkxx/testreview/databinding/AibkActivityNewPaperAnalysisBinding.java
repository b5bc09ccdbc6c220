/*
 * Gives the paper-analysis screen typed access to the views of aibk_activity_new_paper_analysis
 * under a ConstraintLayout root. Both inflate overloads end in bind, which resolves eight ids one
 * by one. On the first miss it throws with that id's resource name instead of returning a partial
 * binding. Callers therefore either get every reference non-null or no binding at all.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

/**
 * View binding for aibk_activity_new_paper_analysis: the top bar of the paper analysis (back,
 * favourite, note, knowledge, answer sheet, title), the question info line and the question
 * container fl. All views are required.
 */
public final class AibkActivityNewPaperAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFavorite;

  /**
   * ivNote, ivKnowledge and ivAnswerSheet are TextViews despite their prefix. bind assigns them to
   * TextView variables, so the layout must declare a TextView or a subclass for these ids.
   */
  @NonNull
  public final TextView ivNote;

  @NonNull
  public final TextView ivKnowledge;

  @NonNull
  public final TextView ivAnswerSheet;

  /**
   * The field mirrors the id tv_tittle as spelled; bind looks up R.id.tv_tittle, so the layout id
   * must keep that spelling.
   */
  @NonNull
  public final TextView tvTittle;

  @NonNull
  public final TextView tvQuesInfo;

  @NonNull
  public final FrameLayout fl;

  /**
   * Private: instances come only from bind, after every reference was checked non-null.
   */
  private AibkActivityNewPaperAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivFavorite, @NonNull TextView ivNote, @NonNull TextView ivKnowledge, @NonNull TextView ivAnswerSheet, @NonNull TextView tvTittle, @NonNull TextView tvQuesInfo, @NonNull FrameLayout fl) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.ivNote = ivNote;
    this.ivKnowledge = ivKnowledge;
    this.ivAnswerSheet = ivAnswerSheet;
    this.tvTittle = tvTittle;
    this.tvQuesInfo = tvQuesInfo;
    this.fl = fl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed to ConstraintLayout, so callers can use it as one without a cast.
    return rootView;
  }

  @NonNull
  public static AibkActivityNewPaperAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML size attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkActivityNewPaperAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true. The parent still gives the root its
    // layout params, then addView attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.aibk_activity_new_paper_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkActivityNewPaperAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // Any miss breaks out of this block with id naming the failed lookup, skipping the
    // constructor.
    missingId: {
      // Order decides the report: if both iv_back and fl are absent, the break happens here at
      // iv_back, so only iv_back is named.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_note;
      TextView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.iv_knowledge;
      TextView ivKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (ivKnowledge == null) {
        break missingId;
      }

      id = R.id.iv_answer_sheet;
      TextView ivAnswerSheet = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerSheet == null) {
        break missingId;
      }

      id = R.id.tv_tittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      id = R.id.tv_ques_info;
      TextView tvQuesInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQuesInfo == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new AibkActivityNewPaperAnalysisBinding((ConstraintLayout) rootView, ivBack, ivFavorite, ivNote, ivKnowledge, ivAnswerSheet, tvTittle, tvQuesInfo, fl);
    }
    // getResourceName yields the package:id/name form of whichever id was last set before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
