/*
 * Binds the activity_score_trail_history layout: a ConstraintLayout top bar, two ImageViews, a
 * title TextView and a ViewPager2. inflate creates the tree and hands it to bind. bind checks the
 * five ids in order and throws a NullPointerException naming the first one absent; otherwise it
 * builds the binding around the root cast to ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.znbkxx.stuanalysis.R;

public final class ActivityScoreTrailHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView imageView50;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * ViewPager2 shows no pages until the caller sets an adapter on it; the binding only supplies
   * the reference.
   */
  @NonNull
  public final ViewPager2 vpChart;

  private ActivityScoreTrailHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView imageView50, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull ViewPager2 vpChart) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.imageView50 = imageView50;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.vpChart = vpChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoreTrailHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoreTrailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens on the following lines and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_score_trail_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScoreTrailHistoryBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, id already holds the id of that view, which the code after the block
    // turns into a resource name; views after it are not searched.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.imageView50;
      ImageView imageView50 = ViewBindings.findChildViewById(rootView, id);
      if (imageView50 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_chart;
      ViewPager2 vpChart = ViewBindings.findChildViewById(rootView, id);
      if (vpChart == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ActivityScoreTrailHistoryBinding((ConstraintLayout) rootView, clTopBar,
          imageView50, ivBack, tvTitle, vpChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
