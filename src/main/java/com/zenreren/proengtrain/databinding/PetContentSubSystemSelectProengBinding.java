/*
 * Wraps the pet_content_sub_system_select_proeng layout, a CoordinatorLayout root with a header
 * include, an AppBarLayout and a RecyclerView. bind finds the header first and binds it through
 * PetHeaderSubSystemSelectProengBinding.bind, which needs four ImageViews. It then looks up the
 * app bar and the list, and any missing id ends the lookups and is reported by name.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.proengtrain.R;

/**
 * Binds the pet_content_sub_system_select_proeng layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class PetContentSubSystemSelectProengBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the header's own binding, not its view; its root is reached through header.getRoot().
   */
  @NonNull
  public final PetHeaderSubSystemSelectProengBinding header;

  @NonNull
  public final AppBarLayout mAppbarLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  private PetContentSubSystemSelectProengBinding(@NonNull CoordinatorLayout rootView, @NonNull PetHeaderSubSystemSelectProengBinding header, @NonNull AppBarLayout mAppbarLayout, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.mAppbarLayout = mAppbarLayout;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentSubSystemSelectProengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentSubSystemSelectProengBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value as the CoordinatorLayout root. attachToParent then
    // adds it through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pet_content_sub_system_select_proeng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentSubSystemSelectProengBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that the throw below can name it.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // If the header lacks one of its ImageViews, the nested bind throws with that id and
      // mAppbarLayout is never looked up.
      PetHeaderSubSystemSelectProengBinding binding_header = PetHeaderSubSystemSelectProengBinding.bind(header);

      id = R.id.mAppbarLayout;
      AppBarLayout mAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppbarLayout == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new PetContentSubSystemSelectProengBinding((CoordinatorLayout) rootView, binding_header, mAppbarLayout, mRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
