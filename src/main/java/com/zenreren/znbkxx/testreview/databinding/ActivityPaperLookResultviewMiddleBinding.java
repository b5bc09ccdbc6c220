/*
 * Gives typed access to activity_paper_look_resultview_middle, whose root and only looked-up child
 * are both FrameLayouts. Both inflate overloads end in bind, which either returns a binding
 * holding both references or throws naming layout_result_view.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreren.znbkxx.testreview.R;

/**
 * View binding for activity_paper_look_resultview_middle: the container of the result fragment.
 */
public final class ActivityPaperLookResultviewMiddleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutResultView;

  private ActivityPaperLookResultviewMiddleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutResultView) {
    this.rootView = rootView;
    this.layoutResultView = layoutResultView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaperLookResultviewMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ size attributes on the XML root are dropped until the root is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperLookResultviewMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params, and attach is
    // false. The add happens below, so attachToParent true needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_paper_look_resultview_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaperLookResultviewMiddleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the constructor. It jumps straight to the error
    // code with id still holding the id that was not found.
    missingId: {
      id = R.id.layout_result_view;
      FrameLayout layoutResultView = ViewBindings.findChildViewById(rootView, id);
      if (layoutResultView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityPaperLookResultviewMiddleBinding((FrameLayout) rootView, layoutResultView);
    }
    // getResourceName turns the int id into its package:id/name form, so the message names the
    // view in readable terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
