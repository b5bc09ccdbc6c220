/*
 * Wraps the ev_xg_sa_fragment_result tree: a NestedScrollView root holding two included layouts,
 * each exposed as its own binding rather than as a view. bind finds each include's root view by id
 * and passes it to that layout's bind, so one call binds the whole tree.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;

/**
 * Binds the ev_xg_sa_fragment_result layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class EvXgSaFragmentResultBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EvXgSaLayoutResultBinding IncludeA;

  @NonNull
  public final EvXgPaLayoutResultAnswerSheetBinding IncludeB;

  private EvXgSaFragmentResultBinding(@NonNull NestedScrollView rootView, @NonNull EvXgSaLayoutResultBinding IncludeA, @NonNull EvXgPaLayoutResultAnswerSheetBinding IncludeB) {
    this.rootView = rootView;
    this.IncludeA = IncludeA;
    this.IncludeB = IncludeB;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgSaFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgSaFragmentResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ev_xg_sa_fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgSaFragmentResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.IncludeA;
      // Only the include's root id is searched here, typed as a plain View.
      View IncludeA = ViewBindings.findChildViewById(rootView, id);
      if (IncludeA == null) {
        break missingId;
      }
      // This nested bind runs before IncludeB is looked up. If a view inside IncludeA is missing,
      // the nested NullPointerException propagates and names that inner id.
      EvXgSaLayoutResultBinding binding_IncludeA = EvXgSaLayoutResultBinding.bind(IncludeA);

      id = R.id.IncludeB;
      View IncludeB = ViewBindings.findChildViewById(rootView, id);
      if (IncludeB == null) {
        break missingId;
      }
      // IncludeB's root must be a FrameLayout, because EvXgPaLayoutResultAnswerSheetBinding.bind
      // casts it to one.
      EvXgPaLayoutResultAnswerSheetBinding binding_IncludeB = EvXgPaLayoutResultAnswerSheetBinding.bind(IncludeB);

      // Throws ClassCastException unless the root is a NestedScrollView. The two include bindings
      // are stored, and each included root is reachable through its getRoot.
      return new EvXgSaFragmentResultBinding((NestedScrollView) rootView, binding_IncludeA, binding_IncludeB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
