/*
 * Holds typed references to the views of the activity_exercise_trait layout so that screen code
 * can reach each one without its own lookups. The two inflate overloads build the view tree from
 * that layout and pass its root to bind. bind looks up every required child by resource id in a
 * fixed order and builds an instance only when all of them are found. If any lookup fails, bind
 * throws a NullPointerException naming the first id that was not found. All fields are final and
 * set once in the private constructor, so a binding never changes after it is created.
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

import com.github.mikephil.charting.charts.LineChart;
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.chart.DoubleBarChart;
import com.zenreren.znbkxx.stuanalysis.view.OneFadingScrollView;

/**
 * Instances can only be made through bind, directly or through inflate, so every field has already
 * passed a null check by the time the constructor runs.
 */
public final class ActivityExerciseTraitBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the same view object that bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A line chart from the MPAndroidChart library, whose package this import names.
   */
  @NonNull
  public final LineChart chartPaper;

  /**
   * A chart type from this project's own chart package, bound by its concrete class so that
   * callers can use its own methods without a cast.
   */
  @NonNull
  public final DoubleBarChart chartQuestion;

  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * A ConstraintLayout Group is a helper view, and setting its visibility applies to all the views
   * it references, so one call can show or hide several views together.
   */
  @NonNull
  public final Group group3;

  @NonNull
  public final Group group4;

  @NonNull
  public final ImageView imageView51;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHighest;

  @NonNull
  public final ImageView ivLowest;

  /**
   * Bound by its concrete project type rather than as a plain View, for the same reason as the
   * charts.
   */
  @NonNull
  public final OneFadingScrollView oneFadingScrollView;

  @NonNull
  public final ProgressBar pbScoreRate;

  @NonNull
  public final TextView textView102;

  @NonNull
  public final TextView textView104;

  @NonNull
  public final TextView textView105;

  @NonNull
  public final TextView textView106;

  @NonNull
  public final TextView textView107;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView74;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView94;

  @NonNull
  public final TextView textView95;

  @NonNull
  public final TextView textView96;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmpty2;

  @NonNull
  public final TextView tvHighest;

  @NonNull
  public final TextView tvLowest;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvScoreRate;

  @NonNull
  public final TextView tvScoreRateAvg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View because only View members are needed on it; viewBg and viewBg2 below are
   * bound the same way.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBg2;

  /**
   * The parameters follow the same order as the field declarations, and bind must pass its
   * arguments in exactly that order. Because every parameter has the same type as several others,
   * for example twenty TextViews, a swap would still compile but would bind the wrong view.
   */
  private ActivityExerciseTraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart chartPaper, @NonNull DoubleBarChart chartQuestion,
      @NonNull ConstraintLayout clTopBar, @NonNull Group group3, @NonNull Group group4,
      @NonNull ImageView imageView51, @NonNull ImageView ivBack, @NonNull ImageView ivHighest,
      @NonNull ImageView ivLowest, @NonNull OneFadingScrollView oneFadingScrollView,
      @NonNull ProgressBar pbScoreRate, @NonNull TextView textView102, @NonNull TextView textView104,
      @NonNull TextView textView105, @NonNull TextView textView106, @NonNull TextView textView107,
      @NonNull TextView textView67, @NonNull TextView textView74, @NonNull TextView textView77,
      @NonNull TextView textView94, @NonNull TextView textView95, @NonNull TextView textView96,
      @NonNull TextView tvEmpty, @NonNull TextView tvEmpty2, @NonNull TextView tvHighest,
      @NonNull TextView tvLowest, @NonNull TextView tvName, @NonNull TextView tvPercent,
      @NonNull TextView tvScoreRate, @NonNull TextView tvScoreRateAvg, @NonNull TextView tvTitle,
      @NonNull View view, @NonNull View viewBg, @NonNull View viewBg2) {
    // No null checks are done here; that guarantee comes entirely from the checks in bind.
    this.rootView = rootView;
    this.chartPaper = chartPaper;
    this.chartQuestion = chartQuestion;
    this.clTopBar = clTopBar;
    this.group3 = group3;
    this.group4 = group4;
    this.imageView51 = imageView51;
    this.ivBack = ivBack;
    this.ivHighest = ivHighest;
    this.ivLowest = ivLowest;
    this.oneFadingScrollView = oneFadingScrollView;
    this.pbScoreRate = pbScoreRate;
    this.textView102 = textView102;
    this.textView104 = textView104;
    this.textView105 = textView105;
    this.textView106 = textView106;
    this.textView107 = textView107;
    this.textView67 = textView67;
    this.textView74 = textView74;
    this.textView77 = textView77;
    this.textView94 = textView94;
    this.textView95 = textView95;
    this.textView96 = textView96;
    this.tvEmpty = tvEmpty;
    this.tvEmpty2 = tvEmpty2;
    this.tvHighest = tvHighest;
    this.tvLowest = tvLowest;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvScoreRate = tvScoreRate;
    this.tvScoreRateAvg = tvScoreRateAvg;
    this.tvTitle = tvTitle;
    this.view = view;
    this.viewBg = viewBg;
    this.viewBg2 = viewBg2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the inflated layout. This is what an activity passes to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityExerciseTraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element have nothing to generate
    // LayoutParams from, so the root gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseTraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when given, is used only to create
    // correct LayoutParams for the root, and attaching happens explicitly below. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_exercise_trait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and the unattached paths end in the same lookup and null checks.
    return bind(root);
  }

  /**
   * Resolves the layout's required children beneath rootView. rootView must be a ConstraintLayout,
   * because the successful path casts it to one.
   */
  @NonNull
  public static ActivityExerciseTraitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block works as a single error exit. Any break skips the constructor call and
    // falls through to the throw below, while id still holds the last id assigned. For example, if
    // chart_paper is found but chart_question is not, the break at the second check leaves id
    // equal to R.id.chart_question, and the message names that id. Views after it are never looked
    // up.
    missingId: {
      // Each step first stores the id and then looks it up, so the error path always knows which
      // lookup failed.
      id = R.id.chart_paper;
      // The result is inferred from the local variable's type. Finding a view with this id but of
      // a different class would fail with a ClassCastException rather than with the missing-view
      // message.
      LineChart chartPaper = ViewBindings.findChildViewById(rootView, id);
      if (chartPaper == null) {
        break missingId;
      }

      id = R.id.chart_question;
      DoubleBarChart chartQuestion = ViewBindings.findChildViewById(rootView, id);
      if (chartQuestion == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.group3;
      // A Group is itself a View, so it is found and checked the same way as the visible widgets.
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.group4;
      Group group4 = ViewBindings.findChildViewById(rootView, id);
      if (group4 == null) {
        break missingId;
      }

      id = R.id.imageView51;
      ImageView imageView51 = ViewBindings.findChildViewById(rootView, id);
      if (imageView51 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_highest;
      ImageView ivHighest = ViewBindings.findChildViewById(rootView, id);
      if (ivHighest == null) {
        break missingId;
      }

      id = R.id.iv_lowest;
      ImageView ivLowest = ViewBindings.findChildViewById(rootView, id);
      if (ivLowest == null) {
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

      id = R.id.textView102;
      TextView textView102 = ViewBindings.findChildViewById(rootView, id);
      if (textView102 == null) {
        break missingId;
      }

      id = R.id.textView104;
      TextView textView104 = ViewBindings.findChildViewById(rootView, id);
      if (textView104 == null) {
        break missingId;
      }

      id = R.id.textView105;
      TextView textView105 = ViewBindings.findChildViewById(rootView, id);
      if (textView105 == null) {
        break missingId;
      }

      id = R.id.textView106;
      TextView textView106 = ViewBindings.findChildViewById(rootView, id);
      if (textView106 == null) {
        break missingId;
      }

      id = R.id.textView107;
      TextView textView107 = ViewBindings.findChildViewById(rootView, id);
      if (textView107 == null) {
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

      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView94;
      TextView textView94 = ViewBindings.findChildViewById(rootView, id);
      if (textView94 == null) {
        break missingId;
      }

      id = R.id.textView95;
      TextView textView95 = ViewBindings.findChildViewById(rootView, id);
      if (textView95 == null) {
        break missingId;
      }

      id = R.id.textView96;
      TextView textView96 = ViewBindings.findChildViewById(rootView, id);
      if (textView96 == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty2;
      TextView tvEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty2 == null) {
        break missingId;
      }

      id = R.id.tv_highest;
      TextView tvHighest = ViewBindings.findChildViewById(rootView, id);
      if (tvHighest == null) {
        break missingId;
      }

      id = R.id.tv_lowest;
      TextView tvLowest = ViewBindings.findChildViewById(rootView, id);
      if (tvLowest == null) {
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

      id = R.id.tv_score_rate;
      TextView tvScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRate == null) {
        break missingId;
      }

      id = R.id.tv_score_rate_avg;
      TextView tvScoreRateAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRateAvg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // The fields view, viewBg and viewBg2 are declared as View, so any widget class found under
      // these ids is accepted.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_bg2;
      // This is the last required id. The lookup order runs from chart_paper to view_bg2 and
      // decides which missing id gets reported when several are absent.
      View viewBg2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg2 == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null views. The cast is the last thing that
      // can fail: a root of any other class throws a ClassCastException here.
      return new ActivityExerciseTraitBinding((ConstraintLayout) rootView, chartPaper, chartQuestion,
          clTopBar, group3, group4, imageView51, ivBack, ivHighest, ivLowest, oneFadingScrollView,
          pbScoreRate, textView102, textView104, textView105, textView106, textView107, textView67,
          textView74, textView77, textView94, textView95, textView96, tvEmpty, tvEmpty2, tvHighest,
          tvLowest, tvName, tvPercent, tvScoreRate, tvScoreRateAvg, tvTitle, view, viewBg, viewBg2);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the error
    // shows which layout id is absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means callers never get a partly filled binding, and every field can keep its
    // NonNull annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
