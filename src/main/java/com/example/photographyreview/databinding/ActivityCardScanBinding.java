/*
 * Binds the activity_card_scan layout. inflate inflates it and hands the root to bind, which looks
 * up eighteen required child views by id and wraps them, with the root, in a new instance. The
 * views are public final fields set once in the private constructor, and getRoot returns the root
 * as a RelativeLayout. bind checks the views in a fixed order and stops at the first absent one,
 * throwing with that view's resource name, so a caller never gets a partly filled binding.
 */
package com.example.photographyreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.photographyreview.R;
import com.example.photographyreview.help.RevealEffectImageView;
import com.example.photographyreview.help.SliderSwitch;

public final class ActivityCardScanBinding implements ViewBinding {
  /**
   * Taken from the view passed to bind and cast to RelativeLayout, so the layout root must be one;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton BtnFinishTake;

  @NonNull
  public final AppCompatButton BtnNextTake;

  @NonNull
  public final AppCompatButton BtnReTake;

  @NonNull
  public final FrameLayout CameraPreviewLayout;

  @NonNull
  public final AppCompatImageView IvBack;

  /**
   * Declared with the app's own RevealEffectImageView type, so the layout must use that class for
   * this id. A plain ImageView there would fail the typed lookup in bind with a
   * ClassCastException.
   */
  @NonNull
  public final RevealEffectImageView IvScanPicture;

  @NonNull
  public final ImageView IvTakePhotoButton;

  @NonNull
  public final LinearLayout LlFinishTakeButton;

  @NonNull
  public final LinearLayout LlNextTakeButton;

  /**
   * Typed as RelativeLayout both here and in bind, so code using it must treat it as a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout LlPhotoLayout;

  @NonNull
  public final LinearLayout LlReTakeButton;

  @NonNull
  public final RelativeLayout RlTopBar;

  /**
   * The field and its type share the name SliderSwitch. Java tells them apart by context, so this
   * declaration and the local in bind compile as written.
   */
  @NonNull
  public final SliderSwitch SliderSwitch;

  @NonNull
  public final AppCompatTextView TvFinishTake;

  @NonNull
  public final AppCompatTextView TvGuide;

  @NonNull
  public final AppCompatTextView TvNextTake;

  @NonNull
  public final AppCompatTextView TvPhotoCount;

  @NonNull
  public final AppCompatTextView TvReTake;

