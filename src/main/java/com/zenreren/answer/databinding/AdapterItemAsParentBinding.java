/*
 * Holds typed references to the LinearLayout root of the adapter_item_as_parent layout, its nested
 * RecyclerView and its text view. inflate builds the layout and passes it to bind. bind checks
 * rvQuesChild, then tvQuesParent, and throws naming the first one that is absent. bind sets no
 * adapter or layout manager on the RecyclerView.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;

/**
 * Binds the adapter_item_as_parent layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class AdapterItemAsParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvQuesChild;

  @NonNull
  public final TextView tvQuesParent;

  private AdapterItemAsParentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvQuesChild, @NonNull TextView tvQuesParent) {
    this.rootView = rootView;
    this.rvQuesChild = rvQuesChild;
    this.tvQuesParent = tvQuesParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemAsParentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAsParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_as_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemAsParentBinding bind(@NonNull View rootView) {
    // Declared before the block so the id of the failed lookup can still be read after the break.
    int id;
    missingId: {
      id = R.id.rv_ques_child;
      RecyclerView rvQuesChild = ViewBindings.findChildViewById(rootView, id);
      if (rvQuesChild == null) {
        break missingId;
      }

      id = R.id.tv_ques_parent;
      TextView tvQuesParent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuesParent == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the root must be a LinearLayout or the cast
      // throws.
      return new AdapterItemAsParentBinding((LinearLayout) rootView, rvQuesChild, tvQuesParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns a layout mismatch into an exception at bind time, rather than a null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
