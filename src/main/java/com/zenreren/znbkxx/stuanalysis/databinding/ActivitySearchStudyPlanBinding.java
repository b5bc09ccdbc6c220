/*
 * Binds the activity_search_study_plan layout. bind finds the search field, the result list and
 * the cancel text under a LinearLayout root and hands them out as final fields, while the inflate
 * methods only create the view and pass it to bind.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.znbkxx.stuanalysis.R;

/**
 * Binding for activity_search_study_plan.
 */
public final class ActivitySearchStudyPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvCancel;

  private ActivitySearchStudyPlanBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch, @NonNull RecyclerView rvSearch, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.rvSearch = rvSearch;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's root, which bind needs. The view is
    // then added to parent by hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_search_study_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchStudyPlanBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so leaving the block early names the first missing view
    // in the order edt_search, rv_search, tv_cancel.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be a LinearLayout.
      return new ActivitySearchStudyPlanBinding((LinearLayout) rootView, edtSearch, rvSearch, tvCancel);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/rv_search, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
