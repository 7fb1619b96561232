/*
 * Full-screen dialog over a black background at 0x40 alpha (about 25% opacity) that offers a
 * switch to turn on the lock screen feature, plus a close button. ButterKnife binds the switch in
 * the constructor before the listener is attached. Any change of the switch saves the preference,
 * starts the service and closes the dialog shortly after.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.util.AppUtils;

public class ChargingDisplayDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.lock_screen_ads_switch)
    SwitchCompat mSwitchCompat;

    public ChargingDisplayDialog(Context context) {
        super(context, R.style.DialogAnimation);
        setContentView(R.layout.dialog_enable_lockscreen);
        ButterKnife.bind(this);

        mSwitchCompat.setOnCheckedChangeListener(this);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x40000000));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets the window draw behind the system bars on Lollipop and later.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores true whatever isChecked is and starts the lock screen service at once. The
        // dismiss waits 200 ms, so the switch change is seen first.
        Preferences.INSTANCE.putBoolean("lock_screen", true);
        AppUtils.startLockScreenService(getContext());
        mSwitchCompat.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },200);
    }

    /**
     * The annotation carries no id; the binding class attaches this handler to btn_close_dialog.
     */
    @OnClick
    public void onCloseClick(View view) {
        dismiss();
    }

}
