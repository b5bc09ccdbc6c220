/*
 * Binds an adapter_item_paper_child row, whose root LinearLayout is also exposed as
 * itemPaperChild, together with the TextView tv_paper_info and the ImageView iv_arrow. inflate
 * builds the row and passes it to bind. bind takes the root by cast and then looks up the two
 * children, throwing if either is absent.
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
 * Holds the views of adapter_item_paper_child so callers look each one up only once.
 */
public final class AdapterItemPaperChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout itemPaperChild;

  @NonNull
  public final TextView tvPaperInfo;

  @NonNull
  public final ImageView ivArrow;

  private AdapterItemPaperChildBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemPaperChild, @NonNull TextView tvPaperInfo, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.itemPaperChild = itemPaperChild;
    this.tvPaperInfo = tvPaperInfo;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPaperChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPaperChildBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_paper_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPaperChildBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      // The root is taken by cast, not looked up, because findChildViewById searches only below
      // it; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout itemPaperChild = (LinearLayout) rootView;

      // id is first assigned here, since the root step cannot fail.
      id = R.id.tv_paper_info;
      TextView tvPaperInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperInfo == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      // If both children are missing, only tv_paper_info is named, because it is checked first.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      return new AdapterItemPaperChildBinding((LinearLayout) rootView, itemPaperChild, tvPaperInfo, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
