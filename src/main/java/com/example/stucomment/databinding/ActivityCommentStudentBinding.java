/*
 * Binds the activity_comment_student layout. inflate inflates it and hands the root to bind, which
 * finds the iv_switch_teacher ImageView and the layout_comment FrameLayout by ID and wraps them
 * with the root LinearLayout. If either view is missing, binding ends with a NullPointerException
 * naming its resource ID.
 */
package com.example.stucomment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.stucomment.R;

/**
 * Holds the views of activity_comment_student so callers look each one up only once.
 */
public final class ActivityCommentStudentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSwitchTeacher;

  @NonNull
  public final FrameLayout layoutComment;

  private ActivityCommentStudentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSwitchTeacher, @NonNull FrameLayout layoutComment) {
    this.rootView = rootView;
    this.ivSwitchTeacher = ivSwitchTeacher;
    this.layoutComment = layoutComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentStudentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, so bind receives and casts the right view; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_comment_student, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentStudentBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_switch_teacher;
      ImageView ivSwitchTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchTeacher == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      FrameLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root view makes bind
      // throw ClassCastException.
      return new ActivityCommentStudentBinding((LinearLayout) rootView, ivSwitchTeacher, layoutComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
