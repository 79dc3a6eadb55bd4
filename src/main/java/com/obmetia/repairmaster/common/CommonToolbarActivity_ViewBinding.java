/*
 * Links CommonToolbarActivity's mToolbar field to the view with id mToolbar and clears it again on
 * unbind. Each binding instance can be unbound only once.
 */
package com.obmetia.repairmaster.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmetia.repairmaster.widget.MyToolBar;
import com.example.mylibrary.R;

public class CommonToolbarActivity_ViewBinding implements Unbinder {
  private CommonToolbarActivity target;

  @UiThread
  public CommonToolbarActivity_ViewBinding(CommonToolbarActivity target) {
    // Without an explicit root view, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonToolbarActivity_ViewBinding(CommonToolbarActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonToolbarActivity target = this.target;
    // A second unbind fails, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
