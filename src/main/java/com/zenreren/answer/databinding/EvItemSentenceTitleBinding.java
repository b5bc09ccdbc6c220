/*
 * Wraps an inflated ev_item_sentence_title view tree and exposes its root LinearLayout and three
 * child views as typed fields. Callers get an instance from inflate, which builds the tree and
 * hands it to bind, or they call bind directly on a tree they already have. bind looks up each id
 * in turn, and the private constructor only stores what it found.
 */
package com.zenreren.answer.databinding;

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
import com.zenreren.answer.R;

/**
 * Binds the ev_item_sentence_title layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class EvItemSentenceTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final View vLine;

  private EvItemSentenceTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow, @NonNull TextView tvSentence, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvSentence = tvSentence;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemSentenceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemSentenceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the inflater uses parent only to build layout params. Attaching happens
    // below, and attachToParent true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.ev_item_sentence_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemSentenceTitleBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up, so a break reports the first absent view, checked in the
    // order iv_arrow, tv_sentence, v_line; if tv_sentence and v_line are both absent, the message
    // names tv_sentence.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new EvItemSentenceTitleBinding((LinearLayout) rootView, ivArrow, tvSentence, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
