/*
 * Binds one role-list item layout, which holds a selection image and a name text, to typed fields.
 * inflate loads the item layout and hands its root to bind. bind resolves both children by ID, in
 * that order, and throws a NullPointerException naming the first one absent.
 */
package com.example.speechsynthesis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.speechsynthesis.R;

public final class ItemTtsSettingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivRoleSelected;

  public final TextView tvTtsName;

  private ItemTtsSettingBinding(ConstraintLayout rootView, ImageView ivRoleSelected,
      TextView tvTtsName) {
    this.rootView = rootView;
    this.ivRoleSelected = ivRoleSelected;
    this.tvTtsName = tvTtsName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTtsSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, since parent.addView is called on
   * it.
   */
  public static ItemTtsSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tts_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTtsSettingBinding bind(View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_role_selected;
      ImageView ivRoleSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivRoleSelected == null) {
        break missingId;
      }

      id = R.id.tv_tts_name;
      TextView tvTtsName = ViewBindings.findChildViewById(rootView, id);
      if (tvTtsName == null) {
        break missingId;
      }

      // A root view that is not a ConstraintLayout makes this cast throw ClassCastException rather
      // than the missing-view error.
      return new ItemTtsSettingBinding((ConstraintLayout) rootView, ivRoleSelected, tvTtsName);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
