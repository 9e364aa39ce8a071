/*
 * Fills MainActivity's bound view fields by looking up each id under a root view, and later clears
 * them. The one-argument constructor uses the activity window's decor view as that root. Unbind
 * nulls all five fields and can run only once per binding.
 */
package com.obronex.mcd_mate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obronex.mcd_mate.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is not found or the view has
    // another type.
    target.mMenuTop = Utils.findRequiredViewAsType(source, R.id.menu_top, "field 'mMenuTop'", Toolbar.class);
    target.mMenuBottom = Utils.findRequiredViewAsType(source, R.id.menu_bottom, "field 'mMenuBottom'", BottomNavigationView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.btn_press_to_scan, "field 'mImageView'", ImageView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
    target.mBtnDeleteAll = Utils.findRequiredViewAsType(source, R.id.btn_delete_all, "field 'mBtnDeleteAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw above rather than clear the fields
    // again.
    this.target = null;

    target.mMenuTop = null;
    target.mMenuBottom = null;
    target.mImageView = null;
    target.mBtnSend = null;
    target.mBtnDeleteAll = null;
  }
}
