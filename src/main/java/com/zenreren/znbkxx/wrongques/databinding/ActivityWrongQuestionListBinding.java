/*
 * Binds the activity_wrong_question_list layout to typed view references. inflate creates the
 * tree, optionally adds it to a parent, and then calls bind. bind resolves twenty required
 * children by ID in a fixed order and passes them, with the root cast to ConstraintLayout, to the
 * private constructor. All fields are final and set once, so holders of the binding share one
 * fixed set of views. A missing child ends bind with a NullPointerException carrying the first
 * missing view's resource name.
 */
package com.zenreren.znbkxx.wrongques.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.znbkxx.wrongques.R;

public final class ActivityWrongQuestionListBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final Group groupAbstract;

  @NonNull
  public final Group groupEmpty;

  /**
   * A Guideline is a ConstraintLayout positioning helper that is not drawn, but it is still a View
   * with an ID, so bind requires it like any other child.
   */
  @NonNull
  public final Guideline guidelineHorizontalCenter;

  /**
   * Typed as plain View, so only View methods are available through this field without a cast.
   */
  @NonNull
  public final View imageView3;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ConstraintLayout layoutNumLeft;

  @NonNull
  public final ConstraintLayout layoutNumRight;

  /**
   * Material TabLayout; like every other field, it is resolved from the inflated layout and never
   * created in code here.
   */
  @NonNull
  public final TabLayout tblWrong;

  @NonNull
  public final TextView tvDigit;

  @NonNull
  public final TextView tvDigitTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFinishNumAdd;

  @NonNull
  public final TextView tvNumAdd;

  @NonNull
  public final TextView tvNumFinish;

  @NonNull
  public final TextView tvNumTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vEmpty;

  @NonNull
  public final ViewPager2 vp;

  /**
   * Reachable only from bind, which guarantees every argument is non-null before construction.
   */
  private ActivityWrongQuestionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull Group groupAbstract, @NonNull Group groupEmpty,
      @NonNull Guideline guidelineHorizontalCenter, @NonNull View imageView3,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmpty,
      @NonNull ConstraintLayout layoutNumLeft, @NonNull ConstraintLayout layoutNumRight,
      @NonNull TabLayout tblWrong, @NonNull TextView tvDigit, @NonNull TextView tvDigitTitle,
      @NonNull TextView tvEmpty, @NonNull TextView tvFinishNumAdd, @NonNull TextView tvNumAdd,
      @NonNull TextView tvNumFinish, @NonNull TextView tvNumTitle, @NonNull TextView tvTitle,
      @NonNull View vEmpty, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.groupAbstract = groupAbstract;
    this.groupEmpty = groupEmpty;
    this.guidelineHorizontalCenter = guidelineHorizontalCenter;
    this.imageView3 = imageView3;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.layoutNumLeft = layoutNumLeft;
    this.layoutNumRight = layoutNumRight;
    this.tblWrong = tblWrong;
    this.tvDigit = tvDigit;
    this.tvDigitTitle = tvDigitTitle;
    this.tvEmpty = tvEmpty;
    this.tvFinishNumAdd = tvFinishNumAdd;
    this.tvNumAdd = tvNumAdd;
    this.tvNumFinish = tvNumFinish;
    this.tvNumTitle = tvNumTitle;
    this.tvTitle = tvTitle;
    this.vEmpty = vEmpty;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent to build LayoutParams. Attaching
    // happens through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wrong_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWrongQuestionListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    // Each lookup first stores its ID in id, so after a break id holds the failing lookup. Since
    // the checks go in field order, if both tbl_wrong and vp are absent, only tbl_wrong is
    // reported.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.group_abstract;
      Group groupAbstract = ViewBindings.findChildViewById(rootView, id);
      if (groupAbstract == null) {
        break missingId;
      }

      id = R.id.groupEmpty;
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal_center;
      Guideline guidelineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontalCenter == null) {
        break missingId;
      }

      id = R.id.imageView3;
      View imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layout_num_left;
      ConstraintLayout layoutNumLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumLeft == null) {
        break missingId;
      }

      id = R.id.layout_num_right;
      ConstraintLayout layoutNumRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumRight == null) {
        break missingId;
      }

      id = R.id.tbl_wrong;
      // The generic lookup casts the found view to TabLayout at this assignment, so a different
      // view class under tbl_wrong raises ClassCastException instead of the missing-view error.
      TabLayout tblWrong = ViewBindings.findChildViewById(rootView, id);
      if (tblWrong == null) {
        break missingId;
      }

      id = R.id.tv_digit;
      TextView tvDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvDigit == null) {
        break missingId;
      }

      id = R.id.tv_digit_title;
      TextView tvDigitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_finish_num_add;
      TextView tvFinishNumAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishNumAdd == null) {
        break missingId;
      }

      id = R.id.tv_num_add;
      TextView tvNumAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvNumAdd == null) {
        break missingId;
      }

      id = R.id.tv_num_finish;
      TextView tvNumFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvNumFinish == null) {
        break missingId;
      }

      id = R.id.tv_num_title;
      TextView tvNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_empty;
      View vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.vp;
      // vp is the last check, so reaching the constructor means all twenty lookups returned a
      // view.
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Casting the root needs the layout's top element to be a ConstraintLayout, otherwise this
      // line throws ClassCastException.
      return new ActivityWrongQuestionListBinding((ConstraintLayout) rootView, clTopBar,
          groupAbstract, groupEmpty, guidelineHorizontalCenter, imageView3, ivBack, ivEmpty,
          layoutNumLeft, layoutNumRight, tblWrong, tvDigit, tvDigitTitle, tvEmpty, tvFinishNumAdd,
          tvNumAdd, tvNumFinish, tvNumTitle, tvTitle, vEmpty, vp);
    }
    // getResourceName yields the package:type/entry form, e.g. ending in :id/v_empty, and throws
    // Resources.NotFoundException for an ID with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
