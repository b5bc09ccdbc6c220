/*
 * View binding for activity_train_result. inflate builds the layout and passes it to bind, which
 * checks eighteen child ids in order. bind either builds the binding from all of them or throws,
 * naming the first one missing. The root is cast to LinearLayout. toolbar is an included layout
 * bound through PetLayoutToolbarProengBinding, so a problem inside the toolbar surfaces from that
 * nested bind.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.proengtrain.R;

/**
 * Binds the activity_train_result layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class ActivityTrainResultBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mActionExit;

  @NonNull
  public final TextView mActionToDetail;

  @NonNull
  public final ImageView mImgAddIntegrationOne;

  @NonNull
  public final ImageView mImgAddIntegrationTen;

  @NonNull
  public final ImageView mImgFlower1;

  @NonNull
  public final ImageView mImgFlower2;

  @NonNull
  public final ImageView mImgPlus;

  @NonNull
  public final ImageView mImgStar1;

  @NonNull
  public final ImageView mImgStar2;

  @NonNull
  public final ImageView mImgStar3;

  @NonNull
  public final ImageView mImgStar4;

  @NonNull
  public final ImageView mImgStar5;

  @NonNull
  public final TextView mTvComment;

  @NonNull
  public final TextView mTvIntegrationHundred;

  @NonNull
  public final TextView mTvScoreHundred;

  @NonNull
  public final TextView mTvStage;

  @NonNull
  public final TextView mTvTrainStateMsg;

  /**
   * The included toolbar layout, held as its nested binding.
   */
  @NonNull
  public final PetLayoutToolbarProengBinding toolbar;

  /**
   * Takes views that have already been found; it is private, so only bind calls it, after all
   * eighteen lookups succeed.
   */
  private ActivityTrainResultBinding(@NonNull LinearLayout rootView, @NonNull TextView mActionExit, @NonNull TextView mActionToDetail, @NonNull ImageView mImgAddIntegrationOne, @NonNull ImageView mImgAddIntegrationTen, @NonNull ImageView mImgFlower1, @NonNull ImageView mImgFlower2, @NonNull ImageView mImgPlus, @NonNull ImageView mImgStar1, @NonNull ImageView mImgStar2, @NonNull ImageView mImgStar3, @NonNull ImageView mImgStar4, @NonNull ImageView mImgStar5, @NonNull TextView mTvComment, @NonNull TextView mTvIntegrationHundred, @NonNull TextView mTvScoreHundred, @NonNull TextView mTvStage, @NonNull TextView mTvTrainStateMsg, @NonNull PetLayoutToolbarProengBinding toolbar) {
    this.rootView = rootView;
    this.mActionExit = mActionExit;
    this.mActionToDetail = mActionToDetail;
    this.mImgAddIntegrationOne = mImgAddIntegrationOne;
    this.mImgAddIntegrationTen = mImgAddIntegrationTen;
    this.mImgFlower1 = mImgFlower1;
    this.mImgFlower2 = mImgFlower2;
    this.mImgPlus = mImgPlus;
    this.mImgStar1 = mImgStar1;
    this.mImgStar2 = mImgStar2;
    this.mImgStar3 = mImgStar3;
    this.mImgStar4 = mImgStar4;
    this.mImgStar5 = mImgStar5;
    this.mTvComment = mTvComment;
    this.mTvIntegrationHundred = mTvIntegrationHundred;
    this.mTvScoreHundred = mTvScoreHundred;
    this.mTvStage = mTvStage;
    this.mTvTrainStateMsg = mTvTrainStateMsg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are dropped, and the view gets
    // default params from whatever parent it is added to later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false and the view is added
    // below, so the layout's root is returned rather than the parent.
    View root = inflater.inflate(R.layout.activity_train_result, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainResultBinding bind(@NonNull View rootView) {
    // Holds the id under test, so after a break it identifies the view that was not found.
    int id;
    // Lookups run in alphabetical order of id name, and the first failure ends the block: if
    // mImgStar3 and mTvStage were both missing, only mImgStar3 is reported.
    missingId: {
      id = R.id.mActionExit;
      // findChildViewById returns null rather than throwing when the id is absent, and that null
      // drives each break.
      TextView mActionExit = ViewBindings.findChildViewById(rootView, id);
      if (mActionExit == null) {
        break missingId;
      }

      id = R.id.mActionToDetail;
      TextView mActionToDetail = ViewBindings.findChildViewById(rootView, id);
      if (mActionToDetail == null) {
        break missingId;
      }

      id = R.id.mImgAddIntegrationOne;
      ImageView mImgAddIntegrationOne = ViewBindings.findChildViewById(rootView, id);
      if (mImgAddIntegrationOne == null) {
        break missingId;
      }

      id = R.id.mImgAddIntegrationTen;
      ImageView mImgAddIntegrationTen = ViewBindings.findChildViewById(rootView, id);
      if (mImgAddIntegrationTen == null) {
        break missingId;
      }

      id = R.id.mImgFlower1;
      ImageView mImgFlower1 = ViewBindings.findChildViewById(rootView, id);
      if (mImgFlower1 == null) {
        break missingId;
      }

      id = R.id.mImgFlower2;
      ImageView mImgFlower2 = ViewBindings.findChildViewById(rootView, id);
      if (mImgFlower2 == null) {
        break missingId;
      }

      id = R.id.mImgPlus;
      ImageView mImgPlus = ViewBindings.findChildViewById(rootView, id);
      if (mImgPlus == null) {
        break missingId;
      }

      id = R.id.mImgStar1;
      ImageView mImgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar1 == null) {
        break missingId;
      }

      id = R.id.mImgStar2;
      ImageView mImgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar2 == null) {
        break missingId;
      }

      id = R.id.mImgStar3;
      ImageView mImgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar3 == null) {
        break missingId;
      }

      id = R.id.mImgStar4;
      ImageView mImgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar4 == null) {
        break missingId;
      }

      id = R.id.mImgStar5;
      ImageView mImgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (mImgStar5 == null) {
        break missingId;
      }

      id = R.id.mTvComment;
      TextView mTvComment = ViewBindings.findChildViewById(rootView, id);
      if (mTvComment == null) {
        break missingId;
      }

      id = R.id.mTvIntegrationHundred;
      TextView mTvIntegrationHundred = ViewBindings.findChildViewById(rootView, id);
      if (mTvIntegrationHundred == null) {
        break missingId;
      }

      id = R.id.mTvScoreHundred;
      TextView mTvScoreHundred = ViewBindings.findChildViewById(rootView, id);
      if (mTvScoreHundred == null) {
        break missingId;
      }

      id = R.id.mTvStage;
      TextView mTvStage = ViewBindings.findChildViewById(rootView, id);
      if (mTvStage == null) {
        break missingId;
      }

      id = R.id.mTvTrainStateMsg;
      TextView mTvTrainStateMsg = ViewBindings.findChildViewById(rootView, id);
      if (mTvTrainStateMsg == null) {
        break missingId;
      }

      // Found as a plain View, since its typed access comes from the binding made next.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // A view missing inside the toolbar layout makes this nested bind throw with that view's id.
      PetLayoutToolbarProengBinding binding_toolbar = PetLayoutToolbarProengBinding.bind(toolbar);

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityTrainResultBinding((LinearLayout) rootView, mActionExit, mActionToDetail, mImgAddIntegrationOne, mImgAddIntegrationTen, mImgFlower1, mImgFlower2, mImgPlus, mImgStar1, mImgStar2, mImgStar3, mImgStar4, mImgStar5, mTvComment, mTvIntegrationHundred, mTvScoreHundred, mTvStage, mTvTrainStateMsg, binding_toolbar);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names one id only, so adding that view can reveal the next missing one on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
