/*
 * Binds the aibk_dialog_diagnosis_hint layout: a LinearLayout root that holds a confirm text and a
 * message text. bind requires both, so binding fails with an exception that names the first one
 * absent.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.znbkxx.stuanalysis.R;

/**
 * Binding for aibk_dialog_diagnosis_hint.
 */
public final class AibkDialogDiagnosisHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvText;

  private AibkDialogDiagnosisHintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AibkDialogDiagnosisHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkDialogDiagnosisHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view the layout's own root. With true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.aibk_dialog_diagnosis_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkDialogDiagnosisHintBinding bind(@NonNull View rootView) {
    int id;
    // tv_confirm is looked up before tv_text, and id keeps the id that failed, so when both are
    // absent only tv_confirm is named.
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // This line is reached only when both views were found; every other path falls through to
      // the exception below.
      return new AibkDialogDiagnosisHintBinding((LinearLayout) rootView, tvConfirm, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
