/*
 * Fills SystemAppDialog's five view fields from a root view and clears them again on unbind. Each
 * lookup is by id and is checked against the expected view type.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.ui.FontText;

public class SystemAppDialog_ViewBinding implements Unbinder {
  private SystemAppDialog target;

  public SystemAppDialog_ViewBinding(SystemAppDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, naming
    // the field in the message.
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'mAppName'", FontText.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_dialog, "field 'mIcon'", ImageView.class);
    target.mExplain = Utils.findRequiredViewAsType(source, R.id.explain_app_info_dialog, "field 'mExplain'", FontText.class);
    target.mWarning = Utils.findRequiredViewAsType(source, R.id.warning_app_info_dialog, "field 'mWarning'", FontText.class);
    target.mButtonAction = Utils.findRequiredViewAsType(source, R.id.btn_disable_enable_dialog, "field 'mButtonAction'", FontText.class);
  }

  @Override
  public void unbind() {
    SystemAppDialog target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppName = null;
    target.mIcon = null;
    target.mExplain = null;
    target.mWarning = null;
    target.mButtonAction = null;
  }
}
