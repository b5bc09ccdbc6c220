/*
 * Binds the activity_knowledge_point_speed layout to final, typed view fields. inflate inflates
 * the layout and passes its root to bind. bind looks up each required ID in turn and throws with
 * the resource name of the first one it cannot find; otherwise it builds the binding through the
 * private constructor. No state is kept beyond these view references.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.view.OneFadingScrollView;

/**
 * Created only by bind, so each field refers to a view that was found under the root.
 */
public final class ActivityKnowledgePointSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Line chart from the MPAndroidChart library, found under R.id.chart_time.
   */
  @NonNull
  public final LineChart chartTime;

  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * ConstraintLayout Group under R.id.group6, required like every other field.
   */
  @NonNull
  public final Group group6;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final ImageView imageView53;

  @NonNull
  public final ImageView imageView54;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final OneFadingScrollView oneFadingScrollView;

  @NonNull
  public final TextView textView108;

  @NonNull
  public final TextView textView97;

  @NonNull
  public final TextView textView98;

  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvExcellent;

  @NonNull
  public final TextView tvPersonal;

  @NonNull
  public final TextView tvTitle;

  /**
   * The field named view holds a plain View found under R.id.view.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view19;

  /**
   * Assigns the arguments as passed. Their order must match the argument list in bind, because
   * several share the type TextView and a swap would compile but bind the wrong views.
   */
  private ActivityKnowledgePointSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart chartTime, @NonNull ConstraintLayout clTopBar, @NonNull Group group6,
      @NonNull ImageView imageView52, @NonNull ImageView imageView53, @NonNull ImageView imageView54,
      @NonNull ImageView ivBack, @NonNull ImageView ivHint,
      @NonNull OneFadingScrollView oneFadingScrollView, @NonNull TextView textView108,
      @NonNull TextView textView97, @NonNull TextView textView98, @NonNull TextView tvAvg,
      @NonNull TextView tvEmpty, @NonNull TextView tvExcellent, @NonNull TextView tvPersonal,
      @NonNull TextView tvTitle, @NonNull View view, @NonNull View view19) {
    this.rootView = rootView;
    this.chartTime = chartTime;
    this.clTopBar = clTopBar;
    this.group6 = group6;
    this.imageView52 = imageView52;
    this.imageView53 = imageView53;
    this.imageView54 = imageView54;
    this.ivBack = ivBack;
    this.ivHint = ivHint;
    this.oneFadingScrollView = oneFadingScrollView;
    this.textView108 = textView108;
    this.textView97 = textView97;
    this.textView98 = textView98;
    this.tvAvg = tvAvg;
    this.tvEmpty = tvEmpty;
    this.tvExcellent = tvExcellent;
    this.tvPersonal = tvPersonal;
    this.tvTitle = tvTitle;
    this.view = view;
    this.view19 = view19;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout because bind casts it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static ActivityKnowledgePointSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKnowledgePointSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's own root view; attachment, when
    // asked for, follows by hand.
    View root = inflater.inflate(R.layout.activity_knowledge_point_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any required ID.
    return bind(root);
  }

  @NonNull
  public static ActivityKnowledgePointSpeedBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds that ID after the break and is used for the message.
    int id;
    // Each failed lookup breaks out of this block; success returns from within it, so the code
    // after the block runs only on failure.
    missingId: {
      id = R.id.chart_time;
      // A null result, meaning no view under rootView has the ID, triggers the break. A view of a
      // different class under the ID instead fails on assignment with ClassCastException.
      LineChart chartTime = ViewBindings.findChildViewById(rootView, id);
      if (chartTime == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.group6;
      Group group6 = ViewBindings.findChildViewById(rootView, id);
      if (group6 == null) {
        break missingId;
      }

      id = R.id.imageView52;
      ImageView imageView52 = ViewBindings.findChildViewById(rootView, id);
      if (imageView52 == null) {
        break missingId;
      }

      id = R.id.imageView53;
      ImageView imageView53 = ViewBindings.findChildViewById(rootView, id);
      if (imageView53 == null) {
        break missingId;
      }

      id = R.id.imageView54;
      ImageView imageView54 = ViewBindings.findChildViewById(rootView, id);
      if (imageView54 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.oneFadingScrollView;
      OneFadingScrollView oneFadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (oneFadingScrollView == null) {
        break missingId;
      }

      id = R.id.textView108;
      TextView textView108 = ViewBindings.findChildViewById(rootView, id);
      if (textView108 == null) {
        break missingId;
      }

      id = R.id.textView97;
      TextView textView97 = ViewBindings.findChildViewById(rootView, id);
      if (textView97 == null) {
        break missingId;
      }

      id = R.id.textView98;
      TextView textView98 = ViewBindings.findChildViewById(rootView, id);
      if (textView98 == null) {
        break missingId;
      }

      id = R.id.tv_avg;
      TextView tvAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvg == null) {
        break missingId;
      }

      // tv_empty is required like the others, because bind treats no ID as optional.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_excellent;
      TextView tvExcellent = ViewBindings.findChildViewById(rootView, id);
      if (tvExcellent == null) {
        break missingId;
      }

      id = R.id.tv_personal;
      TextView tvPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonal == null) {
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

      // Last lookup. If both view and view19 were missing, the message would name view, since it
      // is tried first.
      id = R.id.view19;
      View view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new ActivityKnowledgePointSpeedBinding((ConstraintLayout) rootView, chartTime,
          clTopBar, group6, imageView52, imageView53, imageView54, ivBack, ivHint,
          oneFadingScrollView, textView108, textView97, textView98, tvAvg, tvEmpty, tvExcellent,
          tvPersonal, tvTitle, view, view19);
    }
    // getResourceName gives the full name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with that name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
