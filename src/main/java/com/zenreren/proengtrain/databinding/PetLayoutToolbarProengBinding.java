/*
 * Wraps the pet_layout_toolbar_proeng layout, a FrameLayout root holding a Toolbar and a title
 * TextView. Both FragmentTrainRecordBinding and FragmentWordListBinding bind their includeToolbar
 * include through this bind. A toolbar missing either child therefore makes those outer bind calls
 * throw too.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.proengtrain.R;

/**
 * Binds the pet_layout_toolbar_proeng layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class PetLayoutToolbarProengBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the androidx.appcompat Toolbar, so the lookup's cast fails for a platform
   * android.widget.Toolbar under this id.
   */
  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final TextView mToolbarTitle;

  private PetLayoutToolbarProengBinding(@NonNull FrameLayout rootView, @NonNull Toolbar mToolbar, @NonNull TextView mToolbarTitle) {
    this.rootView = rootView;
    this.mToolbar = mToolbar;
    this.mToolbarTitle = mToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetLayoutToolbarProengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetLayoutToolbarProengBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind gets the FrameLayout root. addView does any attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pet_layout_toolbar_proeng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetLayoutToolbarProengBinding bind(@NonNull View rootView) {
    // id names the lookup in progress, first mToolbar and then mToolbarTitle, so the throw reports
    // whichever was absent first.
    int id;
    missingId: {
      id = R.id.mToolbar;
      Toolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.mToolbarTitle;
      TextView mToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (mToolbarTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root class.
      return new PetLayoutToolbarProengBinding((FrameLayout) rootView, mToolbar, mToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
