/*
 * Shows a full-screen rating prompt with a cancel button and a rate button. Only the rate button
 * marks the dialog as rated, stores the show_rate preference and dismisses, after which the
 * dismiss listener opens the app's store page. Cancel, back and outside touches just dismiss.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.util.AppUtils;

public class RateMeDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Set only by the rate button and cleared in onDismiss, so a later dismiss of the same dialog
     * does not open the store again.
     */
    private boolean rated = false;
    private Context context;

    public RateMeDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        setContentView(R.layout.dialog_rate_me);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);

        findViewById(R.id.btn_cancel_dialog).setOnClickListener(this);
        findViewById(R.id.btn_extra_dialog).setOnClickListener(this);

        if (getWindow() != null) {
            // An ARGB ColorDrawable with partial alpha, so the screen below shows through the
            // full-screen window.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x40000000));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // This window flag exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_dialog:
                dismiss();
                break;

            case R.id.btn_extra_dialog:
                rated = true;
                Preferences.INSTANCE.putBoolean("show_rate", true);
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (rated) {
            rated = false;
            // Runs after the dialog has closed, so the store opens over the screen below rather
            // than behind the dialog.
            AppUtils.openInMarket(context, context.getPackageName());
        }
    }
}
