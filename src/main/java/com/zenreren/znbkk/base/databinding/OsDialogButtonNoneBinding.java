/*
 * View binding for the os_dialog_button_none layout, which has a logo image, a message and a title
 * but no buttons. inflate builds the view tree and delegates to bind. bind resolves IvDialogLogo,
 * TvMessage and TvTitle in that order and returns an instance holding them with the root.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.znbkk.base.R;

/**
 * Binds the os_dialog_button_none layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class OsDialogButtonNoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IvDialogLogo;

  @NonNull
  public final TextView TvMessage;

  @NonNull
  public final TextView TvTitle;

  private OsDialogButtonNoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView IvDialogLogo, @NonNull TextView TvMessage, @NonNull TextView TvTitle) {
    this.rootView = rootView;
    this.IvDialogLogo = IvDialogLogo;
    this.TvMessage = TvMessage;
    this.TvTitle = TvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsDialogButtonNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsDialogButtonNoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's own root. If the view were
    // attached here, inflate would return the parent, and bind would search and cast the parent
    // instead.
    View root = inflater.inflate(R.layout.os_dialog_button_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsDialogButtonNoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run logo, message, then title. If several views are missing, the exception names the
    // first one in that order, because id holds the id of the lookup that broke out.
    missingId: {
      id = R.id.IvDialogLogo;
      ImageView IvDialogLogo = ViewBindings.findChildViewById(rootView, id);
      if (IvDialogLogo == null) {
        break missingId;
      }

      id = R.id.TvMessage;
      TextView TvMessage = ViewBindings.findChildViewById(rootView, id);
      if (TvMessage == null) {
        break missingId;
      }

      id = R.id.TvTitle;
      TextView TvTitle = ViewBindings.findChildViewById(rootView, id);
      if (TvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new OsDialogButtonNoneBinding((LinearLayout) rootView, IvDialogLogo, TvMessage, TvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // as an id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
