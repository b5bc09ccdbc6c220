/*
 * Wraps the os_layout_item02 layout and exposes only its root LinearLayout; no child views are
 * looked up. inflate builds the view, attaches it to parent when asked, and passes it to bind.
 */
package com.example.photographyreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.photographyreview.R;

public final class OsLayoutItem02Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OsLayoutItem02Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsLayoutItem02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsLayoutItem02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately after this call, so the inflated root is returned, not parent.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.os_layout_item02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsLayoutItem02Binding bind(@NonNull View rootView) {
    // Only the root is checked here; a root of any type other than LinearLayout fails the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OsLayoutItem02Binding((LinearLayout) rootView);
  }
}
