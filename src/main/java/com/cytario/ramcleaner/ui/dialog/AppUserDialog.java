/*
 * Dialog that shows one app's icon, name, version text, date and size, with buttons to cancel,
 * open the app's settings page or uninstall it. A button press only sets a flag and dismisses; the
 * chosen action runs in onDismiss, once the dialog is closing, and the flag is cleared there.
 * showAppInfo fills the views, stores the info that onDismiss later reads, and shows the dialog,
 * so it must be called before any button can act.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.appmanager.AppManagerInfo;
import com.cytario.ramcleaner.ui.FontText;
import com.cytario.ramcleaner.util.AppUtils;

public class AppUserDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Set by a button press and consumed and reset by onDismiss.
     */
    private boolean infoClicked = false;
    private boolean uninstallClicked = false;
    private Context context;
    private AppManagerInfo appInfo;

    @BindView(R.id.icon_dialog)
    ImageView mIcon;

    @BindView(R.id.title_dialog)
    FontText mAppName;

    @BindView(R.id.version_app_info_dialog)
    FontText mVersion;

    @BindView(R.id.date_app_info_dialog)
    FontText mDate;

    @BindView(R.id.size_app_info_dialog)
    FontText mSize;

    public AppUserDialog(Context context) {
        super(context, R.style.CustomDialog);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_app_user_info);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
        findViewById(R.id.btn_cancel_dialog).setOnClickListener(this);
        findViewById(R.id.btn_uninstall_dialog).setOnClickListener(this);
        findViewById(R.id.btn_info).setOnClickListener(this);
        // Binding runs after setContentView, so the annotated views already exist.
        ButterKnife.bind(this);

        if (getWindow() != null) {
            // Full width. Height is 240 dp turned into pixels, for example 480 px at density 2.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * getContext().getResources().getDisplayMetrics().density));
        }
    }

    public void showAppInfo(AppManagerInfo info) {
        mAppName.setText(info.getAppName());
        mIcon.setImageDrawable(info.getIcon());
        // Version text is cut to 9 characters, so "1.2.3-beta" shows as "1.2.3-bet".
        mVersion.setText(info.getRemark().length() > 9 ? info.getRemark().substring(0, 9) : info.getRemark());
        mDate.setText("Date : " + info.getDateText());
        // Bytes become MiB, and anything above 1024 MiB is shown in GB. For example, 2,147,483,648
        // bytes is 2048 MiB, which shows as "2.00GB".
        float size = info.getSize() / (1024 * 1024f);
        if (size > 1024) {
            mSize.setText(String.format("Size : %.2fGB", size / 1024));
        } else {
            mSize.setText(String.format("Size : %.2fMB", size));
        }
        // Stored for onDismiss, which passes its package name to the settings or uninstall action.
        appInfo = info;
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_dialog:
                dismiss();
                break;

            case R.id.btn_info:
                infoClicked = true;
                dismiss();
                break;

            case R.id.btn_uninstall_dialog:
                uninstallClicked = true;
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancel, back or an outside touch set no flag, so dismissing that way does nothing extra.
        if (infoClicked) {
            infoClicked = false;
            AppUtils.openAppSettings(context, appInfo.getPackageName());
        } else if (uninstallClicked) {
            uninstallClicked = false;
            AppUtils.uninstallApp(context, appInfo.getPackageName());
        }
    }

}
