/*
 * Gives a list row built from adapter_item_cognitive_info typed access to its LinearLayout root
 * and five child views: an inner LinearLayout, two TextViews and two ImageViews. inflate builds
 * the row unattached, adds it to parent when asked, and hands it to bind. bind finds each child in
 * a fixed order and builds the instance only when all five exist.
 */
package com.example.simulationtraining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.simulationtraining.R;

/**
 * Holds the views of adapter_item_cognitive_info so callers look each one up only once.
 */
public final class AdapterItemCognitiveInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItemCognitiveInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivMaster;

  @NonNull
  public final TextView tvMaster;

  @NonNull
  public final ImageView ivArrow;

  private AdapterItemCognitiveInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutItemCognitiveInfo, @NonNull TextView tvTitle, @NonNull ImageView ivMaster, @NonNull TextView tvMaster, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.layoutItemCognitiveInfo = layoutItemCognitiveInfo;
    this.tvTitle = tvTitle;
    this.ivMaster = ivMaster;
    this.tvMaster = tvMaster;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemCognitiveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to make layout params from, so layout_*
    // attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemCognitiveInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_cognitive_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemCognitiveInfoBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      // The order of lookups decides the report: with both tv_title and iv_arrow absent, the
      // message names tv_title, because the block leaves at the first null.
      id = R.id.layout_item_cognitive_info;
      // layout_item_cognitive_info must sit below the root, since findChildViewById does not test
      // the root itself.
      LinearLayout layoutItemCognitiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemCognitiveInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_master;
      ImageView ivMaster = ViewBindings.findChildViewById(rootView, id);
      if (ivMaster == null) {
        break missingId;
      }

      id = R.id.tv_master;
      TextView tvMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new AdapterItemCognitiveInfoBinding((LinearLayout) rootView, layoutItemCognitiveInfo, tvTitle, ivMaster, tvMaster, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
