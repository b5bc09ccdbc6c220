/*
 * Binds the exam-type popup layout, whose root is a ConstraintLayout, to typed references for its
 * RecyclerView and top line view. Either inflate overload loads the layout and passes the root to
 * bind. bind looks up each required child by ID and builds the immutable holder, or throws naming
 * the first ID it could not find.
 */
package com.example.simulationtraining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.simulationtraining.R;

public final class PopupLayoutExamTypeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvExamType;

  public final View vLineTop;

  private PopupLayoutExamTypeBinding(ConstraintLayout rootView, RecyclerView rvExamType,
      View vLineTop) {
    this.rootView = rootView;
    this.rvExamType = rvExamType;
    this.vLineTop = vLineTop;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PopupLayoutExamTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopupLayoutExamTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching is left to the
    // next step, so the root is added at most once.
    View root = inflater.inflate(R.layout.popup_layout_exam_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupLayoutExamTypeBinding bind(View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.rv_examType;
      RecyclerView rvExamType = ViewBindings.findChildViewById(rootView, id);
      if (rvExamType == null) {
        break missingId;
      }

      id = R.id.v_line_top;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PopupLayoutExamTypeBinding((ConstraintLayout) rootView, rvExamType, vLineTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if v_line_top is absent, id still holds that ID when the block exits, so its
    // resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
