/*
 * Binds the fragment_simulation_training layout to typed final fields, so callers can reach its 25
 * named child views without calling findViewById themselves. Both inflate methods end in bind, and
 * callers may also pass an already inflated root to bind directly. bind looks up the views in a
 * fixed order and builds the binding only if every one is found. The first absent id stops the
 * search and raises a NullPointerException that names that id.
 */
package com.example.simulationtraining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.simulationtraining.R;
import com.example.simulationtraining.manager.AnimatedDotsTextView;
import com.example.speechsynthesis.FrameAnimationView;

/**
 * An instance exists only after every lookup in bind has succeeded, which is why each field can
 * carry NonNull.
 */
public final class FragmentSimulationTrainingBinding implements ViewBinding {
  /**
   * This field is private and reached only through getRoot(). It is the object bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameAnimationView animFzSzrView;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call can
   * show or hide a whole block of views.
   */
  @NonNull
  public final Group groupCreateFailed;

  @NonNull
  public final Group groupCreatePaper;

  @NonNull
  public final ImageView ivCheckHistory;

  @NonNull
  public final ImageView ivExportPaper;

  @NonNull
  public final ImageView ivPhotoReview;

  @NonNull
  public final ImageView ivRobot;

  @NonNull
  public final LinearLayout layoutCheckHistory;

  @NonNull
  public final ConstraintLayout layoutCreatePaper;

  @NonNull
  public final ConstraintLayout layoutExportAndPhoto;

  @NonNull
  public final LinearLayout layoutStartTrain;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvChangeExamType;

  @NonNull
  public final TextView tvCheckHistory;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateFailedMsg;

  @NonNull
  public final TextView tvCreateInfo;

  @NonNull
  public final TextView tvCreateRetry;

  /**
   * This field is typed as AnimatedDotsTextView rather than TextView, so that class's own methods
   * can be called without a cast.
   */
  @NonNull
  public final AnimatedDotsTextView tvDots;

  @NonNull
  public final TextView tvExportPaper;

  @NonNull
  public final TextView tvPhotoReview;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTrainProgress;

  @NonNull
  public final View vLine;

  @NonNull
  public final View viewWhiteBg;

