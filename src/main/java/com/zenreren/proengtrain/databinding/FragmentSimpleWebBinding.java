/*
 * View binding for fragment_simple_web. bind finds the included toolbar, mViewPadding and
 * mWebLayout, in that order. It then either builds the binding or throws, naming the first missing
 * id. The root is cast to LinearLayout.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.proengtrain.R;

/**
 * Binds the fragment_simple_web layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class FragmentSimpleWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An included layout, held as its own binding.
   */
  @NonNull
  public final PetLayoutToolbarProengBinding includeToolbar;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View mViewPadding;

  /**
   * Typed as FrameLayout, a ViewGroup, so child views can be added to it.
   */
  @NonNull
  public final FrameLayout mWebLayout;

  private FragmentSimpleWebBinding(@NonNull LinearLayout rootView, @NonNull PetLayoutToolbarProengBinding includeToolbar, @NonNull View mViewPadding, @NonNull FrameLayout mWebLayout) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.mViewPadding = mViewPadding;
    this.mWebLayout = mWebLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; the view is added below with addView, and the
    // layout's root is returned either way.
    View root = inflater.inflate(R.layout.fragment_simple_web, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar's own bind runs before mViewPadding is looked up, so a view missing inside the
      // toolbar throws from there first.
      PetLayoutToolbarProengBinding binding_includeToolbar = PetLayoutToolbarProengBinding.bind(includeToolbar);

      id = R.id.mViewPadding;
      View mViewPadding = ViewBindings.findChildViewById(rootView, id);
      if (mViewPadding == null) {
        break missingId;
      }

      id = R.id.mWebLayout;
      FrameLayout mWebLayout = ViewBindings.findChildViewById(rootView, id);
      if (mWebLayout == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentSimpleWebBinding((LinearLayout) rootView, binding_includeToolbar, mViewPadding, mWebLayout);
    }
    // getResourceName gives the missing id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
