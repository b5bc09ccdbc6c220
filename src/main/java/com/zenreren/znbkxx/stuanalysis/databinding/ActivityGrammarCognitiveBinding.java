/*
 * Binds the activity_grammar_cognitive layout to typed, final view references, so callers need no
 * per-view lookups. Callers either inflate the layout through one of the two inflate methods, both
 * of which end in bind, or pass an already-inflated root straight to bind. bind resolves every
 * required ID under the root in a fixed order. It stops at the first ID it cannot find and reports
 * it by resource name; otherwise it hands all the views to the private constructor. The resulting
 * object holds no state beyond these references, which stay the same for its lifetime.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkk.base.uikit.CircleProgressBar;
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.chart.SingleBarChart;
import com.zenreren.znbkxx.stuanalysis.view.OneFadingScrollView;

/**
 * Instances come only from bind, since the constructor is private, so every field is filled from a
 * successful lookup and none holds null.
 */
public final class ActivityGrammarCognitiveBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed only through getRoot; it is typed as
   * ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom chart view from this module's chart package, found under R.id.chart.
   */
  @NonNull
  public final SingleBarChart chart;

  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * The three CircleProgressBar fields come from the base uikit and are found under
   * cpb_score_rate_a, cpb_score_rate_b and cpb_score_rate_c; bind requires each of them.
   */
  @NonNull
  public final CircleProgressBar cpbScoreRateA;

  @NonNull
  public final CircleProgressBar cpbScoreRateB;

  @NonNull
  public final CircleProgressBar cpbScoreRateC;

  /**
   * ConstraintLayout Group found under R.id.group; a Group applies changes such as visibility to
   * the views it references, so toggling it affects several views together.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView46;

  @NonNull
  public final ImageView imageView47;

  @NonNull
  public final ImageView imageView49;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Custom scroll view from this module's view package; bind requires it like every other field,
   * so a layout variant without it fails to bind.
   */
  @NonNull
  public final OneFadingScrollView oneFadingScrollView;

  /**
   * Standard Android ProgressBar, separate from the three CircleProgressBar fields above.
   */
  @NonNull
  public final ProgressBar pbScoreRate;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView76;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView82;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvExcellent;

  @NonNull
  public final TextView tvExcellentScoreRate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLastWeek;

  @NonNull
  public final TextView tvLastWeekText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvScoreRate;

  @NonNull
  public final TextView tvStudyPlan;

  @NonNull
  public final TextView tvTitle;

  /**
   * These fields are typed only as View, so callers get no widget-specific methods from them
   * without casting.
   */
  @NonNull
  public final View vExcellent;

  @NonNull
  public final View vTag;

  @NonNull
  public final View view15;

  @NonNull
  public final View view16;

  @NonNull
  public final View view18;

  /**
   * Stores each argument unchanged. bind passes the views in exactly this parameter order, and
   * many parameters share the type TextView, so a swapped argument would still compile but point a
   * field at the wrong view. Adding a view means changing the field, this signature and the
   * argument list at the end of bind together.
   */
  private ActivityGrammarCognitiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleBarChart chart, @NonNull ConstraintLayout clTopBar,
      @NonNull CircleProgressBar cpbScoreRateA, @NonNull CircleProgressBar cpbScoreRateB,
      @NonNull CircleProgressBar cpbScoreRateC, @NonNull Group group,
      @NonNull ImageView imageView46, @NonNull ImageView imageView47, @NonNull ImageView imageView49,
      @NonNull ImageView ivBack, @NonNull ImageView ivHint, @NonNull ImageView ivLogo,
      @NonNull OneFadingScrollView oneFadingScrollView, @NonNull ProgressBar pbScoreRate,
      @NonNull TextView textView67, @NonNull TextView textView74, @NonNull TextView textView75,
      @NonNull TextView textView76, @NonNull TextView textView77, @NonNull TextView textView80,
      @NonNull TextView textView81, @NonNull TextView textView82, @NonNull TextView tvArrow,
      @NonNull TextView tvExcellent, @NonNull TextView tvExcellentScoreRate,
      @NonNull TextView tvHint, @NonNull TextView tvLastWeek, @NonNull TextView tvLastWeekText,
      @NonNull TextView tvName, @NonNull TextView tvPercent, @NonNull TextView tvRank,
      @NonNull TextView tvScoreRate, @NonNull TextView tvStudyPlan, @NonNull TextView tvTitle,
      @NonNull View vExcellent, @NonNull View vTag, @NonNull View view15, @NonNull View view16,
      @NonNull View view18) {
    this.rootView = rootView;
    this.chart = chart;
    this.clTopBar = clTopBar;
    this.cpbScoreRateA = cpbScoreRateA;
    this.cpbScoreRateB = cpbScoreRateB;
    this.cpbScoreRateC = cpbScoreRateC;
    this.group = group;
    this.imageView46 = imageView46;
    this.imageView47 = imageView47;
    this.imageView49 = imageView49;
    this.ivBack = ivBack;
    this.ivHint = ivHint;
    this.ivLogo = ivLogo;
    this.oneFadingScrollView = oneFadingScrollView;
    this.pbScoreRate = pbScoreRate;
    this.textView67 = textView67;
    this.textView74 = textView74;
    this.textView75 = textView75;
    this.textView76 = textView76;
    this.textView77 = textView77;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.textView82 = textView82;
    this.tvArrow = tvArrow;
    this.tvExcellent = tvExcellent;
    this.tvExcellentScoreRate = tvExcellentScoreRate;
    this.tvHint = tvHint;
    this.tvLastWeek = tvLastWeek;
    this.tvLastWeekText = tvLastWeekText;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvRank = tvRank;
    this.tvScoreRate = tvScoreRate;
    this.tvStudyPlan = tvStudyPlan;
    this.tvTitle = tvTitle;
    this.vExcellent = vExcellent;
    this.vTag = vTag;
    this.view15 = view15;
    this.view16 = view16;
    this.view18 = view18;
  }

  /**
   * Returns the same root that was passed to bind, which is the view an activity would hand to
   * setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller places it.
   */
  @NonNull
  public static ActivityGrammarCognitiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when a parent is given, it supplies the layout params for
   * the root's layout attributes during inflation.
   */
  @NonNull
  public static ActivityGrammarCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned View is the layout root
    // itself rather than the parent; bind needs that root both to find the children and to cast
    // it.
    View root = inflater.inflate(R.layout.activity_grammar_cognitive, parent, false);
    // Attaching by hand after inflation gives the same final hierarchy as letting the inflater
    // attach, while root still refers to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated layout surfaces as the exception thrown by bind.
    return bind(root);
  }

  /**
   * Builds a binding from an already-inflated root, for instance one inflated elsewhere or
   * included in another layout.
   */
  @NonNull
  public static ActivityGrammarCognitiveBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. When a lookup fails, the block is left with id still set to
    // the missing ID, which the code after the block turns into the error message.
    int id;
    // Labeled block used as a single exit for all failed lookups: each null result breaks out of
    // it, while full success returns from inside and skips the throw.
    missingId: {
      id = R.id.chart;
      // findChildViewById searches the views under rootView for the ID and returns null when none
      // matches. The result is assigned to the declared view type, so a view of another class
      // under the same ID fails with ClassCastException instead of returning null.
      SingleBarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.cpb_score_rate_a;
      CircleProgressBar cpbScoreRateA = ViewBindings.findChildViewById(rootView, id);
      if (cpbScoreRateA == null) {
        break missingId;
      }

      id = R.id.cpb_score_rate_b;
      CircleProgressBar cpbScoreRateB = ViewBindings.findChildViewById(rootView, id);
      if (cpbScoreRateB == null) {
        break missingId;
      }

      id = R.id.cpb_score_rate_c;
      CircleProgressBar cpbScoreRateC = ViewBindings.findChildViewById(rootView, id);
      if (cpbScoreRateC == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.imageView46;
      ImageView imageView46 = ViewBindings.findChildViewById(rootView, id);
      if (imageView46 == null) {
        break missingId;
      }

      id = R.id.imageView47;
      ImageView imageView47 = ViewBindings.findChildViewById(rootView, id);
      if (imageView47 == null) {
        break missingId;
      }

      id = R.id.imageView49;
      ImageView imageView49 = ViewBindings.findChildViewById(rootView, id);
      if (imageView49 == null) {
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

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.oneFadingScrollView;
      OneFadingScrollView oneFadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (oneFadingScrollView == null) {
        break missingId;
      }

      id = R.id.pb_score_rate;
      ProgressBar pbScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (pbScoreRate == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.textView74;
      TextView textView74 = ViewBindings.findChildViewById(rootView, id);
      if (textView74 == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.textView76;
      TextView textView76 = ViewBindings.findChildViewById(rootView, id);
      if (textView76 == null) {
        break missingId;
      }

      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView80;
      TextView textView80 = ViewBindings.findChildViewById(rootView, id);
      if (textView80 == null) {
        break missingId;
      }

      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.textView82;
      TextView textView82 = ViewBindings.findChildViewById(rootView, id);
      if (textView82 == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_excellent;
      TextView tvExcellent = ViewBindings.findChildViewById(rootView, id);
      if (tvExcellent == null) {
        break missingId;
      }

      id = R.id.tv_excellent_score_rate;
      TextView tvExcellentScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExcellentScoreRate == null) {
        break missingId;
      }

      // Lookups run in field order and only the first missing ID is reported. If both tv_hint and
      // tv_title were absent, the message would name tv_hint alone, since the break here stops
      // before tv_title is tried.
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_last_week;
      TextView tvLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWeek == null) {
        break missingId;
      }

      id = R.id.tv_last_week_text;
      TextView tvLastWeekText = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWeekText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_score_rate;
      TextView tvScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRate == null) {
        break missingId;
      }

      id = R.id.tv_study_plan;
      TextView tvStudyPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyPlan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_excellent;
      View vExcellent = ViewBindings.findChildViewById(rootView, id);
      if (vExcellent == null) {
        break missingId;
      }

      id = R.id.v_tag;
      View vTag = ViewBindings.findChildViewById(rootView, id);
      if (vTag == null) {
        break missingId;
      }

      id = R.id.view15;
      View view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view16;
      View view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every listed ID resolved to a view.
      id = R.id.view18;
      View view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root class
      // throws ClassCastException here even when every child was found.
      return new ActivityGrammarCognitiveBinding((ConstraintLayout) rootView, chart, clTopBar,
          cpbScoreRateA, cpbScoreRateB, cpbScoreRateC, group, imageView46, imageView47, imageView49,
          ivBack, ivHint, ivLogo, oneFadingScrollView, pbScoreRate, textView67, textView74,
          textView75, textView76, textView77, textView80, textView81, textView82, tvArrow,
          tvExcellent, tvExcellentScoreRate, tvHint, tvLastWeek, tvLastWeekText, tvName, tvPercent,
          tvRank, tvScoreRate, tvStudyPlan, tvTitle, vExcellent, vTag, view15, view16, view18);
    }
    // Reached only through a break, so id holds the first missing ID; getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException carrying that resource name, so a
    // caller that catches it can tell which ID was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
