/*
 * Holds typed references to the views of activity_wrong_ques: a LinearLayout root with five
 * ImageView buttons, two TextView buttons, a child-index TextView and a ViewPager2. inflate builds
 * the view tree and hands its root to bind. bind resolves each id in a fixed order and either
 * builds the binding or throws a NullPointerException naming the first id not found. The fields
 * are public and final, so a screen reads them directly after one bind.
 */
package com.zenreren.znbkxx.testreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenreren.znbkxx.testreview.R;

/**
 * View binding for activity_wrong_ques. All nine child views are required.
 */
public final class ActivityWrongQuesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCollect;

  @NonNull
  public final ImageView btnExport;

  @NonNull
  public final ImageView btnKnowledge;

  @NonNull
  public final ImageView btnNote;

  @NonNull
  public final TextView btnReason;

  @NonNull
  public final TextView btnShowAnswer;

  @NonNull
  public final TextView tvChildIndex;

  /**
   * Typed as androidx ViewPager2, so the layout must use that class for this id. Otherwise the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewpager2;

  private ActivityWrongQuesBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView btnCollect, @NonNull ImageView btnExport, @NonNull ImageView btnKnowledge, @NonNull ImageView btnNote, @NonNull TextView btnReason, @NonNull TextView btnShowAnswer, @NonNull TextView tvChildIndex, @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCollect = btnCollect;
    this.btnExport = btnExport;
    this.btnKnowledge = btnKnowledge;
    this.btnNote = btnNote;
    this.btnReason = btnReason;
    this.btnShowAnswer = btnShowAnswer;
    this.tvChildIndex = tvChildIndex;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongQuesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height from the XML are not turned
    // into layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only supplies layout params. The
    // add happens in the next step, so a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_wrong_ques, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongQuesBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, after a break, it still names the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are missing, only the first one met here is
      // reported. With btn_note and viewpager2 both absent, the message names btn_note.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btn_collect;
      ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }
      id = R.id.btn_export;
      ImageView btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }
      id = R.id.btn_knowledge;
      ImageView btnKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (btnKnowledge == null) {
        break missingId;
      }
      id = R.id.btn_note;
      ImageView btnNote = ViewBindings.findChildViewById(rootView, id);
      if (btnNote == null) {
        break missingId;
      }
      id = R.id.btn_reason;
      TextView btnReason = ViewBindings.findChildViewById(rootView, id);
      if (btnReason == null) {
        break missingId;
      }
      id = R.id.btn_show_answer;
      TextView btnShowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAnswer == null) {
        break missingId;
      }
      id = R.id.tv_child_index;
      TextView tvChildIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvChildIndex == null) {
        break missingId;
      }
      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }
      // Reached only when every lookup above returned a view. The cast of the root to LinearLayout
      // throws ClassCastException for any other root type.
      return new ActivityWrongQuesBinding((LinearLayout) rootView, btnBack, btnCollect, btnExport, btnKnowledge, btnNote, btnReason, btnShowAnswer, tvChildIndex, viewpager2);
    }
    // The resource name is read from the root's own Resources, so it resolves in the context the
    // view was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
