/*
 * View binding for activity_pro_eng_main. inflate builds the layout and hands it to bind, which
 * looks up each child id in turn. bind then either builds the binding or throws, naming the first
 * missing id. The root is cast to FrameLayout, and toolbarLayout is an included layout bound as
 * its own PetLayoutToolbarProengBinding.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.proengtrain.R;

/**
 * Binds the activity_pro_eng_main layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class ActivityProEngMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgFlag;

  @NonNull
  public final ImageView imgListenScore;

  @NonNull
  public final ImageView imgReadScore;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final ImageView imgWriteScore;

  /**
   * An included layout, so this is a nested binding rather than a view.
   */
  @NonNull
  public final PetLayoutToolbarProengBinding toolbarLayout;

  /**
   * Private, so instances come only from inflate or bind, after every view has been found.
   */
  private ActivityProEngMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBackground, @NonNull ImageView imgFlag, @NonNull ImageView imgListenScore, @NonNull ImageView imgReadScore, @NonNull ImageView imgStar, @NonNull ImageView imgWriteScore, @NonNull PetLayoutToolbarProengBinding toolbarLayout) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.imgFlag = imgFlag;
    this.imgListenScore = imgListenScore;
    this.imgReadScore = imgReadScore;
    this.imgStar = imgStar;
    this.imgWriteScore = imgWriteScore;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProEngMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root have nothing to build params
    // from and are dropped. Adding the view later gives it the new parent's default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProEngMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with the parent, used only for layout params, and with attachToRoot false, then
    // adds the view itself, so the layout's root is returned rather than the parent.
    View root = inflater.inflate(R.layout.activity_pro_eng_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProEngMainBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the missing view.
    int id;
    // Each break missingId skips the return and lands on the throw below.
    missingId: {
      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.imgListenScore;
      ImageView imgListenScore = ViewBindings.findChildViewById(rootView, id);
      if (imgListenScore == null) {
        break missingId;
      }

      id = R.id.imgReadScore;
      ImageView imgReadScore = ViewBindings.findChildViewById(rootView, id);
      if (imgReadScore == null) {
        break missingId;
      }

      id = R.id.imgStar;
      ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.imgWriteScore;
      ImageView imgWriteScore = ViewBindings.findChildViewById(rootView, id);
      if (imgWriteScore == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Bound only after the include is found; a missing view inside it makes its own bind throw.
      PetLayoutToolbarProengBinding binding_toolbarLayout = PetLayoutToolbarProengBinding.bind(toolbarLayout);

      return new ActivityProEngMainBinding((FrameLayout) rootView, imgBackground, imgFlag, imgListenScore, imgReadScore, imgStar, imgWriteScore, binding_toolbarLayout);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
