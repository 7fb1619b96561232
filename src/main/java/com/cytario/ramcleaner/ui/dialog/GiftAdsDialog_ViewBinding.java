/*
 * Binds GiftAdsDialog's four view fields and routes close-button clicks to onClose. The close
 * button is looked up once and serves as both the mBtnClose field and the click target. Every
 * lookup is required. unbind nulls the fields, detaches the listener and throws
 * IllegalStateException on a second call.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;

public class GiftAdsDialog_ViewBinding implements Unbinder {
  private GiftAdsDialog target;

  private View closeButton;

  public GiftAdsDialog_ViewBinding(final GiftAdsDialog target, View source) {
    this.target = target;

    closeButton = Utils.findRequiredView(source, R.id.btn_close_gift_ads, "field 'mBtnClose' and method 'onClose'");
    target.mBtnClose = closeButton;
    // Quick repeat clicks are debounced, so onClose runs once for a double tap.
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose(p0);
      }
    });
    target.mBoxGift = Utils.findRequiredView(source, R.id.gif_box_loading_view, "field 'mBoxGift'");
    target.adsLayout = Utils.findRequiredView(source, R.id.ads_container_layout, "field 'adsLayout'");
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adsContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GiftAdsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mBoxGift = null;
    target.adsLayout = null;
    target.adsContainer = null;

    // Removing the listener lets the button drop its reference to the dialog.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