  /**
   * The constructor is private, so bind is the only way to get an instance. It stores its
   * arguments without checks and relies on bind having found each one.
   */
  private FragmentSimulationTrainingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameAnimationView animFzSzrView, @NonNull Group groupCreateFailed,
      @NonNull Group groupCreatePaper, @NonNull ImageView ivCheckHistory,
      @NonNull ImageView ivExportPaper, @NonNull ImageView ivPhotoReview, @NonNull ImageView ivRobot,
      @NonNull LinearLayout layoutCheckHistory, @NonNull ConstraintLayout layoutCreatePaper,
      @NonNull ConstraintLayout layoutExportAndPhoto, @NonNull LinearLayout layoutStartTrain,
      @NonNull ProgressBar pb, @NonNull TextView tvChangeExamType, @NonNull TextView tvCheckHistory,
      @NonNull TextView tvContent, @NonNull TextView tvCreateFailedMsg,
      @NonNull TextView tvCreateInfo, @NonNull TextView tvCreateRetry,
      @NonNull AnimatedDotsTextView tvDots, @NonNull TextView tvExportPaper,
      @NonNull TextView tvPhotoReview, @NonNull TextView tvProgress,
      @NonNull TextView tvTrainProgress, @NonNull View vLine, @NonNull View viewWhiteBg) {
    this.rootView = rootView;
    this.animFzSzrView = animFzSzrView;
    this.groupCreateFailed = groupCreateFailed;
    this.groupCreatePaper = groupCreatePaper;
    this.ivCheckHistory = ivCheckHistory;
    this.ivExportPaper = ivExportPaper;
    this.ivPhotoReview = ivPhotoReview;
    this.ivRobot = ivRobot;
    this.layoutCheckHistory = layoutCheckHistory;
    this.layoutCreatePaper = layoutCreatePaper;
    this.layoutExportAndPhoto = layoutExportAndPhoto;
    this.layoutStartTrain = layoutStartTrain;
    this.pb = pb;
    this.tvChangeExamType = tvChangeExamType;
    this.tvCheckHistory = tvCheckHistory;
    this.tvContent = tvContent;
    this.tvCreateFailedMsg = tvCreateFailedMsg;
    this.tvCreateInfo = tvCreateInfo;
    this.tvCreateRetry = tvCreateRetry;
    this.tvDots = tvDots;
    this.tvExportPaper = tvExportPaper;
    this.tvPhotoReview = tvPhotoReview;
    this.tvProgress = tvProgress;
    this.tvTrainProgress = tvTrainProgress;
    this.vLine = vLine;
    this.viewWhiteBg = viewWhiteBg;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers get the layout type
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's own layout attributes get no parent to build
   * LayoutParams from, and the root is attached nowhere.
   */
  @NonNull
  public static FragmentSimulationTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so LayoutInflater returns the inflated root
   * rather than parent while still building LayoutParams from parent. The attach is then done by
   * hand. A true attachToParent requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentSimulationTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_simulation_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view whose descendants carry all 25 ids can be passed in. rootView itself must be a
   * ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentSimulationTrainingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup, the labeled block jumps to the single error path below, with id still
    // holding the failed resource id. Success returns from inside the block, so code after it runs
    // only on failure.
    missingId: {
      id = R.id.anim_fz_szr_view;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast to the declared type on assignment, so a view with this id but of another class
      // throws ClassCastException instead of taking the missing-view path.
      FrameAnimationView animFzSzrView = ViewBindings.findChildViewById(rootView, id);
      if (animFzSzrView == null) {
        break missingId;
      }

      id = R.id.group_create_failed;
      Group groupCreateFailed = ViewBindings.findChildViewById(rootView, id);
      if (groupCreateFailed == null) {
        break missingId;
      }

      id = R.id.group_create_paper;
      Group groupCreatePaper = ViewBindings.findChildViewById(rootView, id);
      if (groupCreatePaper == null) {
        break missingId;
      }

      id = R.id.iv_check_history;
      ImageView ivCheckHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckHistory == null) {
        break missingId;
      }

      id = R.id.iv_export_paper;
      ImageView ivExportPaper = ViewBindings.findChildViewById(rootView, id);
      if (ivExportPaper == null) {
        break missingId;
      }

      id = R.id.iv_photo_review;
      ImageView ivPhotoReview = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoReview == null) {
        break missingId;
      }

      id = R.id.iv_robot;
      ImageView ivRobot = ViewBindings.findChildViewById(rootView, id);
      if (ivRobot == null) {
        break missingId;
      }

      id = R.id.layout_check_history;
      LinearLayout layoutCheckHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckHistory == null) {
        break missingId;
      }

      id = R.id.layout_create_paper;
      ConstraintLayout layoutCreatePaper = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreatePaper == null) {
        break missingId;
      }

      id = R.id.layout_export_and_photo;
      ConstraintLayout layoutExportAndPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutExportAndPhoto == null) {
        break missingId;
      }

      id = R.id.layout_start_train;
      LinearLayout layoutStartTrain = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartTrain == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_change_examType;
      TextView tvChangeExamType = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeExamType == null) {
        break missingId;
      }

      id = R.id.tv_check_history;
      TextView tvCheckHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckHistory == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_create_failed_msg;
      TextView tvCreateFailedMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateFailedMsg == null) {
        break missingId;
      }

      id = R.id.tv_create_info;
      TextView tvCreateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateInfo == null) {
        break missingId;
      }

      id = R.id.tv_create_retry;
      TextView tvCreateRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateRetry == null) {
        break missingId;
      }

      // Example: if tv_dots is absent, the 18 lookups above succeed and this one returns null. The
      // break leaves id equal to R.id.tv_dots, so the exception names it, and the six lookups
      // below are never made.
      id = R.id.tv_dots;
      AnimatedDotsTextView tvDots = ViewBindings.findChildViewById(rootView, id);
      if (tvDots == null) {
        break missingId;
      }

      id = R.id.tv_export_paper;
      TextView tvExportPaper = ViewBindings.findChildViewById(rootView, id);
      if (tvExportPaper == null) {
        break missingId;
      }

      id = R.id.tv_photo_review;
      TextView tvPhotoReview = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoReview == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_train_progress;
      TextView tvTrainProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainProgress == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.view_white_bg;
      View viewWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (viewWhiteBg == null) {
        break missingId;
      }

      // This is reached only when all 25 lookups returned views. The argument order must match the
      // constructor's parameter order, since several neighbouring arguments share a type and a
      // swap would still compile.
      return new FragmentSimulationTrainingBinding((ConstraintLayout) rootView, animFzSzrView,
          groupCreateFailed, groupCreatePaper, ivCheckHistory, ivExportPaper, ivPhotoReview, ivRobot,
          layoutCheckHistory, layoutCreatePaper, layoutExportAndPhoto, layoutStartTrain, pb,
          tvChangeExamType, tvCheckHistory, tvContent, tvCreateFailedMsg, tvCreateInfo,
          tvCreateRetry, tvDots, tvExportPaper, tvPhotoReview, tvProgress, tvTrainProgress,
          vLine, viewWhiteBg);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the search stops there. Fixing it may expose
    // the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
