/*
 * Wraps the pet_layout_search_proeng layout, a LinearLayout root holding an EditText and a
 * TextView. FragmentWordListBinding.bind calls this bind on its mGroupSearch include. Either
 * missing child therefore surfaces there as this class's exception.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.proengtrain.R;

/**
 * Binds the pet_layout_search_proeng layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class PetLayoutSearchProengBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mEditSearch;

  /**
   * Typed TextView, and the lookup in bind casts to that class, so anything else under mImgClose
   * throws ClassCastException.
   */
  @NonNull
  public final TextView mImgClose;

  private PetLayoutSearchProengBinding(@NonNull LinearLayout rootView, @NonNull EditText mEditSearch, @NonNull TextView mImgClose) {
    this.rootView = rootView;
    this.mEditSearch = mEditSearch;
    this.mImgClose = mImgClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetLayoutSearchProengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetLayoutSearchProengBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the LinearLayout root, not the parent, reaches bind. Calling
    // with attachToParent and a null parent fails at addView.
    View root = inflater.inflate(R.layout.pet_layout_search_proeng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetLayoutSearchProengBinding bind(@NonNull View rootView) {
    // Lookups go mEditSearch, then mImgClose; the first absent one is left in id and named by the
    // throw.
    int id;
    missingId: {
      id = R.id.mEditSearch;
      EditText mEditSearch = ViewBindings.findChildViewById(rootView, id);
      if (mEditSearch == null) {
        break missingId;
      }

      id = R.id.mImgClose;
      TextView mImgClose = ViewBindings.findChildViewById(rootView, id);
      if (mImgClose == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new PetLayoutSearchProengBinding((LinearLayout) rootView, mEditSearch, mImgClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
