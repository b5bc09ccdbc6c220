/*
 * Binds the fragment_training_summary layout to typed final fields: 22 child views found by id,
 * plus the root itself under a second name. Both inflate methods end in bind, which searches the
 * ids in a fixed order and returns a binding only when all are present. A missing id raises a
 * NullPointerException naming it. The root is never searched for; bind casts it directly, so
 * layoutSummaryRoot and getRoot() always return the same object.
 */
package com.example.simulationtraining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.simulationtraining.R;

/**
 * An instance exists only after every lookup in bind has succeeded, so each public field is
 * non-null for the binding's lifetime.
 */
public final class FragmentTrainingSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChangeArrow;

  @NonNull
  public final ImageView ivCognitiveEvaluation;

  @NonNull
  public final ImageView ivDividerLine;

  @NonNull
  public final ImageView ivWeaknessAnalysis;

  @NonNull
  public final LinearLayout layoutBgBottom;

  /**
   * This field refers to the same ConstraintLayout as rootView. bind fills it by casting the root
   * rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout layoutSummaryRoot;

  @NonNull
  public final ConstraintLayout layoutSummaryTop;

  @NonNull
  public final RecyclerView rvCognitiveInfo;

  @NonNull
  public final RecyclerView rvWeaknessAnalysis;

  @NonNull
  public final TextView tvAverageNum;

  @NonNull
  public final TextView tvAverageTitle;

  @NonNull
  public final TextView tvAverageUnit;

  @NonNull
  public final TextView tvCognitiveEvaluationTitle;

  @NonNull
  public final TextView tvCognitiveNum;

  @NonNull
  public final TextView tvCognitiveTitle;

  @NonNull
  public final TextView tvCognitiveUnit;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvNextTraining;

  @NonNull
  public final TextView tvSummaryTitle;

  @NonNull
  public final TextView tvUseTimeNum;

  @NonNull
  public final TextView tvUseTimeTitle;

  @NonNull
  public final TextView tvUseTimeUnit;

  @NonNull
  public final TextView tvWeaknessAnalysisTitle;

  /**
   * The constructor is private, so bind is the only way to get an instance. It stores its
   * arguments unchecked, and bind passes the root object for both rootView and layoutSummaryRoot.
   */
  private FragmentTrainingSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChangeArrow, @NonNull ImageView ivCognitiveEvaluation,
      @NonNull ImageView ivDividerLine, @NonNull ImageView ivWeaknessAnalysis,
      @NonNull LinearLayout layoutBgBottom, @NonNull ConstraintLayout layoutSummaryRoot,
      @NonNull ConstraintLayout layoutSummaryTop, @NonNull RecyclerView rvCognitiveInfo,
      @NonNull RecyclerView rvWeaknessAnalysis, @NonNull TextView tvAverageNum,
      @NonNull TextView tvAverageTitle, @NonNull TextView tvAverageUnit,
      @NonNull TextView tvCognitiveEvaluationTitle, @NonNull TextView tvCognitiveNum,
      @NonNull TextView tvCognitiveTitle, @NonNull TextView tvCognitiveUnit,
      @NonNull TextView tvExit, @NonNull TextView tvNextTraining, @NonNull TextView tvSummaryTitle,
      @NonNull TextView tvUseTimeNum, @NonNull TextView tvUseTimeTitle,
      @NonNull TextView tvUseTimeUnit, @NonNull TextView tvWeaknessAnalysisTitle) {
    this.rootView = rootView;
    this.ivChangeArrow = ivChangeArrow;
    this.ivCognitiveEvaluation = ivCognitiveEvaluation;
    this.ivDividerLine = ivDividerLine;
    this.ivWeaknessAnalysis = ivWeaknessAnalysis;
    this.layoutBgBottom = layoutBgBottom;
    this.layoutSummaryRoot = layoutSummaryRoot;
    this.layoutSummaryTop = layoutSummaryTop;
    this.rvCognitiveInfo = rvCognitiveInfo;
    this.rvWeaknessAnalysis = rvWeaknessAnalysis;
    this.tvAverageNum = tvAverageNum;
    this.tvAverageTitle = tvAverageTitle;
    this.tvAverageUnit = tvAverageUnit;
    this.tvCognitiveEvaluationTitle = tvCognitiveEvaluationTitle;
    this.tvCognitiveNum = tvCognitiveNum;
    this.tvCognitiveTitle = tvCognitiveTitle;
    this.tvCognitiveUnit = tvCognitiveUnit;
    this.tvExit = tvExit;
    this.tvNextTraining = tvNextTraining;
    this.tvSummaryTitle = tvSummaryTitle;
    this.tvUseTimeNum = tvUseTimeNum;
    this.tvUseTimeTitle = tvUseTimeTitle;
    this.tvUseTimeUnit = tvUseTimeUnit;
    this.tvWeaknessAnalysisTitle = tvWeaknessAnalysisTitle;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout. The result is the same object
   * as layoutSummaryRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent means no LayoutParams are built from a container and the root is
   * not attached.
   */
  @NonNull
  public static FragmentTrainingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes false for attaching, so the returned root is the inflated layout rather than
   * parent, and LayoutParams still come from parent when one is given. A true attachToParent needs
   * a non-null parent for addView.
   */
  @NonNull
  public static FragmentTrainingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_training_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout with all 22 ids among its descendants. Otherwise
   * the cast throws ClassCastException, or the first missing id is reported.
   */
  @NonNull
  public static FragmentTrainingSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup, the labeled block jumps to the error path with id still set to the id
    // being searched. The only normal exit is the return inside the block.
    missingId: {
      id = R.id.iv_change_arrow;
      // findChildViewById looks only among the descendants of rootView. Its result is cast on
      // assignment, so a view with this id but of another class throws ClassCastException rather
      // than reaching the missing-view message.
      ImageView ivChangeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeArrow == null) {
        break missingId;
      }

      id = R.id.iv_cognitive_evaluation;
      ImageView ivCognitiveEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (ivCognitiveEvaluation == null) {
        break missingId;
      }

      id = R.id.iv_divider_line;
      ImageView ivDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDividerLine == null) {
        break missingId;
      }

      id = R.id.iv_weakness_analysis;
      ImageView ivWeaknessAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (ivWeaknessAnalysis == null) {
        break missingId;
      }

      id = R.id.layout_bg_bottom;
      LinearLayout layoutBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgBottom == null) {
        break missingId;
      }

      // Because findChildViewById never examines rootView itself, the root cannot be found by id
      // and is taken by a direct cast instead. This step neither sets id nor checks for null, so a
      // later missing view still reports its own id.
      ConstraintLayout layoutSummaryRoot = (ConstraintLayout) rootView;

      id = R.id.layout_summary_top;
      ConstraintLayout layoutSummaryTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummaryTop == null) {
        break missingId;
      }

      id = R.id.rv_cognitive_info;
      RecyclerView rvCognitiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvCognitiveInfo == null) {
        break missingId;
      }

      id = R.id.rv_weakness_analysis;
      RecyclerView rvWeaknessAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (rvWeaknessAnalysis == null) {
        break missingId;
      }

      id = R.id.tv_average_num;
      TextView tvAverageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageNum == null) {
        break missingId;
      }

      id = R.id.tv_average_title;
      TextView tvAverageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageTitle == null) {
        break missingId;
      }

      id = R.id.tv_average_unit;
      TextView tvAverageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageUnit == null) {
        break missingId;
      }

      id = R.id.tv_cognitive_evaluation_title;
      TextView tvCognitiveEvaluationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCognitiveEvaluationTitle == null) {
        break missingId;
      }

      id = R.id.tv_cognitive_num;
      TextView tvCognitiveNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCognitiveNum == null) {
        break missingId;
      }

      id = R.id.tv_cognitive_title;
      TextView tvCognitiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCognitiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_cognitive_unit;
      TextView tvCognitiveUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCognitiveUnit == null) {
        break missingId;
      }

      // Example: if tv_exit is absent, the 15 lookups above succeed and this one returns null. The
      // break keeps id equal to R.id.tv_exit for the message, and the six lookups below are
      // skipped.
      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_next_training;
      TextView tvNextTraining = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTraining == null) {
        break missingId;
      }

      id = R.id.tv_summary_title;
      TextView tvSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_time_num;
      TextView tvUseTimeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTimeNum == null) {
        break missingId;
      }

      id = R.id.tv_use_time_title;
      TextView tvUseTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_time_unit;
      TextView tvUseTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTimeUnit == null) {
        break missingId;
      }

      id = R.id.tv_weakness_analysis_title;
      TextView tvWeaknessAnalysisTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeaknessAnalysisTitle == null) {
        break missingId;
      }

      // The first argument and layoutSummaryRoot are the same object. Arguments must follow the
      // constructor's parameter order, since neighbouring views of the same type would compile
      // even if swapped.
      return new FragmentTrainingSummaryBinding((ConstraintLayout) rootView, ivChangeArrow,
          ivCognitiveEvaluation, ivDividerLine, ivWeaknessAnalysis, layoutBgBottom,
          layoutSummaryRoot, layoutSummaryTop, rvCognitiveInfo, rvWeaknessAnalysis,
          tvAverageNum, tvAverageTitle, tvAverageUnit, tvCognitiveEvaluationTitle,
          tvCognitiveNum, tvCognitiveTitle, tvCognitiveUnit, tvExit, tvNextTraining,
          tvSummaryTitle, tvUseTimeNum, tvUseTimeTitle, tvUseTimeUnit, tvWeaknessAnalysisTitle);
    }
    // getResourceName gives the id's full package:type/entry name. It throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message, because the search stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
