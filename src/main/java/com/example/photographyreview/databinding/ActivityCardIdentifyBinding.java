/*
 * Binds the activity_card_identify layout. inflate inflates it and passes the root to bind, which
 * finds eight required child views by id and wraps them, with the root, in a new instance. The
 * views are public final fields set once in the private constructor, and getRoot returns the root
 * as a RelativeLayout. If any required view is absent, bind throws instead of returning a partly
 * filled binding.
 */
package com.example.photographyreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.photographyreview.R;

public final class ActivityCardIdentifyBinding implements ViewBinding {
  /**
   * Comes from the view given to bind, cast to RelativeLayout. The layout root must therefore be a
   * RelativeLayout, or bind fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView IvBack;

  @NonNull
  public final AppCompatImageView IvIdentify;

  @NonNull
  public final LinearLayout LlIdentifyView;

  @NonNull
  public final RelativeLayout RlTopBar;

  @NonNull
  public final AppCompatTextView TvAddTake;

  @NonNull
  public final AppCompatTextView TvDelete;

  @NonNull
  public final AppCompatTextView TvPageNumber;

  @NonNull
  public final ViewPager VpPreview;

  private ActivityCardIdentifyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView IvBack, @NonNull AppCompatImageView IvIdentify,
      @NonNull LinearLayout LlIdentifyView, @NonNull RelativeLayout RlTopBar,
      @NonNull AppCompatTextView TvAddTake, @NonNull AppCompatTextView TvDelete,
      @NonNull AppCompatTextView TvPageNumber, @NonNull ViewPager VpPreview) {
    this.rootView = rootView;
    this.IvBack = IvBack;
    this.IvIdentify = IvIdentify;
    this.LlIdentifyView = LlIdentifyView;
    this.RlTopBar = RlTopBar;
    this.TvAddTake = TvAddTake;
    this.TvDelete = TvDelete;
    this.TvPageNumber = TvPageNumber;
    this.VpPreview = VpPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached, and its layout_ attributes from XML are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself instead of the parent, so
    // bind receives the right view; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_card_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardIdentifyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each step sets id before the lookup, so after a break id names the first missing view. If
    // IvBack is found but IvIdentify is not, the error reports IvIdentify, and later views are not
    // checked.
    missingId: {
      id = R.id.IvBack;
      AppCompatImageView IvBack = ViewBindings.findChildViewById(rootView, id);
      if (IvBack == null) {
        break missingId;
      }

      id = R.id.IvIdentify;
      AppCompatImageView IvIdentify = ViewBindings.findChildViewById(rootView, id);
      if (IvIdentify == null) {
        break missingId;
      }

      id = R.id.LlIdentifyView;
      LinearLayout LlIdentifyView = ViewBindings.findChildViewById(rootView, id);
      if (LlIdentifyView == null) {
        break missingId;
      }

      id = R.id.RlTopBar;
      RelativeLayout RlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopBar == null) {
        break missingId;
      }

      id = R.id.TvAddTake;
      AppCompatTextView TvAddTake = ViewBindings.findChildViewById(rootView, id);
      if (TvAddTake == null) {
        break missingId;
      }

      id = R.id.TvDelete;
      AppCompatTextView TvDelete = ViewBindings.findChildViewById(rootView, id);
      if (TvDelete == null) {
        break missingId;
      }

      id = R.id.TvPageNumber;
      AppCompatTextView TvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (TvPageNumber == null) {
        break missingId;
      }

      id = R.id.VpPreview;
      ViewPager VpPreview = ViewBindings.findChildViewById(rootView, id);
      if (VpPreview == null) {
        break missingId;
      }

      return new ActivityCardIdentifyBinding((RelativeLayout) rootView, IvBack, IvIdentify,
          LlIdentifyView, RlTopBar, TvAddTake, TvDelete, TvPageNumber, VpPreview);
    }
    // getResourceName gives the full package:type/name form for the message, and the error is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
