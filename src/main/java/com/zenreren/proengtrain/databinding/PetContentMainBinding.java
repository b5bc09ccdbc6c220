/*
 * Wraps the pet_content_main layout, a SmartRefreshLayout root around the contentView include.
 * bind finds the include and binds it with PetContentIncludeMainBinding.bind, which requires eight
 * more views. Any of nine missing ids therefore stops construction.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenreren.proengtrain.R;

/**
 * Binds the pet_content_main layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class PetContentMainBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final PetContentIncludeMainBinding contentView;

  /**
   * The same object as rootView, exposed publicly because rootView itself is private and getRoot
   * is the only other way to reach it.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private PetContentMainBinding(@NonNull SmartRefreshLayout rootView, @NonNull PetContentIncludeMainBinding contentView, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pet_content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentView;
      // Left as a plain View since the nested bind casts it to LinearLayout itself.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      PetContentIncludeMainBinding binding_contentView = PetContentIncludeMainBinding.bind(contentView);

      // The root is passed twice, once as the private root and once as smartRefreshLayout, since
      // findChildViewById does not match the root. Both casts fail with ClassCastException for any
      // other root class.
      return new PetContentMainBinding((SmartRefreshLayout) rootView, binding_contentView, (SmartRefreshLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
