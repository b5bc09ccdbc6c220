/*
 * Binding for the fragment_fz_result layout that exposes only its root: inflate inflates the
 * layout, and bind wraps the root view with no child lookups.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenreren.answer.R;

public final class FragmentFzResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentFzResultBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFzResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFzResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself only when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_fz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFzResultBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because no child lookup would otherwise fail on a null
    // root; the cast below throws ClassCastException if the root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFzResultBinding((ConstraintLayout) rootView);
  }
}
