/*
 * Connects the views of the activity_vocab_cognitive layout to typed, final fields, so callers can
 * reach them without their own findViewById calls. A caller either inflates the layout through one
 * of the inflate overloads, which pass the new root to bind, or calls bind directly on a root it
 * already has. bind looks up each required id below that root. Only when every lookup succeeds
 * does it hand all the views to the private constructor; the first id not found stops the lookups
 * and is named in a NullPointerException. The object keeps no other state, and getRoot returns the
 * layout's top ConstraintLayout, for example for setContentView.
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
import com.zenreren.znbkxx.stuanalysis.view.BubbleProgressView;
import com.zenreren.znbkxx.stuanalysis.view.OneFadingScrollView;
import com.zenreren.znbkxx.stuanalysis.view.XxBubbleProgressView;

/**
 * Holds one reference per view with an id in the layout. Instances come only from bind, so every
 * field below is set exactly once and is non-null for the binding's whole life.
 */
public final class ActivityVocabCognitiveBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept under its cast type. It stays private and is
   * reached through getRoot, which keeps the root apart from the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and filled by the constructor from a lookup in bind, so it can be
   * read directly without a null check.
   */
  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * The three CircleProgressBar fields share one type and are told apart only by their ids. Which
   * one a caller updates depends entirely on the id-to-field pairing in bind.
   */
  @NonNull
  public final CircleProgressBar cpbScoreRateA;

  @NonNull
  public final CircleProgressBar cpbScoreRateB;

  @NonNull
  public final CircleProgressBar cpbScoreRateC;

  /**
   * A ConstraintLayout Group does not draw itself. It applies visibility and elevation to the
   * views it references in the layout, so toggling it affects several views at once.
   */
  @NonNull
  public final Group group8;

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
   * Typed as the project's own scroll view rather than a platform class, so its own methods can be
   * called without a cast.
   */
  @NonNull
  public final OneFadingScrollView oneFadingScrollView;

  /**
   * pbDown and pbUp are declared with different classes, XxBubbleProgressView and
   * BubbleProgressView, so code that updates one cannot assume the other offers the same methods.
   */
  @NonNull
  public final XxBubbleProgressView pbDown;

  /**
   * pbScoreRate and pbVocab are plain platform ProgressBar views, driven through the standard
   * progress and max setters.
   */
  @NonNull
  public final ProgressBar pbScoreRate;

  @NonNull
  public final BubbleProgressView pbUp;

  @NonNull
  public final ProgressBar pbVocab;

  /**
   * Fields with numeric suffixes map to ids of the same name. Nothing in this class says what they
   * show, so check the layout before changing them.
   */
  @NonNull
  public final TextView textView73;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView77;

  @NonNull
  public final TextView textView78;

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
  public final TextView tvGrasp;

  @NonNull
  public final TextView tvLastWeek;

  @NonNull
  public final TextView tvLastWeekText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvNum4;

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

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUnit;

  /**
   * These five fields are typed as plain View, so only the View API is available on them without a
   * cast.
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
  public final View viewWhite;

  /**
   * Private, so bind is the only way to build a binding. Many parameters share a type: swapping
   * two TextView arguments here or in the call in bind would still compile but wire the wrong
   * views, so the parameter order must match that call exactly.
   */
  private ActivityVocabCognitiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull CircleProgressBar cpbScoreRateA,
      @NonNull CircleProgressBar cpbScoreRateB, @NonNull CircleProgressBar cpbScoreRateC,
      @NonNull Group group8, @NonNull ImageView imageView46, @NonNull ImageView imageView47,
      @NonNull ImageView imageView49, @NonNull ImageView ivBack, @NonNull ImageView ivHint,
      @NonNull ImageView ivLogo, @NonNull OneFadingScrollView oneFadingScrollView,
      @NonNull XxBubbleProgressView pbDown, @NonNull ProgressBar pbScoreRate,
      @NonNull BubbleProgressView pbUp, @NonNull ProgressBar pbVocab, @NonNull TextView textView73,
      @NonNull TextView textView75, @NonNull TextView textView77, @NonNull TextView textView78,
      @NonNull TextView textView80, @NonNull TextView textView81, @NonNull TextView textView82,
      @NonNull TextView tvArrow, @NonNull TextView tvExcellent,
      @NonNull TextView tvExcellentScoreRate, @NonNull TextView tvGrasp,
      @NonNull TextView tvLastWeek, @NonNull TextView tvLastWeekText, @NonNull TextView tvName,
      @NonNull TextView tvNum1, @NonNull TextView tvNum2, @NonNull TextView tvNum3,
      @NonNull TextView tvNum4, @NonNull TextView tvPercent, @NonNull TextView tvRank,
      @NonNull TextView tvScoreRate, @NonNull TextView tvStudyPlan, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal, @NonNull TextView tvUnit, @NonNull View vExcellent,
      @NonNull View vTag, @NonNull View view15, @NonNull View view16, @NonNull View viewWhite) {
    // The root is stored separately from the children because getRoot must return it, and it is
    // not among the looked-up ids.
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.cpbScoreRateA = cpbScoreRateA;
    this.cpbScoreRateB = cpbScoreRateB;
    this.cpbScoreRateC = cpbScoreRateC;
    this.group8 = group8;
    this.imageView46 = imageView46;
    this.imageView47 = imageView47;
    this.imageView49 = imageView49;
    this.ivBack = ivBack;
    this.ivHint = ivHint;
    this.ivLogo = ivLogo;
    this.oneFadingScrollView = oneFadingScrollView;
    this.pbDown = pbDown;
    this.pbScoreRate = pbScoreRate;
    this.pbUp = pbUp;
    this.pbVocab = pbVocab;
    this.textView73 = textView73;
    this.textView75 = textView75;
    this.textView77 = textView77;
    this.textView78 = textView78;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.textView82 = textView82;
    this.tvArrow = tvArrow;
    this.tvExcellent = tvExcellent;
    this.tvExcellentScoreRate = tvExcellentScoreRate;
    this.tvGrasp = tvGrasp;
    this.tvLastWeek = tvLastWeek;
    this.tvLastWeekText = tvLastWeekText;
    this.tvName = tvName;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvNum4 = tvNum4;
    this.tvPercent = tvPercent;
    this.tvRank = tvRank;
    this.tvScoreRate = tvScoreRate;
    this.tvStudyPlan = tvStudyPlan;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvUnit = tvUnit;
    this.vExcellent = vExcellent;
    this.vTag = vTag;
    this.view15 = view15;
    this.view16 = view16;
    this.viewWhite = viewWhite;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use
   * ConstraintLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the layout's root layout parameters are not resolved against any
   * container and the view is not attached anywhere; the caller decides where it goes.
   */
  @NonNull
  public static ActivityVocabCognitiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVocabCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. With true, LayoutInflater
    // would return the parent instead of the new view, and bind needs the layout's own root. A
    // non-null parent still lets the root's XML layout parameters be built for that parent type.
    View root = inflater.inflate(R.layout.activity_vocab_cognitive, parent, false);
    // Attaching is done by hand once inflation has finished. A true flag with a null parent makes
    // addView throw a NullPointerException, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after attachment, so a missing view throws even though the root may already
    // be in the parent.
    return bind(root);
  }

  /**
   * rootView must be the top view of activity_vocab_cognitive, or of a layout with the same ids,
   * and must be a ConstraintLayout. Otherwise a lookup fails, or the cast before the constructor
   * throws a ClassCastException once every lookup has passed.
   */
  @NonNull
  public static ActivityVocabCognitiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw at the end. The success path leaves only by return.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id that failed. The
      // throw below relies on that to name the missing view.
      id = R.id.cl_top_bar;
      // ViewBindings.findChildViewById searches the views below rootView rather than rootView
      // itself, and its generic return type is inferred from the variable, so a view with the
      // right id but the wrong class shows up here as a ClassCastException, not as null.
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

      // A missing id stops the lookups here, and the ids after it are never checked. If group8 and
      // tv_rank were both absent, only group8 would be reported, and fixing it would then reveal
      // tv_rank on the next run.
      id = R.id.group8;
      Group group8 = ViewBindings.findChildViewById(rootView, id);
      if (group8 == null) {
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

      // The lookup order follows the constructor's parameter order, so the failure message always
      // names the first missing id in this sequence.
      id = R.id.oneFadingScrollView;
      OneFadingScrollView oneFadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (oneFadingScrollView == null) {
        break missingId;
      }

      id = R.id.pb_down;
      XxBubbleProgressView pbDown = ViewBindings.findChildViewById(rootView, id);
      if (pbDown == null) {
        break missingId;
      }

      id = R.id.pb_score_rate;
      ProgressBar pbScoreRate = ViewBindings.findChildViewById(rootView, id);
      if (pbScoreRate == null) {
        break missingId;
      }

      id = R.id.pb_up;
      BubbleProgressView pbUp = ViewBindings.findChildViewById(rootView, id);
      if (pbUp == null) {
        break missingId;
      }

      id = R.id.pb_vocab;
      ProgressBar pbVocab = ViewBindings.findChildViewById(rootView, id);
      if (pbVocab == null) {
        break missingId;
      }

      id = R.id.textView73;
      TextView textView73 = ViewBindings.findChildViewById(rootView, id);
      if (textView73 == null) {
        break missingId;
      }

      id = R.id.textView75;
      TextView textView75 = ViewBindings.findChildViewById(rootView, id);
      if (textView75 == null) {
        break missingId;
      }

      id = R.id.textView77;
      TextView textView77 = ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      id = R.id.textView78;
      TextView textView78 = ViewBindings.findChildViewById(rootView, id);
      if (textView78 == null) {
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

      id = R.id.tv_grasp;
      TextView tvGrasp = ViewBindings.findChildViewById(rootView, id);
      if (tvGrasp == null) {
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

      id = R.id.tv_num1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tv_num4;
      TextView tvNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum4 == null) {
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

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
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

      // This is the last check. Reaching the return means every field will be non-null, which
      // matches the @NonNull contract on the constructor.
      id = R.id.view_white;
      View viewWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewWhite == null) {
        break missingId;
      }

      // The cast happens only here, after all lookups, so a root of the wrong type with every id
      // present fails with a ClassCastException rather than the NullPointerException below.
      return new ActivityVocabCognitiveBinding((ConstraintLayout) rootView, clTopBar, cpbScoreRateA,
          cpbScoreRateB, cpbScoreRateC, group8, imageView46, imageView47, imageView49, ivBack,
          ivHint, ivLogo, oneFadingScrollView, pbDown, pbScoreRate, pbUp, pbVocab, textView73,
          textView75, textView77, textView78, textView80, textView81, textView82, tvArrow,
          tvExcellent, tvExcellentScoreRate, tvGrasp, tvLastWeek, tvLastWeekText, tvName, tvNum1,
          tvNum2, tvNum3, tvNum4, tvPercent, tvRank, tvScoreRate, tvStudyPlan, tvTitle, tvTotal,
          tvUnit, vExcellent, vTag, view15, view16, viewWhite);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, a
    // missing tv_rank gives a name ending in id/tv_rank, which points straight at the view to
    // restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch it see the same type as a null
    // dereference. The message, not the type, says which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
