/*
 * Presents details of one app from an AppManagerInfo and lets the user jump to that app's system
 * settings. Callers show it through bind, which fills the views, records the app and then shows
 * the dialog; onClick and onDismiss both read that recorded app. The info and disable/enable
 * buttons set actionTaken and dismiss, and onDismiss then opens the settings page, so settings
 * open only once the dialog has closed. Cancel and outside touches close it without opening
 * settings.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.appmanager.AppManagerInfo;
import com.cytario.ramcleaner.util.AppUtils;
import com.cytario.ramcleaner.ui.FontText;

public class SystemAppDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    @BindView(R.id.title_dialog)
    FontText mAppName;
    @BindView(R.id.icon_dialog)
    ImageView mIcon;
    @BindView(R.id.explain_app_info_dialog)
    FontText mExplain;
    @BindView(R.id.warning_app_info_dialog)
    FontText mWarning;
    @BindView(R.id.btn_disable_enable_dialog)
    FontText mButtonAction;

    private Context context;
    /**
     * Raised by the info and action buttons, consumed and reset in onDismiss.
     */
    private boolean actionTaken = false;
    private AppManagerInfo appInfo;

    public SystemAppDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        setContentView(R.layout.dialog_system_app_info);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);

        findViewById(R.id.btn_cancel_dialog).setOnClickListener(this);
        findViewById(R.id.btn_disable_enable_dialog).setOnClickListener(this);
        findViewById(R.id.btn_info).setOnClickListener(this);

        // Binding runs after setContentView because the annotated fields are looked up among the
        // views that layout creates.
        ButterKnife.bind(this);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Serves as the way to show the dialog: appInfo is stored here, and the click and dismiss
     * handlers depend on it being set.
     */
    public void bind(AppManagerInfo appInfo) {
        mAppName.setText(appInfo.getAppName());
        mIcon.setImageDrawable(appInfo.getIcon());
        // A null or empty title falls back to the no-statement string.
        if (TextUtils.isEmpty(appInfo.getTitle())) {
            mExplain.setText(context.getResources().getString(R.string.disable_app_info_dialog_no_statement));
        } else {
            mExplain.setText(appInfo.getTitle());
        }
        if (appInfo.getState() == AppManagerInfo.AppState.RECOMMEND_KEEPING) {
            mWarning.setVisibility(View.VISIBLE);
            mWarning.setText(context.getResources().getString(R.string.disable_app_info_dialog_system_error_tip));
        } else {
            // GONE rather than INVISIBLE, so the hidden warning takes no space in the wrap-content
            // window.
            mWarning.setVisibility(View.GONE);
        }

        if (appInfo.isEnabled()) {
            mButtonAction.setText(R.string.disable_app_info_dialog_disable_btn_text);
            // Only enabled apps whose state is MOST_DISABLE or CAN_DISABLE get the distinct label
            // color; other enabled apps and every disabled app share the second color.
            if (appInfo.getState() == AppManagerInfo.AppState.MOST_DISABLE || appInfo.getState() == AppManagerInfo.AppState.CAN_DISABLE) {
                mButtonAction.setTextColor(0xFFD46565);
            } else {
                mButtonAction.setTextColor(0xFFA4A4A4);
            }
        } else {
            mButtonAction.setText(R.string.disable_app_info_dialog_enable_btn_text);
            mButtonAction.setTextColor(0xFFA4A4A4);
        }

        this.appInfo = appInfo;
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_dialog:
                dismiss();
                break;

            case R.id.btn_info:
                actionTaken = true;
                dismiss();
                break;

            case R.id.btn_disable_enable_dialog:
                if (appInfo.isEnabled()) {
                    // The toast text depends on whether the app is currently enabled; the settings
                    // page itself opens later from onDismiss.
                    Toast.makeText(context, context.getResources().getString(R.string.app_manager_tap_to_disable), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.app_manager_tap_to_enable), Toast.LENGTH_LONG).show();
                }
                actionTaken = true;
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (actionTaken) {
            actionTaken = false;
            AppUtils.openAppSettings(context, appInfo.getPackageName());
        }
    }
}
