/*
 * Holds typed references to the views of the os_item_my_viewpager layout: an image, a question
 * container, a SingleLineZoomTextView for the question and a help text view. inflate inflates that
 * layout and passes its root to bind. bind finds each child by ID and returns a holder only when
 * all four are found; otherwise it throws with the missing view's resource name.
 */
package com.example.photographyreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.photographyreview.R;
import com.zenreren.answer.widget.SingleLineZoomTextView;

public final class OsItemMyViewpagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView IvMyImageView;

  @NonNull
  public final RelativeLayout RlQuestionView;

  @NonNull
  public final SingleLineZoomTextView TvQuestion;

  @NonNull
  public final AppCompatTextView TvQuestionHelp;

  private OsItemMyViewpagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView IvMyImageView, @NonNull RelativeLayout RlQuestionView,
      @NonNull SingleLineZoomTextView TvQuestion, @NonNull AppCompatTextView TvQuestionHelp) {
    this.rootView = rootView;
    this.IvMyImageView = IvMyImageView;
    this.RlQuestionView = RlQuestionView;
    this.TvQuestion = TvQuestion;
    this.TvQuestionHelp = TvQuestionHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsItemMyViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsItemMyViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than parent, while a
    // non-null parent still sizes it. Attaching happens afterward, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.os_item_my_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsItemMyViewpagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view, leaving its ID in id for the
    // error below.
    missingId: {
      id = R.id.IvMyImageView;
      ImageView IvMyImageView = ViewBindings.findChildViewById(rootView, id);
      if (IvMyImageView == null) {
        break missingId;
      }

      id = R.id.RlQuestionView;
      RelativeLayout RlQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (RlQuestionView == null) {
        break missingId;
      }

      id = R.id.TvQuestion;
      SingleLineZoomTextView TvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (TvQuestion == null) {
        break missingId;
      }

      id = R.id.TvQuestionHelp;
      AppCompatTextView TvQuestionHelp = ViewBindings.findChildViewById(rootView, id);
      if (TvQuestionHelp == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; any other type fails this cast.
      return new OsItemMyViewpagerBinding((RelativeLayout) rootView, IvMyImageView,
          RlQuestionView, TvQuestion, TvQuestionHelp);
    }
    // Only a failed lookup gets here, so id holds the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
