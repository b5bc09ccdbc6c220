/*
 * Binds the activity_diagnosis_stu layout, whose root is itself the fragment container, so getRoot
 * and fcv return the same view and bind needs no child lookup.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.znbkxx.stuanalysis.R;

/**
 * Binding for activity_diagnosis_stu.
 */
public final class ActivityDiagnosisStuBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fcv;

  private ActivityDiagnosisStuBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView fcv) {
    this.rootView = rootView;
    this.fcv = fcv;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosisStuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosisStuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, but it returns
    // the layout's own root rather than parent. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_diagnosis_stu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosisStuBinding bind(@NonNull View rootView) {
    // The check stays even though the parameter is marked non-null, because the annotation does
    // not stop a Java caller from passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityDiagnosisStuBinding((FragmentContainerView) rootView, (FragmentContainerView) rootView);
  }
}
