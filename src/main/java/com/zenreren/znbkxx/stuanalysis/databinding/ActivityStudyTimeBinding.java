/*
 * Ties the views of the study-time screen's layout to typed fields, so callers can reach each view
 * without looking it up again. inflate builds the view tree from the layout resource, attaches it
 * to a parent if asked, then hands the root to bind. bind looks up each required child by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
 * After construction the binding only holds the final references it was given.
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

public final class ActivityStudyTimeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChart chartTime;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final Group group5;

  @NonNull
  public final ImageView imageView52;

  @NonNull
  public final ImageView imageView53;

  @NonNull
  public final ImageView imageView54;

  @NonNull
  public final ImageView ivBack;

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

  @NonNull
  public final View view;

  @NonNull
  public final View view19;

  private ActivityStudyTimeBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart chartTime,
      @NonNull ConstraintLayout clTopBar, @NonNull Group group5, @NonNull ImageView imageView52,
      @NonNull ImageView imageView53, @NonNull ImageView imageView54, @NonNull ImageView ivBack,
      @NonNull OneFadingScrollView oneFadingScrollView, @NonNull TextView textView108,
      @NonNull TextView textView97, @NonNull TextView textView98, @NonNull TextView tvAvg,
      @NonNull TextView tvEmpty, @NonNull TextView tvExcellent, @NonNull TextView tvPersonal,
      @NonNull TextView tvTitle, @NonNull View view, @NonNull View view19) {
    this.rootView = rootView;
    this.chartTime = chartTime;
    this.clTopBar = clTopBar;
    this.group5 = group5;
    this.imageView52 = imageView52;
    this.imageView53 = imageView53;
    this.imageView54 = imageView54;
    this.ivBack = ivBack;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout attributes are not
    // resolved against any container; callers add the root to a window or parent themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always left false here and done by hand below.
    View root = inflater.inflate(R.layout.activity_study_time, parent, false);
    // When attachToParent is true the parent must not be null, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudyTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out so that id can be reported.
    int id;
    missingId: {
      // Order of lookups decides which id is reported: if both tv_avg and tv_title were absent,
      // the exception would name tv_avg, since it is checked first and the block exits there.
      id = R.id.chart_time;
      LineChart chartTime = ViewBindings.findChildViewById(rootView, id);
      if (chartTime == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.group5;
      Group group5 = ViewBindings.findChildViewById(rootView, id);
      if (group5 == null) {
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

      // These lookups ask only for a plain View, so any widget type carrying these ids passes the
      // check.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view19;
      View view19 = ViewBindings.findChildViewById(rootView, id);
      if (view19 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; a root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new ActivityStudyTimeBinding((ConstraintLayout) rootView, chartTime, clTopBar, group5,
          imageView52, imageView53, imageView54, ivBack, oneFadingScrollView, textView108,
          textView97, textView98, tvAvg, tvEmpty, tvExcellent, tvPersonal, tvTitle, view, view19);
    }
    // Reached only by a break, so id holds the first id whose lookup returned null;
    // getResourceName turns that number into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so inflate and bind callers need not declare or catch it; a
    // layout lacking any bound id fails at bind time instead of later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
