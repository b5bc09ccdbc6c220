/*
 * View binding for fragment_sub_system_select. bind finds the included contentView and binds it as
 * PetContentSubSystemSelectProengBinding, then finds mSmartRefreshLayout. It either builds the
 * binding or throws, naming the first missing id. The root is cast to FrameLayout.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenreren.proengtrain.R;

/**
 * Binds the fragment_sub_system_select layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class FragmentSubSystemSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a nested binding, so the views inside the included layout are reached through it.
   */
  @NonNull
  public final PetContentSubSystemSelectProengBinding contentView;

  /**
   * Typed as the library's SmartRefreshLayout, so its refresh methods are available without a
   * cast.
   */
  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  private FragmentSubSystemSelectBinding(@NonNull FrameLayout rootView, @NonNull PetContentSubSystemSelectProengBinding contentView, @NonNull SmartRefreshLayout mSmartRefreshLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubSystemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubSystemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; the view is added below with addView, and the
    // layout's root is returned either way.
    View root = inflater.inflate(R.layout.fragment_sub_system_select, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubSystemSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentView;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // Bound before the refresh layout is checked, so a view missing inside the content layout is
      // reported first.
      PetContentSubSystemSelectProengBinding binding_contentView = PetContentSubSystemSelectProengBinding.bind(contentView);

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentSubSystemSelectBinding((FrameLayout) rootView, binding_contentView, mSmartRefreshLayout);
    }
    // getResourceName gives the missing id in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
