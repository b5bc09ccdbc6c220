/*
 * Gives typed access to the LinearLayout root of the ev_item_sentence_sub layout and its ImageView
 * and TextView children. bind looks them up in order, ivLogo then tvComment, and returns the
 * binding only when both exist. Otherwise it throws, naming the first missing id. Both inflate
 * overloads delegate to bind.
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
 * Binds the ev_item_sentence_sub layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class EvItemSentenceSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvComment;

  /**
   * Private, so every instance passes through bind's checks.
   */
  private EvItemSentenceSubBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvItemSentenceSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvItemSentenceSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the item root rather than the parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.ev_item_sentence_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvItemSentenceSubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Reached only after ivLogo was found, so a miss here reports tv_comment.
      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new EvItemSentenceSubBinding((LinearLayout) rootView, ivLogo, tvComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
