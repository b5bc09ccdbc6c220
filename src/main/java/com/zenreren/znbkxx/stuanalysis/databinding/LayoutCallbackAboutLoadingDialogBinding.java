/*
 * Binds the layout_callback_about_loading_dialog layout: a FrameLayout root that holds a
 * LinearLayout panel and a message text. bind requires both, and the inflate methods call bind
 * once the view exists, so a binding never holds a null view.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.znbkxx.stuanalysis.R;

/**
 * Binding for layout_callback_about_loading_dialog.
 */
public final class LayoutCallbackAboutLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutDialog;

  @NonNull
  public final TextView tvMsg;

  private LayoutCallbackAboutLoadingDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutDialog, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.layoutDialog = layoutDialog;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallbackAboutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallbackAboutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the FrameLayout root itself.
    // Attaching it afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_callback_about_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallbackAboutLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // layout_dialog is tried before tv_msg, and id keeps the id that failed, so when both are
    // absent the message names layout_dialog.
    missingId: {
      id = R.id.layout_dialog;
      LinearLayout layoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialog == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root must be one or this throws
      // ClassCastException.
      return new LayoutCallbackAboutLoadingDialogBinding((FrameLayout) rootView, layoutDialog, tvMsg);
    }
    // This line is reached only after a break. getResourceName gives the full name of the missing
    // id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
