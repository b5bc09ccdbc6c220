/*
 * Wraps an activity_training_summary view tree: its LinearLayout root plus the FrameLayout
 * layout_summary found beneath it. inflate creates the tree from the layout resource, adds it to a
 * parent when asked, and passes it to bind. bind is also the entry point for a tree inflated
 * elsewhere, and it throws rather than return a binding with a missing view.
 */
package com.example.simulationtraining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.simulationtraining.R;

/**
 * Holds the views of activity_training_summary so callers look each one up only once.
 */
public final class ActivityTrainingSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutSummary;

  private ActivityTrainingSummaryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutSummary) {
    this.rootView = rootView;
    this.layoutSummary = layoutSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingSummaryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_training_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingSummaryBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.layout_summary;
      // findChildViewById searches only below the root, so a root that itself carries
      // layout_summary does not count.
      FrameLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummary == null) {
        break missingId;
      }

      return new ActivityTrainingSummaryBinding((LinearLayout) rootView, layoutSummary);
    }
    // getResourceName gives the package:type/entry form and throws Resources.NotFoundException if
    // the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
