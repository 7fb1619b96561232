/*
 * Assigns AskIgnoreDialog's five view fields from the views with matching ids under a source view,
 * and sets them to null on unbind. Each lookup is required and names its field in the error when
 * the view is missing or has the wrong type. Because target is cleared first, a second unbind
 * throws IllegalStateException.
 */
package com.cytario.ramcleaner.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytario.ramcleaner.R;
import com.cytario.ramcleaner.ui.FontText;

public class AskIgnoreDialog_ViewBinding implements Unbinder {
  private AskIgnoreDialog target;

  public AskIgnoreDialog_ViewBinding(AskIgnoreDialog target, View source) {
    this.target = target;

    target.mRamInfo = Utils.findRequiredViewAsType(source, R.id.app_ram_info_dialog, "field 'mRamInfo'", FontText.class);
    target.mRamType = Utils.findRequiredViewAsType(source, R.id.app_ram_type_dialog, "field 'mRamType'", FontText.class);
    target.mExtraText = Utils.findRequiredViewAsType(source, R.id.btn_extra_dialog, "field 'mExtraText'", FontText.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_dialog, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_dialog, "field 'mTitle'", FontText.class);
  }

  @Override
  public void unbind() {
    AskIgnoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRamInfo = null;
    target.mRamType = null;
    target.mExtraText = null;
    target.mIcon = null;
    target.mTitle = null;
  }
}
