/*
 * Copies three views from a fragment's inflated root into the fragment's fields and nulls them
 * again later. The constructor looks each view up by id and casts it, failing at once if a view is
 * missing or of another type. unbind clears the fields and may run only once per binding.
 */
package com.obmetia.repairmaster.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.mylibrary.R;
import com.example.mylibrary.widget.EmptyLayout;

/**
 * Binds the swipe layout, its list and the empty view from the fragment's root view.
 */
public class MyRefreshListFragment_ViewBinding implements Unbinder {
  private MyRefreshListFragment target;

  @UiThread
  public MyRefreshListFragment_ViewBinding(MyRefreshListFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The RecyclerView is looked up by the id swipe_target, not by a recyclerView id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRefreshListFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
