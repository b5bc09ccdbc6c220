/*
 * Wraps the inflated activity_language_ability layout and holds a typed, non-null reference to
 * each of its id-bearing views, so callers read fields instead of calling findViewById. Both
 * inflate overloads funnel into bind. bind looks up every id in a fixed order and only then calls
 * the private constructor, so an instance exists only when all views were found. If a lookup
 * fails, bind throws a NullPointerException naming the first missing id. The layout's top element
 * must be a ConstraintLayout, since bind casts the root to one and getRoot returns that same
 * object.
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

import com.github.mikephil.charting.charts.BarChart;
import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.view.OneFadingScrollView;

/**
 * All fields are final and set once in the constructor, so an instance stays tied to the views of
 * one inflated tree; another tree needs a fresh inflate or bind.
 */
public final class ActivityLanguageAbilityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bar chart from the MPAndroidChart library; it is the only chart view in this layout.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final ConstraintLayout clTopBar;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility changes every view it
   * references in the layout at once.
   */
  @NonNull
  public final Group group9;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView31;

  @NonNull
  public final ImageView imageView39;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivListen;

  @NonNull
  public final ImageView ivRead;

  @NonNull
  public final ImageView ivSpoken;

  @NonNull
  public final ImageView ivWrite;

  @NonNull
  public final ImageView ivZh;

  @NonNull
  public final OneFadingScrollView oneFadingScrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView85;

  @NonNull
  public final TextView textView86;

  @NonNull
  public final TextView textView87;

  @NonNull
  public final TextView textView88;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final TextView textView91;

  @NonNull
  public final TextView textView92;

  @NonNull
  public final TextView textView93;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvListen;

  @NonNull
  public final TextView tvRankClass;

  @NonNull
  public final TextView tvRankGrade;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvSpoken;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWrite;

  @NonNull
  public final TextView tvZh;

  @NonNull
  public final View view;

  @NonNull
  public final View view21;

  @NonNull
  public final View view22;

  /**
   * Private so that only bind can create instances, after it has checked every argument for null;
   * the parameter order matches the order of the lookups in bind.
   */
  private ActivityLanguageAbilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart chart, @NonNull ConstraintLayout clTopBar, @NonNull Group group9,
      @NonNull ImageView imageView2, @NonNull ImageView imageView31, @NonNull ImageView imageView39,
      @NonNull ImageView ivBack, @NonNull ImageView ivListen, @NonNull ImageView ivRead,
      @NonNull ImageView ivSpoken, @NonNull ImageView ivWrite, @NonNull ImageView ivZh,
      @NonNull OneFadingScrollView oneFadingScrollView, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView85, @NonNull TextView textView86, @NonNull TextView textView87,
      @NonNull TextView textView88, @NonNull TextView textView90, @NonNull TextView textView91,
      @NonNull TextView textView92, @NonNull TextView textView93, @NonNull TextView tvClass,
      @NonNull TextView tvGrade, @NonNull TextView tvListen, @NonNull TextView tvRankClass,
      @NonNull TextView tvRankGrade, @NonNull TextView tvRead, @NonNull TextView tvSpoken,
      @NonNull TextView tvTitle, @NonNull TextView tvWrite, @NonNull TextView tvZh,
      @NonNull View view, @NonNull View view21, @NonNull View view22) {
    this.rootView = rootView;
    this.chart = chart;
    this.clTopBar = clTopBar;
    this.group9 = group9;
    this.imageView2 = imageView2;
    this.imageView31 = imageView31;
    this.imageView39 = imageView39;
    this.ivBack = ivBack;
    this.ivListen = ivListen;
    this.ivRead = ivRead;
    this.ivSpoken = ivSpoken;
    this.ivWrite = ivWrite;
    this.ivZh = ivZh;
    this.oneFadingScrollView = oneFadingScrollView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView85 = textView85;
    this.textView86 = textView86;
    this.textView87 = textView87;
    this.textView88 = textView88;
    this.textView90 = textView90;
    this.textView91 = textView91;
    this.textView92 = textView92;
    this.textView93 = textView93;
    this.tvClass = tvClass;
    this.tvGrade = tvGrade;
    this.tvListen = tvListen;
    this.tvRankClass = tvRankClass;
    this.tvRankGrade = tvRankGrade;
    this.tvRead = tvRead;
    this.tvSpoken = tvSpoken;
    this.tvTitle = tvTitle;
    this.tvWrite = tvWrite;
    this.tvZh = tvZh;
    this.view = view;
    this.view21 = view21;
    this.view22 = view22;
  }

  /**
   * Returns the top view of the inflated tree; this is the view to put on screen, and every public
   * field is one of its descendants.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve the root's layout_* attributes against a
   * container, so they are dropped.
   */
  @NonNull
  public static ActivityLanguageAbilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to build the root's layout params; attaching is done
   * separately, so the value handed to bind is the layout's own root, not the parent.
   */
  @NonNull
  public static ActivityLanguageAbilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language_ability, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; with false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already in the parent.
    return bind(root);
  }

  /**
   * Also usable on a root obtained some other way. Each lookup stores its id in the local id
   * before searching, so when a lookup returns null the break leaves id holding that view's id for
   * the error message.
   */
  @NonNull
  public static ActivityLanguageAbilityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a jump target: any break skips the constructor call and falls through
    // to the throw after the block. E.g. if chart and tv_zh were both absent, the first check
    // breaks at chart, tv_zh is never searched, and only chart is reported.
    missingId: {
      id = R.id.chart;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // its generic return type lets the result be assigned without a written cast; a view of the
      // wrong class with this id fails here with a ClassCastException.
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.group9;
      Group group9 = ViewBindings.findChildViewById(rootView, id);
      if (group9 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView31;
      ImageView imageView31 = ViewBindings.findChildViewById(rootView, id);
      if (imageView31 == null) {
        break missingId;
      }

      id = R.id.imageView39;
      ImageView imageView39 = ViewBindings.findChildViewById(rootView, id);
      if (imageView39 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_listen;
      ImageView ivListen = ViewBindings.findChildViewById(rootView, id);
      if (ivListen == null) {
        break missingId;
      }

      id = R.id.iv_read;
      ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
      if (ivRead == null) {
        break missingId;
      }

      id = R.id.iv_spoken;
      ImageView ivSpoken = ViewBindings.findChildViewById(rootView, id);
      if (ivSpoken == null) {
        break missingId;
      }

      id = R.id.iv_write;
      ImageView ivWrite = ViewBindings.findChildViewById(rootView, id);
      if (ivWrite == null) {
        break missingId;
      }

      id = R.id.iv_zh;
      ImageView ivZh = ViewBindings.findChildViewById(rootView, id);
      if (ivZh == null) {
        break missingId;
      }

      id = R.id.oneFadingScrollView;
      OneFadingScrollView oneFadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (oneFadingScrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView85;
      TextView textView85 = ViewBindings.findChildViewById(rootView, id);
      if (textView85 == null) {
        break missingId;
      }

      id = R.id.textView86;
      TextView textView86 = ViewBindings.findChildViewById(rootView, id);
      if (textView86 == null) {
        break missingId;
      }

      id = R.id.textView87;
      TextView textView87 = ViewBindings.findChildViewById(rootView, id);
      if (textView87 == null) {
        break missingId;
      }

      id = R.id.textView88;
      TextView textView88 = ViewBindings.findChildViewById(rootView, id);
      if (textView88 == null) {
        break missingId;
      }

      id = R.id.textView90;
      TextView textView90 = ViewBindings.findChildViewById(rootView, id);
      if (textView90 == null) {
        break missingId;
      }

      id = R.id.textView91;
      TextView textView91 = ViewBindings.findChildViewById(rootView, id);
      if (textView91 == null) {
        break missingId;
      }

      id = R.id.textView92;
      TextView textView92 = ViewBindings.findChildViewById(rootView, id);
      if (textView92 == null) {
        break missingId;
      }

      id = R.id.textView93;
      TextView textView93 = ViewBindings.findChildViewById(rootView, id);
      if (textView93 == null) {
        break missingId;
      }

      id = R.id.tv_class;
      TextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_listen;
      TextView tvListen = ViewBindings.findChildViewById(rootView, id);
      if (tvListen == null) {
        break missingId;
      }

      id = R.id.tv_rank_class;
      TextView tvRankClass = ViewBindings.findChildViewById(rootView, id);
      if (tvRankClass == null) {
        break missingId;
      }

      id = R.id.tv_rank_grade;
      TextView tvRankGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvRankGrade == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_spoken;
      TextView tvSpoken = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoken == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_write;
      TextView tvWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvWrite == null) {
        break missingId;
      }

      id = R.id.tv_zh;
      TextView tvZh = ViewBindings.findChildViewById(rootView, id);
      if (tvZh == null) {
        break missingId;
      }

      // Looked up as a plain View, so any widget class carrying this id satisfies the check; the
      // same holds for view21 and view22.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view21;
      View view21 = ViewBindings.findChildViewById(rootView, id);
      if (view21 == null) {
        break missingId;
      }

      id = R.id.view22;
      View view22 = ViewBindings.findChildViewById(rootView, id);
      if (view22 == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityLanguageAbilityBinding((ConstraintLayout) rootView, chart, clTopBar,
          group9, imageView2, imageView31, imageView39, ivBack, ivListen, ivRead, ivSpoken,
          ivWrite, ivZh, oneFadingScrollView, textView, textView2, textView3, textView4, textView85,
          textView86, textView87, textView88, textView90, textView91, textView92, textView93,
          tvClass, tvGrade, tvListen, tvRankClass, tvRankGrade, tvRead, tvSpoken, tvTitle, tvWrite,
          tvZh, view, view21, view22);
    }
    // Turns the numeric id into its full resource name, e.g.
    // com.zenreren.znbkxx.stuanalysis:id/chart, so the error says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A null from a lookup never reaches a field: the constructor is skipped and this exception
    // carries the resolved resource name instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
