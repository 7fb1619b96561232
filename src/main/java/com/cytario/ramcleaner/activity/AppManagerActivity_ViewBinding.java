/*
 * Connects AppManagerActivity to its layout. The constructor finds the pager, tab strip and ad
 * container by id, writes them into the activity's fields, and routes clicks on the action bar
 * back view to onBackPressed. unbind reverses this once, clearing the fields and detaching the
 * listener.
 */
package com.cytario.ramcleaner.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.ui.tab.SlidingTabLayout;

public class AppManagerActivity_ViewBinding implements Unbinder {

    private AppManagerActivity target;
    private View backView;

    public AppManagerActivity_ViewBinding(final AppManagerActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup throws with a message naming the field when the id is absent, so a layout
        // mismatch surfaces at bind time rather than on first use.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.adsBannerContainer = Utils.findRequiredViewAsType(source, R.id.ads_banner_container, "field 'adsBannerContainer'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.action_bar_back, "method 'onBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        AppManagerActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.adsBannerContainer = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
