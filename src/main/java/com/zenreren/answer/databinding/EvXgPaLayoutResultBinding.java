/*
 * Wraps an inflated ev_xg_pa_layout_result view tree: a LinearLayout root plus fourteen required
 * child views, among them a DotProgressBar, four NumberAnimTextView instances, and plain TextViews
 * and layouts. inflate creates the tree and hands it to bind. bind finds every child by id in
 * declaration order, and only once all are found does it call the private constructor, which just
 * stores them. The fields are final, so a binding stays tied to the tree it was made from; a new
 * tree needs a new bind call.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;
import com.zenreren.answer.widget.DotProgressBar;
import com.zenreren.answer.widget.NumberAnimTextView;

/**
 * Binds the ev_xg_pa_layout_result layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class EvXgPaLayoutResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field has the same name as its type. In bind, the declaration DotProgressBar
   * DotProgressBar still compiles because Java reads the first word as the type and the second as
   * a new local name.
   */
  @NonNull
  public final DotProgressBar DotProgressBar;

  @NonNull
  public final LinearLayout LlScoreChangeView;

  @NonNull
  public final LinearLayout LlScoreInforView;

  @NonNull
  public final RelativeLayout RlCenterView;

  /**
   * Typed as NumberAnimTextView, as are TvMyScore and both TvScoreChange fields. The lookup in
   * bind infers that type, so if a widget of another class sits under this id in the layout, the
   * assignment fails with ClassCastException.
   */
  @NonNull
  public final NumberAnimTextView TvFullScore;

  @NonNull
  public final NumberAnimTextView TvMyScore;

  @NonNull
  public final TextView TvPaperDuration;

  @NonNull
  public final NumberAnimTextView TvScoreChange1;

  @NonNull
  public final NumberAnimTextView TvScoreChange2;

  @NonNull
  public final TextView TvScoreSymbols1;

  @NonNull
  public final TextView TvScoreSymbols2;

  @NonNull
  public final TextView TvScoreTitle2;

  @NonNull
  public final TextView TvUnit1;

  @NonNull
  public final TextView TvUnit2;

  private EvXgPaLayoutResultBinding(@NonNull LinearLayout rootView, @NonNull DotProgressBar DotProgressBar, @NonNull LinearLayout LlScoreChangeView, @NonNull LinearLayout LlScoreInforView, @NonNull RelativeLayout RlCenterView, @NonNull NumberAnimTextView TvFullScore, @NonNull NumberAnimTextView TvMyScore, @NonNull TextView TvPaperDuration, @NonNull NumberAnimTextView TvScoreChange1, @NonNull NumberAnimTextView TvScoreChange2, @NonNull TextView TvScoreSymbols1, @NonNull TextView TvScoreSymbols2, @NonNull TextView TvScoreTitle2, @NonNull TextView TvUnit1, @NonNull TextView TvUnit2) {
    this.rootView = rootView;
    this.DotProgressBar = DotProgressBar;
    this.LlScoreChangeView = LlScoreChangeView;
    this.LlScoreInforView = LlScoreInforView;
    this.RlCenterView = RlCenterView;
    this.TvFullScore = TvFullScore;
    this.TvMyScore = TvMyScore;
    this.TvPaperDuration = TvPaperDuration;
    this.TvScoreChange1 = TvScoreChange1;
    this.TvScoreChange2 = TvScoreChange2;
    this.TvScoreSymbols1 = TvScoreSymbols1;
    this.TvScoreSymbols2 = TvScoreSymbols2;
    this.TvScoreTitle2 = TvScoreTitle2;
    this.TvUnit1 = TvUnit1;
    this.TvUnit2 = TvUnit2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgPaLayoutResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgPaLayoutResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent false here means parent only shapes the layout params; the view is attached
    // by hand below.
    View root = inflater.inflate(R.layout.ev_xg_pa_layout_result, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgPaLayoutResultBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for all fourteen checks: a break skips the return, and id
    // still holds the id that failed. For example, if TvMyScore and TvUnit2 are both missing, the
    // checks stop at TvMyScore and the message names that id.
    missingId: {
      id = R.id.DotProgressBar;
      DotProgressBar DotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (DotProgressBar == null) {
        break missingId;
      }

      id = R.id.LlScoreChangeView;
      LinearLayout LlScoreChangeView = ViewBindings.findChildViewById(rootView, id);
      if (LlScoreChangeView == null) {
        break missingId;
      }

      id = R.id.LlScoreInforView;
      LinearLayout LlScoreInforView = ViewBindings.findChildViewById(rootView, id);
      if (LlScoreInforView == null) {
        break missingId;
      }

      id = R.id.RlCenterView;
      RelativeLayout RlCenterView = ViewBindings.findChildViewById(rootView, id);
      if (RlCenterView == null) {
        break missingId;
      }

      id = R.id.TvFullScore;
      NumberAnimTextView TvFullScore = ViewBindings.findChildViewById(rootView, id);
      if (TvFullScore == null) {
        break missingId;
      }

      id = R.id.TvMyScore;
      NumberAnimTextView TvMyScore = ViewBindings.findChildViewById(rootView, id);
      if (TvMyScore == null) {
        break missingId;
      }

      id = R.id.TvPaperDuration;
      TextView TvPaperDuration = ViewBindings.findChildViewById(rootView, id);
      if (TvPaperDuration == null) {
        break missingId;
      }

      id = R.id.TvScoreChange1;
      NumberAnimTextView TvScoreChange1 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreChange1 == null) {
        break missingId;
      }

      id = R.id.TvScoreChange2;
      NumberAnimTextView TvScoreChange2 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreChange2 == null) {
        break missingId;
      }

      id = R.id.TvScoreSymbols1;
      TextView TvScoreSymbols1 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreSymbols1 == null) {
        break missingId;
      }

      id = R.id.TvScoreSymbols2;
      TextView TvScoreSymbols2 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreSymbols2 == null) {
        break missingId;
      }

      id = R.id.TvScoreTitle2;
      TextView TvScoreTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (TvScoreTitle2 == null) {
        break missingId;
      }

      id = R.id.TvUnit1;
      TextView TvUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (TvUnit1 == null) {
        break missingId;
      }

      id = R.id.TvUnit2;
      TextView TvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (TvUnit2 == null) {
        break missingId;
      }

      // The root cast requires ev_xg_pa_layout_result to have a LinearLayout at its top.
      return new EvXgPaLayoutResultBinding((LinearLayout) rootView, DotProgressBar, LlScoreChangeView, LlScoreInforView, RlCenterView, TvFullScore, TvMyScore, TvPaperDuration, TvScoreChange1, TvScoreChange2, TvScoreSymbols1, TvScoreSymbols2, TvScoreTitle2, TvUnit1, TvUnit2);
    }
    // Reached only after a break. The failure surfaces as a NullPointerException carrying the
    // resource name, never as a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
