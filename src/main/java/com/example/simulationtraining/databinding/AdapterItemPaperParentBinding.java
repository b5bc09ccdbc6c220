/*
 * Binds an adapter_item_paper_parent row: a LinearLayout root holding two TextViews, a nested
 * RecyclerView rv_child, and a round-report group made of a LinearLayout with its own TextView and
 * ImageView. inflate creates the row unattached, adds it to a parent when asked, and calls bind.
 * bind looks the six children up one by one and returns an instance only when every one is found.
 */
package com.example.simulationtraining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.simulationtraining.R;

/**
 * Holds the views of adapter_item_paper_parent so callers look each one up only once.
 */
public final class AdapterItemPaperParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRoundSubmitRecord;

  @NonNull
  public final TextView tvSubmitCount;

  /**
   * Only the reference is held; setting its adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView rvChild;

  @NonNull
  public final LinearLayout layoutRoundReport;

  @NonNull
  public final TextView tvRoundReport;

  @NonNull
  public final ImageView ivRoundReport;

  private AdapterItemPaperParentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRoundSubmitRecord, @NonNull TextView tvSubmitCount, @NonNull RecyclerView rvChild, @NonNull LinearLayout layoutRoundReport, @NonNull TextView tvRoundReport, @NonNull ImageView ivRoundReport) {
    this.rootView = rootView;
    this.tvRoundSubmitRecord = tvRoundSubmitRecord;
    this.tvSubmitCount = tvSubmitCount;
    this.rvChild = rvChild;
    this.layoutRoundReport = layoutRoundReport;
    this.tvRoundReport = tvRoundReport;
    this.ivRoundReport = ivRoundReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPaperParentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPaperParentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The row is always inflated with attach set to false; it is added to parent below only if
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.adapter_item_paper_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPaperParentBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      // The lookup order is fixed: if layout_round_report is the first absent ID, the three
      // earlier views are found and discarded, and the message names layout_round_report.
      id = R.id.tv_round_submit_record;
      TextView tvRoundSubmitRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundSubmitRecord == null) {
        break missingId;
      }

      id = R.id.tv_submit_count;
      TextView tvSubmitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitCount == null) {
        break missingId;
      }

      id = R.id.rv_child;
      // The generic return is cast here, so a view that is not a RecyclerView under rv_child
      // throws ClassCastException rather than being reported as missing.
      RecyclerView rvChild = ViewBindings.findChildViewById(rootView, id);
      if (rvChild == null) {
        break missingId;
      }

      id = R.id.layout_round_report;
      LinearLayout layoutRoundReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoundReport == null) {
        break missingId;
      }

      id = R.id.tv_round_report;
      TextView tvRoundReport = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundReport == null) {
        break missingId;
      }

      id = R.id.iv_round_report;
      ImageView ivRoundReport = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundReport == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row's root is not a LinearLayout.
      return new AdapterItemPaperParentBinding((LinearLayout) rootView, tvRoundSubmitRecord, tvSubmitCount, rvChild, layoutRoundReport, tvRoundReport, ivRoundReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
