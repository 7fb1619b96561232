/*
 * Binds MainActivity's views and click handlers with ButterKnife. The constructor looks up each
 * required view by ID in the source view, assigns it to the activity's fields, and attaches
 * debouncing listeners that forward clicks to onBooster, onDrawerOpen or onGiftClick. Both the
 * wave gauge and the boost button lead to onBooster. unbind clears the fields and listeners and
 * may run only once.
 */
package com.cytario.ramcleaner.activity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.ui.FontText;
import com.cytario.ramcleaner.ui.WaveView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also makes it the marker that bindings were already cleared.
   */
  private MainActivity target;

  /**
   * This and the next three fields keep the clickable views so unbind can detach their listeners.
   */
  private View viewWaveProgress;

  private View viewBoost;

  private View viewDrawerOpen;

  private View viewGiftAds;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is missing from the layout or has the wrong type, with a message naming the
    // field.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    // This view is both a field and a click target, so it is found once and then cast separately.
    view = Utils.findRequiredView(source, R.id.wave_ram_progress, "field 'mWaveProgress' and method 'onBooster'");
    target.mWaveProgress = Utils.castView(view, R.id.wave_ram_progress, "field 'mWaveProgress'", WaveView.class);
    viewWaveProgress = view;
    // The debouncing listener drops further clicks until the current click's reset runs on the
    // main thread, so a quick double tap opens ScanActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBooster(clickedView);
      }
    });
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.wave_ram_progress_text, "field 'mProgressView'", FontText.class);
    target.mRamInfo = Utils.findRequiredViewAsType(source, R.id.ram_info, "field 'mRamInfo'", FontText.class);
    target.mStorageInfo = Utils.findRequiredViewAsType(source, R.id.storage_info, "field 'mStorageInfo'", FontText.class);
    target.mCpuInfo = Utils.findRequiredViewAsType(source, R.id.cpu_info, "field 'mCpuInfo'", FontText.class);
    target.mGiftAds = Utils.findRequiredViewAsType(source, R.id.gift_ads_view, "field 'mGiftAds'", ImageView.class);
    target.mBoostText = Utils.findRequiredViewAsType(source, R.id.boost_btn_text, "field 'mBoostText'", TextView.class);
    // btn_boost has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.btn_boost, "method 'onBooster'");
    viewBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBooster(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_drawer_open, "method 'onDrawerOpen'");
    viewDrawerOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDrawerOpen(clickedView);
      }
    });
    // Clicks come from btn_gift_ads, an ID distinct from gift_ads_view, the ImageView the activity
    // animates and hides.
    view = Utils.findRequiredView(source, R.id.btn_gift_ads, "method 'onGiftClick'");
    viewGiftAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onGiftClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mWaveProgress = null;
    target.mProgressView = null;
    target.mRamInfo = null;
    target.mStorageInfo = null;
    target.mCpuInfo = null;
    target.mGiftAds = null;
    target.mBoostText = null;

    // Each listener is removed before the view reference is dropped, so the views no longer call
    // into the activity.
    viewWaveProgress.setOnClickListener(null);
    viewWaveProgress = null;
    viewBoost.setOnClickListener(null);
    viewBoost = null;
    viewDrawerOpen.setOnClickListener(null);
    viewDrawerOpen = null;
    viewGiftAds.setOnClickListener(null);
    viewGiftAds = null;
  }
}
