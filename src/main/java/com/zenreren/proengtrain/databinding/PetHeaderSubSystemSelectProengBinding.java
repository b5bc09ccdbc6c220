/*
 * Wraps the pet_header_sub_system_select_proeng layout, a FrameLayout root with four ImageViews.
 * It is used standalone through inflate and as the header include of
 * PetContentSubSystemSelectProengBinding, whose bind passes the include's view here. The
 * ImageViews are looked up in a fixed order (advanced, intermediate, junior, light), and the first
 * one not found is named in the exception.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.proengtrain.R;

/**
 * Binds the pet_header_sub_system_select_proeng layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class PetHeaderSubSystemSelectProengBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mImgAdvanced;

  @NonNull
  public final ImageView mImgIntermediate;

  @NonNull
  public final ImageView mImgJunior;

  @NonNull
  public final ImageView mImgLight;

  /**
   * Reached only from bind, once all four ImageViews were found.
   */
  private PetHeaderSubSystemSelectProengBinding(@NonNull FrameLayout rootView, @NonNull ImageView mImgAdvanced, @NonNull ImageView mImgIntermediate, @NonNull ImageView mImgJunior, @NonNull ImageView mImgLight) {
    this.rootView = rootView;
    this.mImgAdvanced = mImgAdvanced;
    this.mImgIntermediate = mImgIntermediate;
    this.mImgJunior = mImgJunior;
    this.mImgLight = mImgLight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetHeaderSubSystemSelectProengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetHeaderSubSystemSelectProengBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the FrameLayout root comes back for bind. addView attaches it
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.pet_header_sub_system_select_proeng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetHeaderSubSystemSelectProengBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so on a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.mImgAdvanced;
      ImageView mImgAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (mImgAdvanced == null) {
        break missingId;
      }

      id = R.id.mImgIntermediate;
      ImageView mImgIntermediate = ViewBindings.findChildViewById(rootView, id);
      if (mImgIntermediate == null) {
        break missingId;
      }

      id = R.id.mImgJunior;
      ImageView mImgJunior = ViewBindings.findChildViewById(rootView, id);
      if (mImgJunior == null) {
        break missingId;
      }

      // Example: with mImgLight absent, the first three lookups succeed and id is R.id.mImgLight
      // at the break. The message then carries that resource name.
      id = R.id.mImgLight;
      ImageView mImgLight = ViewBindings.findChildViewById(rootView, id);
      if (mImgLight == null) {
        break missingId;
      }

      return new PetHeaderSubSystemSelectProengBinding((FrameLayout) rootView, mImgAdvanced, mImgIntermediate, mImgJunior, mImgLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
