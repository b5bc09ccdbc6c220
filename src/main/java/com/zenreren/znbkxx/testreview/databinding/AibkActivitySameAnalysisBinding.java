/*
 * Maps aibk_activity_same_analysis to typed fields under a LinearLayout root. The fields are a
 * FrameLayout content area, four ImageViews (answer sheet, back, favourite, note) and index and
 * title TextViews. inflate creates the tree, and bind resolves each id in turn. bind returns the
 * binding only when all are found, and otherwise throws naming the first one absent.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.znbkxx.testreview.R;

/**
 * View binding for aibk_activity_same_analysis. All seven child views are required.
 */
public final class AibkActivitySameAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivAnswerSheet;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFavorite;

  /**
   * iv_note is an ImageView in this layout, while aibk_activity_new_paper_analysis has it as a
   * TextView. The shared R id does not fix the type; each binding casts to its own.
   */
  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final TextView tvQuesIndex;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: reached only from bind once every reference is non-null.
   */
  private AibkActivitySameAnalysisBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout, @NonNull ImageView ivAnswerSheet, @NonNull ImageView ivBack, @NonNull ImageView ivFavorite, @NonNull ImageView ivNote, @NonNull TextView tvQuesIndex, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivAnswerSheet = ivAnswerSheet;
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.ivNote = ivNote;
    this.tvQuesIndex = tvQuesIndex;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkActivitySameAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML size attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkActivitySameAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens next. attachToParent true with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.aibk_activity_same_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkActivitySameAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the lookup that returned null, and skips the
    // constructor.
    missingId: {
      // Checked first, so a missing frame_layout is reported even if later ids such as tv_title
      // are also missing.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      id = R.id.iv_answer_sheet;
      ImageView ivAnswerSheet = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerSheet == null) {
        break missingId;
      }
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
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }
      id = R.id.tv_ques_index;
      TextView tvQuesIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvQuesIndex == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new AibkActivitySameAnalysisBinding((LinearLayout) rootView, frameLayout, ivAnswerSheet, ivBack, ivFavorite, ivNote, tvQuesIndex, tvTitle);
    }
    // getResourceName gives the readable package:id/name form of the missing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
