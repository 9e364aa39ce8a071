/*
 * Wires each view field of a ScanListAdapter.ViewHolder to its child view in a row layout, and
 * clears them again. The constructor looks up each id in the given source view and casts it to the
 * field's type, failing if a view is absent or of another type. unbind nulls the same fields so
 * the holder no longer keeps the views.
 */
package com.obronex.mcd_mate.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obronex.mcd_mate.R;

public class ScanListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScanListAdapter.ViewHolder target;

  @UiThread
  public ScanListAdapter$ViewHolder_ViewBinding(ScanListAdapter.ViewHolder target, View source) {
    // Kept so unbind knows which holder to clear; nulling it later marks the binding as released.
    this.target = target;

    target.startModel = Utils.findRequiredViewAsType(source, R.id.start_model, "field 'startModel'", TextView.class);
    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serial_number, "field 'serialNumber'", TextView.class);
    target.serialNumberDel = Utils.findRequiredViewAsType(source, R.id.serial_number_del, "field 'serialNumberDel'", TextView.class);
    target.modelNumber = Utils.findRequiredViewAsType(source, R.id.model_number, "field 'modelNumber'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.timestampDel = Utils.findRequiredViewAsType(source, R.id.timestamp_del, "field 'timestampDel'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'deleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startModel = null;
    target.serialNumber = null;
    target.serialNumberDel = null;
    target.modelNumber = null;
    target.timestamp = null;
    target.timestampDel = null;
    target.container = null;
    target.deleteBtn = null;
  }
}
