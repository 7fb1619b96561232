/*
 * Assigns AppUserDialog's five view fields from the views with matching ids under a source view,
 * and sets them back to null on unbind. Each lookup is required, and its error message names the
 * field when the view is missing or has the wrong type. unbind works once; a second call throws
 * IllegalStateException because target was already cleared.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.ui.FontText;

public class AppUserDialog_ViewBinding implements Unbinder {
  private AppUserDialog target;

  public AppUserDialog_ViewBinding(AppUserDialog target, View source) {
    this.target = target;

    target.mAppName = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'mAppName'", FontText.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.version_app_info_dialog, "field 'mVersion'", FontText.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date_app_info_dialog, "field 'mDate'", FontText.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_dialog, "field 'mIcon'", ImageView.class);
    target.mSize = Utils.findRequiredViewAsType(source, R.id.size_app_info_dialog, "field 'mSize'", FontText.class);
  }

  @Override
  public void unbind() {
    AppUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppName = null;
    target.mVersion = null;
    target.mDate = null;
    target.mIcon = null;
    target.mSize = null;
  }
}
