/*
 * Binds the views of the ev_xg_pa_fragment_result layout to typed final fields, so callers can
 * reach them without lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up every required child by ID and builds the two nested bindings for the included
 * layouts. It throws, naming the first missing ID, as soon as any lookup fails.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.answer.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class EvXgPaFragmentResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvXgPaLayoutResultBinding IncludeA;

  @NonNull
  public final EvXgPaLayoutResultAnswerSheetBinding IncludeB;

  @NonNull
  public final ImageView IvBack;

  @NonNull
  public final SVGAImageView SvgaLoading;

  @NonNull
  public final TextView TvTitle;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final LinearLayout layoutBgBottom;

  @NonNull
  public final LinearLayout layoutRoundFinish;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRoundFinish;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private EvXgPaFragmentResultBinding(@NonNull RelativeLayout rootView,
      @NonNull EvXgPaLayoutResultBinding IncludeA,
      @NonNull EvXgPaLayoutResultAnswerSheetBinding IncludeB, @NonNull ImageView IvBack,
      @NonNull SVGAImageView SvgaLoading, @NonNull TextView TvTitle,
      @NonNull ConstraintLayout clTopBar, @NonNull LinearLayout layoutBgBottom,
      @NonNull LinearLayout layoutRoundFinish, @NonNull NestedScrollView nsv,
      @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull TextView tvRoundFinish) {
    this.rootView = rootView;
    this.IncludeA = IncludeA;
    this.IncludeB = IncludeB;
    this.IvBack = IvBack;
    this.SvgaLoading = SvgaLoading;
    this.TvTitle = TvTitle;
    this.clTopBar = clTopBar;
    this.layoutBgBottom = layoutBgBottom;
    this.layoutRoundFinish = layoutRoundFinish;
    this.nsv = nsv;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvRoundFinish = tvRoundFinish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgPaFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgPaFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand afterwards; parent must be non-null
    // when attachToParent is true, because addView is called on it directly.
    View root = inflater.inflate(R.layout.ev_xg_pa_fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgPaFragmentResultBinding bind(@NonNull View rootView) {
    // Keeps the ID under check, so that after a break it still names the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block; the constructor call at its end runs only
    // when all twelve lookups succeed, and the checks run in the listed order, so only the first
    // missing ID is reported.
    missingId: {
      id = R.id.IncludeA;
      View IncludeA = ViewBindings.findChildViewById(rootView, id);
      if (IncludeA == null) {
        break missingId;
      }
      // The nested binding's bind runs immediately and may itself throw for a view missing inside
      // the included layout.
      EvXgPaLayoutResultBinding binding_IncludeA = EvXgPaLayoutResultBinding.bind(IncludeA);

      id = R.id.IncludeB;
      View IncludeB = ViewBindings.findChildViewById(rootView, id);
      if (IncludeB == null) {
        break missingId;
      }
      EvXgPaLayoutResultAnswerSheetBinding binding_IncludeB = EvXgPaLayoutResultAnswerSheetBinding.bind(IncludeB);

      id = R.id.IvBack;
      ImageView IvBack = ViewBindings.findChildViewById(rootView, id);
      if (IvBack == null) {
        break missingId;
      }

      id = R.id.SvgaLoading;
      SVGAImageView SvgaLoading = ViewBindings.findChildViewById(rootView, id);
      if (SvgaLoading == null) {
        break missingId;
      }

      id = R.id.TvTitle;
      TextView TvTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvTitle == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.layout_bg_bottom;
      LinearLayout layoutBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgBottom == null) {
        break missingId;
      }

      id = R.id.layout_round_finish;
      LinearLayout layoutRoundFinish = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoundFinish == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_round_finish;
      TextView tvRoundFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundFinish == null) {
        break missingId;
      }

      return new EvXgPaFragmentResultBinding((RelativeLayout) rootView, binding_IncludeA,
          binding_IncludeB, IvBack, SvgaLoading, TvTitle, clTopBar, layoutBgBottom,
          layoutRoundFinish, nsv, tvLeft, tvRight, tvRoundFinish);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
