/*
 * Dialog for one app that shows its icon, label and memory size, with cancel, app-settings and
 * ignore-list buttons. showItem stores the AppItem, fills the views and shows the dialog. The
 * ignore button flips item.locked, records the change in Preferences, notifies the optional
 * IgnoreListener and dismisses. The settings button only sets a flag, and onDismiss opens the
 * settings page as the dialog closes. The AppItem is changed in place, so any holder of the same
 * object sees the new state.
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
import com.cytario.ramcleaner.appmanager.AppItem;
import com.cytario.ramcleaner.data.Preferences;
import com.cytario.ramcleaner.ui.FontText;
import com.cytario.ramcleaner.util.AppUtils;

public class AskIgnoreDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private Context context;

    @BindView(R.id.icon_dialog)
    ImageView mIcon;

    @BindView(R.id.title_dialog)
    FontText mTitle;

    @BindView(R.id.app_ram_info_dialog)
    FontText mRamInfo;

    @BindView(R.id.app_ram_type_dialog)
    FontText mRamType;

    @BindView(R.id.btn_extra_dialog)
    FontText mExtraText;

    private boolean infoClicked = false;

    private AppItem item;

    /**
     * Optional; when it is null the toggle still updates the item and Preferences.
     */
    private IgnoreListener listener;

    public interface IgnoreListener{
        void onIgnoreChanged();
    }

    public AskIgnoreDialog(Context context) {
        super(context, R.style.CustomDialog);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_ask_ignore);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
        findViewById(R.id.btn_cancel_dialog).setOnClickListener(this);
        findViewById(R.id.btn_extra_dialog).setOnClickListener(this);
        findViewById(R.id.btn_info).setOnClickListener(this);
        ButterKnife.bind(this);

        if (getWindow() != null) {
            // Full width, with a height of 200 dp in pixels, for example 600 px at density 3.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * getContext().getResources().getDisplayMetrics().density));
        }
    }

    public void showItem(AppItem appItem) {
        item = appItem;

        mTitle.setText(item.label);
        mIcon.setImageDrawable(item.icon);
        // Bytes become MiB and switch to GB above 1024. For example, 1,610,612,736 bytes is 1536
        // MiB, which shows as 1.5 with the unit "GB" in its own view.
        float size = appItem.size / (1024 * 1024f);
        if (size > 1024) {
            size = size / 1024f;
            mRamType.setText("GB");
        } else {
            mRamType.setText("MB");
        }
        mRamInfo.setText(String.format("%.1f", size));

        // The button's label names the action that a press will take: remove when the app is
        // locked, add when it is not.
        if (item.locked){
            mExtraText.setText(getContext().getResources().getString(R.string.dialog_remove_from_ignorelist));
        }else {
            mExtraText.setText(getContext().getResources().getString(R.string.add_to_ignore_list_act_title));
        }

        super.show();
    }

    public void setListener(IgnoreListener listener){
        this.listener = listener;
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

            case R.id.btn_extra_dialog:
                item.locked = !item.locked;
                // A newly ignored app is also deselected, and so is one taken off the list.
                item.selected = false;

                if(item.locked){
                    Preferences.INSTANCE.addIgnoredApp(item.packageName); // Add to ignore list
                }else {
                    Preferences.INSTANCE.removeIgnoredApp(item.packageName); // Remove from ignore list
                }

                // The listener runs before dismiss, so the caller can refresh while the dialog
                // closes.
                if (listener != null){
                    listener.onIgnoreChanged();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the settings action is deferred, because the ignore toggle has already acted in
        // onClick.
        if (infoClicked) {
            infoClicked = false;
            AppUtils.openAppSettings(context, item.packageName);
        }
    }

}
