/*
 * Wraps the ev_xg_sa_layout_result tree: a LinearLayout root and ten required child views, among
 * them a DotProgressBar and three NumberAnimTextView instances. It can be used on its own through
 * inflate, or through bind on the root of an include, as EvXgSaFragmentResultBinding does. bind
 * finds the ten views in declaration order and calls the private constructor only when all exist,
 * so every public field is non-null.
 */
package com.zenreren.answer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.answer.R;
import com.zenreren.answer.widget.DotProgressBar;
import com.zenreren.answer.widget.NumberAnimTextView;

/**
 * Binds the ev_xg_sa_layout_result layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class EvXgSaLayoutResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DotProgressBar DotProgressBar;

  @NonNull
  public final LinearLayout LlScoreChangeView;

  /**
   * A NumberAnimTextView, like both TvScoreChange fields. If a view of another class sits under
   * this id, the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final NumberAnimTextView TvCorrectRate;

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
  public final TextView TvSymbols;

  /**
   * The only field in lower camel case, matching its id layoutChangeView. It is a separate view
   * from LlScoreChangeView.
   */
  @NonNull
  public final LinearLayout layoutChangeView;

  private EvXgSaLayoutResultBinding(@NonNull LinearLayout rootView, @NonNull DotProgressBar DotProgressBar, @NonNull LinearLayout LlScoreChangeView, @NonNull NumberAnimTextView TvCorrectRate, @NonNull NumberAnimTextView TvScoreChange1, @NonNull NumberAnimTextView TvScoreChange2, @NonNull TextView TvScoreSymbols1, @NonNull TextView TvScoreSymbols2, @NonNull TextView TvScoreTitle2, @NonNull TextView TvSymbols, @NonNull LinearLayout layoutChangeView) {
    this.rootView = rootView;
    this.DotProgressBar = DotProgressBar;
    this.LlScoreChangeView = LlScoreChangeView;
    this.TvCorrectRate = TvCorrectRate;
    this.TvScoreChange1 = TvScoreChange1;
    this.TvScoreChange2 = TvScoreChange2;
    this.TvScoreSymbols1 = TvScoreSymbols1;
    this.TvScoreSymbols2 = TvScoreSymbols2;
    this.TvScoreTitle2 = TvScoreTitle2;
    this.TvSymbols = TvSymbols;
    this.layoutChangeView = layoutChangeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvXgSaLayoutResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvXgSaLayoutResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only shapes the layout params; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.ev_xg_sa_layout_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvXgSaLayoutResultBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first absent view.
    // DotProgressBar is checked first and layoutChangeView last.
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

      id = R.id.TvCorrectRate;
      NumberAnimTextView TvCorrectRate = ViewBindings.findChildViewById(rootView, id);
      if (TvCorrectRate == null) {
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

      id = R.id.TvSymbols;
      TextView TvSymbols = ViewBindings.findChildViewById(rootView, id);
      if (TvSymbols == null) {
        break missingId;
      }

      id = R.id.layoutChangeView;
      LinearLayout layoutChangeView = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeView == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or this throws ClassCastException. When bind is reached
      // through an include, the include's root view is what gets cast.
      return new EvXgSaLayoutResultBinding((LinearLayout) rootView, DotProgressBar, LlScoreChangeView, TvCorrectRate, TvScoreChange1, TvScoreChange2, TvScoreSymbols1, TvScoreSymbols2, TvScoreTitle2, TvSymbols, layoutChangeView);
    }
    // Resolves the failed id to its resource name for the message; bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
