/*
 * Binds the activity_study_plan_vocab layout, which holds a BubbleLayout, a FragmentContainerView,
 * a top-bar ConstraintLayout, the ImageViews ivBack, ivSearch and ivShare, and several TextViews.
 * Both inflate overloads reach bind. bind looks up each id in declaration order, stops at the
 * first null and throws a NullPointerException with that id's resource name. Only a complete set
 * of views reaches the private constructor, and getRoot returns the root cast to ConstraintLayout.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.bubledialog.BubbleLayout;
import com.zenreren.znbkxx.stuanalysis.R;

public final class ActivityStudyPlanVocabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BubbleLayout bubble;

  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * FragmentContainerView hosts a fragment; the binding gives access to the container view only,
   * while the fragment inside it is managed through a FragmentManager.
   */
  @NonNull
  public final FragmentContainerView fcv;

  /**
   * Declared as a plain View, unlike imageView55, so callers need a cast to use ImageView methods
   * on it.
   */
  @NonNull
  public final View imageView50;

  @NonNull
  public final ImageView imageView55;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView textView109;

  @NonNull
  public final TextView textView99;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Private: instances come only from bind, which has already rejected every null.
   */
  private ActivityStudyPlanVocabBinding(@NonNull ConstraintLayout rootView,
      @NonNull BubbleLayout bubble, @NonNull ConstraintLayout clTopBar,
      @NonNull FragmentContainerView fcv, @NonNull View imageView50, @NonNull ImageView imageView55,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch, @NonNull ImageView ivShare,
      @NonNull TextView textView109, @NonNull TextView textView99, @NonNull TextView tvHint,
      @NonNull TextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.clTopBar = clTopBar;
    this.fcv = fcv;
    this.imageView50 = imageView50;
    this.imageView55 = imageView55;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.textView109 = textView109;
    this.textView99 = textView99;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyPlanVocabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyPlanVocabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot forced to false so that the return value is the layout root
    // itself; a true attachToParent then adds that root to parent, which must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.activity_study_plan_vocab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyPlanVocabBinding bind(@NonNull View rootView) {
    int id;
    // Each check records its id before searching; the first null breaks out with id pointing at
    // that view, so later views are not searched.
    missingId: {
      id = R.id.bubble;
      BubbleLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.fcv;
      FragmentContainerView fcv = ViewBindings.findChildViewById(rootView, id);
      if (fcv == null) {
        break missingId;
      }

      // Typed as View here, so the lookup succeeds whatever widget class carries this id.
      id = R.id.imageView50;
      View imageView50 = ViewBindings.findChildViewById(rootView, id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.imageView55;
      ImageView imageView55 = ViewBindings.findChildViewById(rootView, id);
      if (imageView55 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.textView109;
      TextView textView109 = ViewBindings.findChildViewById(rootView, id);
      if (textView109 == null) {
        break missingId;
      }

      id = R.id.textView99;
      TextView textView99 = ViewBindings.findChildViewById(rootView, id);
      if (textView99 == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; casting rootView throws ClassCastException if the
      // top element is not a ConstraintLayout.
      return new ActivityStudyPlanVocabBinding((ConstraintLayout) rootView, bubble, clTopBar, fcv,
          imageView50, imageView55, ivBack, ivSearch, ivShare, textView109, textView99, tvHint,
          tvTitle, view);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
