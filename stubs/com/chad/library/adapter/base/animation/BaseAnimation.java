/*
 * Part of a small stand-in for BaseRecyclerViewAdapterHelper 3.0 (BRVAH, com.chad.library), which
 * no registry here serves (it is published on JitPack only). An adapter binds its data and fires
 * its listeners.
 */
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** The animators to run on an item view when it first appears. */
public interface BaseAnimation {
    Animator[] animators(View view);
}
