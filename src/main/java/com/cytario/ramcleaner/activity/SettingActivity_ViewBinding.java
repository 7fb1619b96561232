/*
 * Connects the settings screen's back button to onBackPressed and removes that link again on
 * unbind.
 */
package com.cytario.ramcleaner.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    private View backView;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the method if the layout has no action_bar_back view.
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
        // A second unbind throws, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
