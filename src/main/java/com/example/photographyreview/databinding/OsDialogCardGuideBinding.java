/*
 * Holds typed references to the views of the os_dialog_card_guide layout: a close image, a card
 * container, a row of three dot views, a title image and a ViewPager. The inflate methods inflate
 * that layout and pass its root to bind, and bind can also be given a root inflated elsewhere.
 * bind finds each child by ID and either builds the holder or throws, so a returned instance has
 * all eight child references set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.example.photographyreview.R;

public final class OsDialogCardGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView IvDialogClose;

  @NonNull
  public final RelativeLayout LayoutDialogCard;

  @NonNull
  public final LinearLayout LlDots;

  @NonNull
  public final AppCompatImageView TvDialogTitle;

  @NonNull
  public final ViewPager VpDialogGuide;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private OsDialogCardGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView IvDialogClose, @NonNull RelativeLayout LayoutDialogCard,
      @NonNull LinearLayout LlDots, @NonNull AppCompatImageView TvDialogTitle,
      @NonNull ViewPager VpDialogGuide, @NonNull View dot1, @NonNull View dot2,
      @NonNull View dot3) {
    this.rootView = rootView;
    this.IvDialogClose = IvDialogClose;
    this.LayoutDialogCard = LayoutDialogCard;
    this.LlDots = LlDots;
    this.TvDialogTitle = TvDialogTitle;
    this.VpDialogGuide = VpDialogGuide;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsDialogCardGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsDialogCardGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies the
    // root's layout params. The call then returns the layout root itself, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.os_dialog_card_guide, parent, false);
    // Attaching needs a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsDialogCardGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching. When a lookup returns null, the break leaves
    // id naming that view, and later views are not searched.
    missingId: {
      id = R.id.IvDialogClose;
      AppCompatImageView IvDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (IvDialogClose == null) {
        break missingId;
      }

      id = R.id.LayoutDialogCard;
      RelativeLayout LayoutDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (LayoutDialogCard == null) {
        break missingId;
      }

      id = R.id.LlDots;
      LinearLayout LlDots = ViewBindings.findChildViewById(rootView, id);
      if (LlDots == null) {
        break missingId;
      }

      id = R.id.TvDialogTitle;
      AppCompatImageView TvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvDialogTitle == null) {
        break missingId;
      }

      id = R.id.VpDialogGuide;
      ViewPager VpDialogGuide = ViewBindings.findChildViewById(rootView, id);
      if (VpDialogGuide == null) {
        break missingId;
      }

      id = R.id.dot_1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new OsDialogCardGuideBinding((RelativeLayout) rootView, IvDialogClose,
          LayoutDialogCard, LlDots, TvDialogTitle, VpDialogGuide, dot1, dot2, dot3);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