  private ActivityCardScanBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton BtnFinishTake, @NonNull AppCompatButton BtnNextTake,
      @NonNull AppCompatButton BtnReTake, @NonNull FrameLayout CameraPreviewLayout,
      @NonNull AppCompatImageView IvBack, @NonNull RevealEffectImageView IvScanPicture,
      @NonNull ImageView IvTakePhotoButton, @NonNull LinearLayout LlFinishTakeButton,
      @NonNull LinearLayout LlNextTakeButton, @NonNull RelativeLayout LlPhotoLayout,
      @NonNull LinearLayout LlReTakeButton, @NonNull RelativeLayout RlTopBar,
      @NonNull SliderSwitch SliderSwitch, @NonNull AppCompatTextView TvFinishTake,
      @NonNull AppCompatTextView TvGuide, @NonNull AppCompatTextView TvNextTake,
      @NonNull AppCompatTextView TvPhotoCount, @NonNull AppCompatTextView TvReTake) {
    this.rootView = rootView;
    this.BtnFinishTake = BtnFinishTake;
    this.BtnNextTake = BtnNextTake;
    this.BtnReTake = BtnReTake;
    this.CameraPreviewLayout = CameraPreviewLayout;
    this.IvBack = IvBack;
    this.IvScanPicture = IvScanPicture;
    this.IvTakePhotoButton = IvTakePhotoButton;
    this.LlFinishTakeButton = LlFinishTakeButton;
    this.LlNextTakeButton = LlNextTakeButton;
    this.LlPhotoLayout = LlPhotoLayout;
    this.LlReTakeButton = LlReTakeButton;
    this.RlTopBar = RlTopBar;
    this.SliderSwitch = SliderSwitch;
    this.TvFinishTake = TvFinishTake;
    this.TvGuide = TvGuide;
    this.TvNextTake = TvNextTake;
    this.TvPhotoCount = TvPhotoCount;
    this.TvReTake = TvReTake;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back unattached, and its XML layout_ attributes are not
    // applied against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root instead of the parent, which lets
    // bind see the root. When a parent is given it still supplies the layout params, and attaching
    // is done afterwards with addView.
    View root = inflater.inflate(R.layout.activity_card_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardScanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the missing view. Lookups
    // after it are skipped, so only the first absent view is reported even if several are gone.
    missingId: {
      id = R.id.BtnFinishTake;
      // findChildViewById searches beneath rootView and returns the view already typed. A view of
      // the wrong class under this id fails at this assignment, before the null check.
      AppCompatButton BtnFinishTake = ViewBindings.findChildViewById(rootView, id);
      if (BtnFinishTake == null) {
        break missingId;
      }

      id = R.id.BtnNextTake;
      AppCompatButton BtnNextTake = ViewBindings.findChildViewById(rootView, id);
      if (BtnNextTake == null) {
        break missingId;
      }

      id = R.id.BtnReTake;
      AppCompatButton BtnReTake = ViewBindings.findChildViewById(rootView, id);
      if (BtnReTake == null) {
        break missingId;
      }

      id = R.id.CameraPreviewLayout;
      FrameLayout CameraPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (CameraPreviewLayout == null) {
        break missingId;
      }

      id = R.id.IvBack;
      AppCompatImageView IvBack = ViewBindings.findChildViewById(rootView, id);
      if (IvBack == null) {
        break missingId;
      }

      id = R.id.IvScanPicture;
      RevealEffectImageView IvScanPicture = ViewBindings.findChildViewById(rootView, id);
      if (IvScanPicture == null) {
        break missingId;
      }

      id = R.id.IvTakePhotoButton;
      ImageView IvTakePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (IvTakePhotoButton == null) {
        break missingId;
      }

      id = R.id.LlFinishTakeButton;
      LinearLayout LlFinishTakeButton = ViewBindings.findChildViewById(rootView, id);
      if (LlFinishTakeButton == null) {
        break missingId;
      }

      id = R.id.LlNextTakeButton;
      LinearLayout LlNextTakeButton = ViewBindings.findChildViewById(rootView, id);
      if (LlNextTakeButton == null) {
        break missingId;
      }

      id = R.id.LlPhotoLayout;
      RelativeLayout LlPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (LlPhotoLayout == null) {
        break missingId;
      }

      id = R.id.LlReTakeButton;
      LinearLayout LlReTakeButton = ViewBindings.findChildViewById(rootView, id);
      if (LlReTakeButton == null) {
        break missingId;
      }

      id = R.id.RlTopBar;
      RelativeLayout RlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (RlTopBar == null) {
        break missingId;
      }

      id = R.id.SliderSwitch;
      SliderSwitch SliderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (SliderSwitch == null) {
        break missingId;
      }

      id = R.id.TvFinishTake;
      AppCompatTextView TvFinishTake = ViewBindings.findChildViewById(rootView, id);
      if (TvFinishTake == null) {
        break missingId;
      }

      id = R.id.TvGuide;
      AppCompatTextView TvGuide = ViewBindings.findChildViewById(rootView, id);
      if (TvGuide == null) {
        break missingId;
      }

      id = R.id.TvNextTake;
      AppCompatTextView TvNextTake = ViewBindings.findChildViewById(rootView, id);
      if (TvNextTake == null) {
        break missingId;
      }

      id = R.id.TvPhotoCount;
      AppCompatTextView TvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (TvPhotoCount == null) {
        break missingId;
      }

      id = R.id.TvReTake;
      AppCompatTextView TvReTake = ViewBindings.findChildViewById(rootView, id);
      if (TvReTake == null) {
        break missingId;
      }

      // The cast relies on the layout root being a RelativeLayout. The arguments must follow the
      // constructor's parameter order, which follows the field order.
      return new ActivityCardScanBinding((RelativeLayout) rootView, BtnFinishTake, BtnNextTake,
          BtnReTake, CameraPreviewLayout, IvBack, IvScanPicture, IvTakePhotoButton,
          LlFinishTakeButton, LlNextTakeButton, LlPhotoLayout, LlReTakeButton, RlTopBar,
          SliderSwitch, TvFinishTake, TvGuide, TvNextTake, TvPhotoCount, TvReTake);
    }
    // Turns the numeric id into its package:type/name resource name for the message, so a missing
    // TvGuide is reported by its full name. The error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
