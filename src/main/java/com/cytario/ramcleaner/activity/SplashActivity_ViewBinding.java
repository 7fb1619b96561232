/*
 * Fills the splash screen's annotated view fields from the inflated layout and routes clicks on
 * the countdown area to skipAction. Unbinding only detaches that click listener and drops this
 * object's own references; the view fields set on the activity stay as they are.
 */
package com.cytario.ramcleaner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.ui.ads.NativeAdsSplash;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View counterLayoutView;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the requested class,
        // naming the field in the message.
        target.mSplashIcon = Utils.findRequiredViewAsType(source, R.id.splash_icon, "field 'mSplashIcon'", ImageView.class);
        target.mSplashName = Utils.findRequiredViewAsType(source, R.id.splash_name, "field 'mSplashName'", TextView.class);
        target.mSplashView = Utils.findRequiredView(source, R.id.splash_view, "field 'mSplashView'");
        target.mSplashAdsView = Utils.findRequiredView(source, R.id.splash_ads_view, "field 'mSplashAdsView'");
        target.mCounterText = Utils.findRequiredViewAsType(source, R.id.ads_counter_text, "field 'mCounterText'", TextView.class);
        target.nativeAdsSplash = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'nativeAdsSplash'", NativeAdsSplash.class);
        view = Utils.findRequiredView(source, R.id.ads_counter_layout, "method 'skipAction'");
        counterLayoutView = view;
        // The debouncing listener lets a burst of quick taps produce one skipAction call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipAction();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        counterLayoutView.setOnClickListener(null);
        counterLayoutView = null;
    }
}
