/*
 * View binding for a dialog layout with a confirm view and a text view. inflate creates the views
 * and hands the root to bind. bind finds tv_confirm and tv_text under that root and wraps them,
 * with the root LinearLayout, in a new instance. Callers then reach the views as fields instead of
 * calling findViewById.
 */
package com.zenreren.znbkk.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.znbkk.base.R;

/**
 * Binds the aibk_dialog_studiagnosis_hint layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class AibkDialogStudiagnosisHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvText;

  private AibkDialogStudiagnosisHintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm, @NonNull TextView tvText) {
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
  public static AibkDialogStudiagnosisHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AibkDialogStudiagnosisHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach false and added to the parent afterwards. This way the
    // parent still supplies layout params, but bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.aibk_dialog_studiagnosis_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AibkDialogStudiagnosisHintBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id naming the first
    // view not found, which the code after the block turns into a resource name for the exception.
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new AibkDialogStudiagnosisHintBinding((LinearLayout) rootView, tvConfirm, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
