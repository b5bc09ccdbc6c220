/*
 * Wraps the fragment_word_list layout: a LinearLayout root with an included toolbar and search
 * bar, a RecyclerView, a SideBar, a SmartRefreshLayout and a StickyHeadContainer. inflate builds
 * the tree and passes it to bind. bind looks up each child by id in a fixed order and binds the
 * two includes through their own bind methods. Only after that does it call the private
 * constructor, and the first missing id ends the search and becomes the exception message.
 */
package com.zenreren.proengtrain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vellavex.x.mvvm_lib.widget.sidebar.SideBar;
import com.vellavex.x.mvvm_lib.widget.stickyitemdecoration.StickyHeadContainer;
import com.zenreren.proengtrain.R;

/**
 * Binds the fragment_word_list layout. Every listed view is required, so bind throws instead of returning a
 * binding with null fields.
 */
public final class FragmentWordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PetLayoutToolbarProengBinding includeToolbar;

  @NonNull
  public final PetLayoutSearchProengBinding mGroupSearch;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SideBar mSideBar;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final StickyHeadContainer mStickyHeadContainer;

  private FragmentWordListBinding(@NonNull LinearLayout rootView, @NonNull PetLayoutToolbarProengBinding includeToolbar, @NonNull PetLayoutSearchProengBinding mGroupSearch, @NonNull RecyclerView mRecyclerView, @NonNull SideBar mSideBar, @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull StickyHeadContainer mStickyHeadContainer) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.mGroupSearch = mGroupSearch;
    this.mRecyclerView = mRecyclerView;
    this.mSideBar = mSideBar;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.mStickyHeadContainer = mStickyHeadContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordListBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup breaks out of the block the message
    // names exactly that view.
    int id;
    missingId: {
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested bind checks the include's own children, mToolbar and mToolbarTitle, and throws
      // its own exception if one is absent. That happens before any later id here is tried.
      PetLayoutToolbarProengBinding binding_includeToolbar = PetLayoutToolbarProengBinding.bind(includeToolbar);

      id = R.id.mGroupSearch;
      View mGroupSearch = ViewBindings.findChildViewById(rootView, id);
      if (mGroupSearch == null) {
        break missingId;
      }
      // The same holds for the search include, which must contain mEditSearch and mImgClose.
      PetLayoutSearchProengBinding binding_mGroupSearch = PetLayoutSearchProengBinding.bind(mGroupSearch);

      id = R.id.mRecyclerView;
      // findChildViewById searches the root's descendants, never the root itself. A view of
      // another class under this id throws ClassCastException at this assignment.
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSideBar;
      SideBar mSideBar = ViewBindings.findChildViewById(rootView, id);
      if (mSideBar == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mStickyHeadContainer;
      StickyHeadContainer mStickyHeadContainer = ViewBindings.findChildViewById(rootView, id);
      if (mStickyHeadContainer == null) {
        break missingId;
      }

      return new FragmentWordListBinding((LinearLayout) rootView, binding_includeToolbar, binding_mGroupSearch, mRecyclerView, mSideBar, mSmartRefreshLayout, mStickyHeadContainer);
    }
    // Example: if the layout lacks mSideBar, the toolbar, search and RecyclerView lookups succeed
    // and id is R.id.mSideBar at the break. getResourceName then yields a package:id/mSideBar
    // style name for the message, and the views found before it are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
