/*
 * Binds an adapter_item_exam_type_name row: the LinearLayout root, a plain View v_line, the
 * TextView tv_name and the ImageView iv_check_mark. Callers get an instance from inflate, which
 * inflates and then calls bind, or from bind on a row they already hold. bind checks the three IDs
 * in that order and throws on the first one that is absent.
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
 * Holds the views of adapter_item_exam_type_name so callers look each one up only once.
 */
public final class AdapterItemExamTypeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vLine;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivCheckMark;

  private AdapterItemExamTypeNameBinding(@NonNull LinearLayout rootView, @NonNull View vLine, @NonNull TextView tvName, @NonNull ImageView ivCheckMark) {
    this.rootView = rootView;
    this.vLine = vLine;
    this.tvName = tvName;
    this.ivCheckMark = ivCheckMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemExamTypeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemExamTypeNameBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_exam_type_name, parent, false);
    // The inflater is told not to attach, so the root is added here only on request;
    // attachToParent true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemExamTypeNameBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.v_line;
      // v_line is typed as View, so any widget under that ID is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // The generic result is cast at this assignment, so a view of another type under the ID
      // throws ClassCastException instead of being reported as missing.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.iv_check_mark;
      ImageView ivCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckMark == null) {
        break missingId;
      }

      return new AdapterItemExamTypeNameBinding((LinearLayout) rootView, vLine, tvName, ivCheckMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
