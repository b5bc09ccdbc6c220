/*
 * Wraps an inflated ev_xg_pa_layout_result_answer_sheet view tree, exposing its FrameLayout root,
 * a LinearLayout and a RecyclerView. inflate builds the tree and passes it to bind. bind can also
 * be called on a view inflated elsewhere, such as an included layout, which is how
 * EvXgSaFragmentResultBinding uses it for IncludeB.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;

/**
 * Binds the ev_xg_pa_layout_result_answer_sheet layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class EvXgPaLayoutResultAnswerSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout LlResultParentView;

  @NonNull
  public final RecyclerView RvResultParent;

  private EvXgPaLayoutResultAnswerSheetBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout LlResultParentView, @NonNull RecyclerView RvResultParent) {
    this.rootView = rootView;
    this.LlResultParentView = LlResultParentView;
    this.RvResultParent = RvResultParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgPaLayoutResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgPaLayoutResultAnswerSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params. The explicit
    // addView below then attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.ev_xg_pa_layout_result_answer_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgPaLayoutResultAnswerSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a lookup returns null and breaks out, id names that
    // view; LlResultParentView is checked before RvResultParent.
    missingId: {
      id = R.id.LlResultParentView;
      LinearLayout LlResultParentView = ViewBindings.findChildViewById(rootView, id);
      if (LlResultParentView == null) {
        break missingId;
      }

      id = R.id.RvResultParent;
      RecyclerView RvResultParent = ViewBindings.findChildViewById(rootView, id);
      if (RvResultParent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new EvXgPaLayoutResultAnswerSheetBinding((FrameLayout) rootView, LlResultParentView, RvResultParent);
    }
    // Reached only through a break; getResourceName turns the id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
