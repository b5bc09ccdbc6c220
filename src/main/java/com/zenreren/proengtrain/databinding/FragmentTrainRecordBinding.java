/*
 * Wraps the fragment_train_record layout, whose root is a LinearLayout holding one included
 * toolbar. inflate builds the view tree and hands it to bind. bind finds the include by id and
 * binds it with PetLayoutToolbarProengBinding.bind, so a missing id at either level stops
 * construction with an exception.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.proengtrain.R;

/**
 * Binds the fragment_train_record layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class FragmentTrainRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PetLayoutToolbarProengBinding includeToolbar;

  /**
   * Only bind calls this, after every lookup has succeeded, so neither field is ever null.
   */
  private FragmentTrainRecordBinding(@NonNull LinearLayout rootView, @NonNull PetLayoutToolbarProengBinding includeToolbar) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root, which bind
    // needs, rather than the parent. The parent still supplies layout params, and addView below
    // does the attaching. Passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_train_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      PetLayoutToolbarProengBinding binding_includeToolbar = PetLayoutToolbarProengBinding.bind(includeToolbar);

      return new FragmentTrainRecordBinding((LinearLayout) rootView, binding_includeToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
