/*
 * Wraps the pet_content_include_main layout: a LinearLayout root with two action TextViews, a
 * stage image, the rvMainModule list and four stat TextViews. It is bound either on its own
 * through inflate or as the contentView include of PetContentMainBinding, whose bind hands the
 * include's view to this bind. Lookups run in field order and stop at the first id not found,
 * which is then named in the thrown exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.proengtrain.R;

/**
 * Binds the pet_content_include_main layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class PetContentIncludeMainBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionRankingList;

  @NonNull
  public final TextView actionWordList;

  @NonNull
  public final ImageView imgStage;

  @NonNull
  public final RecyclerView rvMainModule;

  @NonNull
  public final TextView tvPassRation;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStage;

  @NonNull
  public final TextView tvTrainTimes;

  /**
   * Only bind reaches this, after all eight lookups have returned non-null views.
   */
  private PetContentIncludeMainBinding(@NonNull LinearLayout rootView, @NonNull TextView actionRankingList, @NonNull TextView actionWordList, @NonNull ImageView imgStage, @NonNull RecyclerView rvMainModule, @NonNull TextView tvPassRation, @NonNull TextView tvScore, @NonNull TextView tvStage, @NonNull TextView tvTrainTimes) {
    this.rootView = rootView;
    this.actionRankingList = actionRankingList;
    this.actionWordList = actionWordList;
    this.imgStage = imgStage;
    this.rvMainModule = rvMainModule;
    this.tvPassRation = tvPassRation;
    this.tvScore = tvScore;
    this.tvStage = tvStage;
    this.tvTrainTimes = tvTrainTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetContentIncludeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetContentIncludeMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root, which bind casts to
    // LinearLayout. Attaching, when asked for, is done by addView, and asking with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.pet_content_include_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetContentIncludeMainBinding bind(@NonNull View rootView) {
    // A labeled block stands in for a chain of nested ifs. Each failed lookup breaks to the throw
    // below with id still set to the view that was missing.
    int id;
    missingId: {
      id = R.id.actionRankingList;
      TextView actionRankingList = ViewBindings.findChildViewById(rootView, id);
      if (actionRankingList == null) {
        break missingId;
      }

      id = R.id.actionWordList;
      TextView actionWordList = ViewBindings.findChildViewById(rootView, id);
      if (actionWordList == null) {
        break missingId;
      }

      id = R.id.imgStage;
      ImageView imgStage = ViewBindings.findChildViewById(rootView, id);
      if (imgStage == null) {
        break missingId;
      }

      id = R.id.rvMainModule;
      RecyclerView rvMainModule = ViewBindings.findChildViewById(rootView, id);
      if (rvMainModule == null) {
        break missingId;
      }

      id = R.id.tvPassRation;
      TextView tvPassRation = ViewBindings.findChildViewById(rootView, id);
      if (tvPassRation == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvStage;
      TextView tvStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tvTrainTimes;
      // For example, a layout with every view but tvTrainTimes passes seven checks and then throws
      // with that id's resource name.
      TextView tvTrainTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainTimes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even when
      // all children were found.
      return new PetContentIncludeMainBinding((LinearLayout) rootView, actionRankingList, actionWordList, imgStage, rvMainModule, tvPassRation, tvScore, tvStage, tvTrainTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
