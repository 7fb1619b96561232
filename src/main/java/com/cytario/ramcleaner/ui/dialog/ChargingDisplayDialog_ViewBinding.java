/*
 * Binds ChargingDisplayDialog's switch field and routes clicks on the close button to
 * onCloseClick. The constructor does both with required lookups, which fail when a view is
 * missing. unbind clears the field, detaches the click listener and throws IllegalStateException
 * if it is called a second time.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;

public class ChargingDisplayDialog_ViewBinding implements Unbinder {
  private ChargingDisplayDialog target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View closeButton;

  public ChargingDisplayDialog_ViewBinding(final ChargingDisplayDialog target, View source) {
    this.target = target;

    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.lock_screen_ads_switch, "field 'mSwitchCompat'", SwitchCompat.class);
    closeButton = Utils.findRequiredView(source, R.id.btn_close_dialog, "method 'onCloseClick'");
    // A debouncing listener ignores a quick repeat click, so onCloseClick is not run twice for one
    // double tap.
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChargingDisplayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchCompat = null;

    // Detaching the listener drops the inner class's reference to the dialog.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
