/*
 * Wraps one list-item layout with a FrameLayout root and typed references to layoutIndex and
 * tvIndex. Both inflate overloads end in bind. bind finds each view by id in turn and either
 * builds the binding or throws on the first one that is absent.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;

/**
 * Binds the adapter_item_as_child layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class AdapterItemAsChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutIndex;

  @NonNull
  public final TextView tvIndex;

  private AdapterItemAsChildBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutIndex, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.layoutIndex = layoutIndex;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemAsChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAsChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params even when not attaching; attaching is done by addView
    // afterwards, so the root is added once.
    View root = inflater.inflate(R.layout.adapter_item_as_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemAsChildBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view,
    // skipping the return below.
    missingId: {
      id = R.id.layout_index;
      LinearLayout layoutIndex = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndex == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new AdapterItemAsChildBinding((FrameLayout) rootView, layoutIndex, tvIndex);
    }
    // The message carries the missing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
