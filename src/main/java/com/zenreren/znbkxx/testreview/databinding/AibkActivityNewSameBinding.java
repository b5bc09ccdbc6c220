/*
 * Maps aibk_activity_new_same to typed fields. These are a LinearLayout root holding a
 * FrameLayout, back and answer-sheet ImageViews, and index and title TextViews. inflate produces
 * the tree and bind resolves each id. bind then builds the binding or throws a
 * NullPointerException naming the first id it could not find.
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
 * View binding for aibk_activity_new_same. All five child views are required.
 */
public final class AibkActivityNewSameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivAnswerSheet;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvQuesIndex;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: only bind calls it, after every lookup returned a non-null view.
   */
  private AibkActivityNewSameBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout, @NonNull ImageView ivAnswerSheet, @NonNull ImageView ivBack, @NonNull TextView tvQuesIndex, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivAnswerSheet = ivAnswerSheet;
    this.ivBack = ivBack;
    this.tvQuesIndex = tvQuesIndex;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkActivityNewSameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the XML root's size attributes are dropped until the caller adds the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkActivityNewSameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call; the optional add below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.aibk_activity_new_same, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkActivityNewSameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in id order frame_layout, iv_answer_sheet, iv_back, tv_ques_index, tv_title.
    // That order decides which id the error names when several are missing.
    missingId: {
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
      // The cast assumes a LinearLayout root; another root type throws ClassCastException instead
      // of the missing-id error.
      return new AibkActivityNewSameBinding((LinearLayout) rootView, frameLayout, ivAnswerSheet, ivBack, tvQuesIndex, tvTitle);
    }
    // Only the id held at the break is reported, so one failure message never lists more than one
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
