/*
 * Binds the dialog_history_paper_list tree: its root LinearLayout, exposed twice (as getRoot and
 * as content), and the RecyclerView rv_parent beneath it. inflate produces the tree and calls
 * bind. bind either returns a full instance or throws, so rvParent is never null.
 */
package com.example.simulationtraining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.simulationtraining.R;

/**
 * Holds the views of dialog_history_paper_list so callers look each one up only once.
 */
public final class DialogHistoryPaperListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView rvParent;

  private DialogHistoryPaperListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content, @NonNull RecyclerView rvParent) {
    this.rootView = rootView;
    this.content = content;
    this.rvParent = rvParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHistoryPaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHistoryPaperListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_history_paper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHistoryPaperListBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      // Taken by cast because findChildViewById never matches the root; a root of another type
      // throws ClassCastException.
      LinearLayout content = (LinearLayout) rootView;

      // This is the only lookup, so rv_parent is the only ID the error can name.
      id = R.id.rv_parent;
      RecyclerView rvParent = ViewBindings.findChildViewById(rootView, id);
      if (rvParent == null) {
        break missingId;
      }

      return new DialogHistoryPaperListBinding((LinearLayout) rootView, content, rvParent);
    }
    // getResourceName can itself throw Resources.NotFoundException when the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
