/*
 * Connects a WorkUncompleteAdapter row holder to its layout: the constructor looks up nine
 * TextViews by id under the source view and stores them in the holder. They cover plan date, plate
 * code, line name, departure time, driver, modifier, modification time, log note and log case
 * content. unbind clears every field and the stored target, so the holder keeps no view references
 * afterwards.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class WorkUncompleteAdapter$WatingViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private WorkUncompleteAdapter.WatingViewHolder target;

  @UiThread
  public WorkUncompleteAdapter$WatingViewHolder_ViewBinding(
      WorkUncompleteAdapter.WatingViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails when binding instead of
    // leaving a null field.
    target.cPlantimeTv = Utils.findRequiredViewAsType(source, R.id.c_plantimeTv, "field 'cPlantimeTv'", TextView.class);
    target.cBusPlateCodeTv = Utils.findRequiredViewAsType(source, R.id.c_busPlateCodeTv, "field 'cBusPlateCodeTv'", TextView.class);
    target.cLineNameTv = Utils.findRequiredViewAsType(source, R.id.c_lineNameTv, "field 'cLineNameTv'", TextView.class);
    target.cFromTimeTv = Utils.findRequiredViewAsType(source, R.id.c_fromTimeTv, "field 'cFromTimeTv'", TextView.class);
    target.cRealDriverTv = Utils.findRequiredViewAsType(source, R.id.c_realDriverTv, "field 'cRealDriverTv'", TextView.class);
    target.cModifyPersonTv = Utils.findRequiredViewAsType(source, R.id.c_modifyPersonTv, "field 'cModifyPersonTv'", TextView.class);
    target.cModifyTimeTv = Utils.findRequiredViewAsType(source, R.id.c_modifyTimeTv, "field 'cModifyTimeTv'", TextView.class);
    target.cLogNoteTv = Utils.findRequiredViewAsType(source, R.id.c_logNoteTv, "field 'cLogNoteTv'", TextView.class);
    target.cLogCaseContentTv = Utils.findRequiredViewAsType(source, R.id.c_logCaseContentTv, "field 'cLogCaseContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkUncompleteAdapter.WatingViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cPlantimeTv = null;
    target.cBusPlateCodeTv = null;
    target.cLineNameTv = null;
    target.cFromTimeTv = null;
    target.cRealDriverTv = null;
    target.cModifyPersonTv = null;
    target.cModifyTimeTv = null;
    target.cLogNoteTv = null;
    target.cLogCaseContentTv = null;
  }
}
