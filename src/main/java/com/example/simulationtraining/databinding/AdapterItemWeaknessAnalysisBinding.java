/*
 * Gives typed access to a list row: its LinearLayout root and two TextViews, a title and a content
 * view. inflate turns the row layout into views and hands the root to bind. bind finds the title
 * first and the content second, and it returns an instance only when both exist.
 */
package com.example.simulationtraining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.simulationtraining.R;

/**
 * Holds the views of adapter_item_weakness_analysis so callers look each one up only once.
 */
public final class AdapterItemWeaknessAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWeaknessTitle;

  @NonNull
  public final TextView tvWeaknessContent;

  private AdapterItemWeaknessAnalysisBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWeaknessTitle, @NonNull TextView tvWeaknessContent) {
    this.rootView = rootView;
    this.tvWeaknessTitle = tvWeaknessTitle;
    this.tvWeaknessContent = tvWeaknessContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemWeaknessAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemWeaknessAnalysisBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent here only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_weakness_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemWeaknessAnalysisBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_weakness_title;
      // Searches the root's descendants, not the root itself.
      TextView tvWeaknessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeaknessTitle == null) {
        break missingId;
      }

      id = R.id.tv_weakness_content;
      TextView tvWeaknessContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWeaknessContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a layout whose root is not a LinearLayout.
      return new AdapterItemWeaknessAnalysisBinding((LinearLayout) rootView, tvWeaknessTitle, tvWeaknessContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
