/*
 * Binds the ev_fragment_single layout: a FrameLayout root holding one OptionComponent, exposed as
 * optionComponent. The inflate overloads create the layout and call bind. bind returns the
 * binding, or throws with the resource name of option_component when that view is absent.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;
import com.zenreren.answer.component.OptionComponent;

/**
 * Binds the ev_fragment_single layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class EvFragmentSingleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OptionComponent optionComponent;

  private EvFragmentSingleBinding(@NonNull FrameLayout rootView, @NonNull OptionComponent optionComponent) {
    this.rootView = rootView;
    this.optionComponent = optionComponent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvFragmentSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvFragmentSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind expects;
    // the optional attach follows.
    View root = inflater.inflate(R.layout.ev_fragment_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvFragmentSingleBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labelled block's only break means option_component was missing.
    missingId: {
      id = R.id.option_component;
      OptionComponent optionComponent = ViewBindings.findChildViewById(rootView, id);
      if (optionComponent == null) {
        break missingId;
      }

      // Needs the layout root to be a FrameLayout; any other root fails this cast.
      return new EvFragmentSingleBinding((FrameLayout) rootView, optionComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
