/*
 * Inflates or accepts an activity_simulation_training tree and pulls out its LinearLayout root and
 * the FrameLayout layout_training. Both inflate overloads end in bind, which searches for the one
 * required child and then either returns a new instance or throws, so a binding never holds a null
 * view.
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
 * Holds the views of activity_simulation_training so callers look each one up only once.
 */
public final class ActivitySimulationTrainingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutTraining;

  private ActivitySimulationTrainingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutTraining) {
    this.rootView = rootView;
    this.layoutTraining = layoutTraining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimulationTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimulationTrainingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added here, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_simulation_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimulationTrainingBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.layout_training;
      FrameLayout layoutTraining = ViewBindings.findChildViewById(rootView, id);
      if (layoutTraining == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails with ClassCastException at this cast.
      return new ActivitySimulationTrainingBinding((LinearLayout) rootView, layoutTraining);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
