/*
 * Binds the TTS settings screen layout to typed fields for its animation view, top bar, two
 * containers, back image, role list and title. Callers either use an inflate overload or pass an
 * existing root to bind. bind checks the seven required children in a fixed order. It then returns
 * a holder with all of them, or throws with the resource name of the first one missing. The fields
 * are final, so a binding stays tied to the views it was built from.
 */
package com.example.speechsynthesis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.speechsynthesis.FrameAnimationView;
import com.example.speechsynthesis.R;

public final class ActivityTtsSeetingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameAnimationView animSzrView;

  public final ConstraintLayout clTopBar;

  public final ConstraintLayout crvBottom;

  public final ConstraintLayout crvTop;

  public final ImageView ivBack;

  public final RecyclerView rvRole;

  public final TextView tvTitle;

  private ActivityTtsSeetingBinding(ConstraintLayout rootView, FrameAnimationView animSzrView,
      ConstraintLayout clTopBar, ConstraintLayout crvBottom, ConstraintLayout crvTop,
      ImageView ivBack, RecyclerView rvRole, TextView tvTitle) {
    this.rootView = rootView;
    this.animSzrView = animSzrView;
    this.clTopBar = clTopBar;
    this.crvBottom = crvBottom;
    this.crvTop = crvTop;
    this.ivBack = ivBack;
    this.rvRole = rvRole;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTtsSeetingBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is returned detached, and no parent supplies its layout params.
    return inflate(inflater, null, false);
  }

  public static ActivityTtsSeetingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_tts_seeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTtsSeetingBinding bind(View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    // The order of the lookups decides which ID is reported. If both crv_top and rv_role are
    // missing, id still holds crv_top when the block exits, so only crv_top is named.
    missingId: {
      id = R.id.anim_szr_view;
      FrameAnimationView animSzrView = ViewBindings.findChildViewById(rootView, id);
      if (animSzrView == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.crv_bottom;
      ConstraintLayout crvBottom = ViewBindings.findChildViewById(rootView, id);
      if (crvBottom == null) {
        break missingId;
      }

      id = R.id.crv_top;
      ConstraintLayout crvTop = ViewBindings.findChildViewById(rootView, id);
      if (crvTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_role;
      RecyclerView rvRole = ViewBindings.findChildViewById(rootView, id);
      if (rvRole == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, so the layout must have a ConstraintLayout at its top.
      return new ActivityTtsSeetingBinding((ConstraintLayout) rootView, animSzrView, clTopBar,
          crvBottom, crvTop, ivBack, rvRole, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
