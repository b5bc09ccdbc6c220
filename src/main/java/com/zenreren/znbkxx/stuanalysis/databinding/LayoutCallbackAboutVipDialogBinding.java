/*
 * Binds the layout_callback_about_vip_dialog layout: a FrameLayout root with cancel and ensure
 * texts, a LinearLayout panel and a message text. bind requires all four, in the order btn_cancel,
 * btn_ensure, layout_dialog, tv_msg, and the inflate methods create the view and pass it to bind.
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
 * Binding for layout_callback_about_vip_dialog.
 */
public final class LayoutCallbackAboutVipDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnEnsure;

  @NonNull
  public final LinearLayout layoutDialog;

  @NonNull
  public final TextView tvMsg;

  private LayoutCallbackAboutVipDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnEnsure, @NonNull LinearLayout layoutDialog, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEnsure = btnEnsure;
    this.layoutDialog = layoutDialog;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallbackAboutVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallbackAboutVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view the layout's own root, which is the view bind
    // casts. The optional addView then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_callback_about_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallbackAboutVipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id on the first missing view. With
    // btn_ensure and tv_msg both absent, btn_ensure is the one named.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ensure;
      TextView btnEnsure = ViewBindings.findChildViewById(rootView, id);
      if (btnEnsure == null) {
        break missingId;
      }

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

      // This line is reached only when all four lookups succeeded, and the root must be a
      // FrameLayout for the cast to pass.
      return new LayoutCallbackAboutVipDialogBinding((FrameLayout) rootView, btnCancel, btnEnsure, layoutDialog, tvMsg);
    }
    // The message ends with the id's full resource name, such as package:id/btn_ensure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
