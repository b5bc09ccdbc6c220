/*
 * Binds the item_stu_analysis layout. Under a LinearLayout root, bind finds an image, a rating bar
 * and seven texts, requires every one of them, and only then builds the binding through the
 * private constructor. inflate creates the view and passes it to bind, so a binding exists only
 * when all nine views are present.
 */
package com.zenreren.znbkxx.stuanalysis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.znbkxx.stuanalysis.R;

/**
 * Binding for item_stu_analysis.
 */
public final class ItemStuAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final RatingBar rb;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName2nd;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * The constructor is private, so the fields are set only through bind, after every lookup has
   * passed.
   */
  private ItemStuAnalysisBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLabel, @NonNull RatingBar rb, @NonNull TextView tvArrow, @NonNull TextView tvDescribe, @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvName2nd, @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivLabel = ivLabel;
    this.rb = rb;
    this.tvArrow = tvArrow;
    this.tvDescribe = tvDescribe;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvName2nd = tvName2nd;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStuAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStuAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item's own root rather than parent, and bind
    // casts that root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_stu_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStuAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in a fixed order, iv_label first and tv_value last. id holds whichever
    // failed first, so only that view is reported even when several are absent.
    missingId: {
      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the variable asks for. A view with this id that is
      // not a RatingBar therefore fails with a ClassCastException, not with the missing-view
      // message.
      id = R.id.rb;
      RatingBar rb = ViewBindings.findChildViewById(rootView, id);
      if (rb == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_2nd;
      TextView tvName2nd = ViewBindings.findChildViewById(rootView, id);
      if (tvName2nd == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ItemStuAnalysisBinding((LinearLayout) rootView, ivLabel, rb, tvArrow, tvDescribe, tvInfo, tvName, tvName2nd, tvUnit, tvValue);
    }
    // getResourceName turns the numeric id into its full name, such as package:id/tv_unit, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
