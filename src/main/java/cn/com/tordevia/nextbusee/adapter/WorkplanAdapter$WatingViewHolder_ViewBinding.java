/*
 * Connects a WorkplanAdapter row holder to its layout: the constructor finds six TextViews and one
 * Button by required id lookups under the source view and assigns them to the holder's plain
 * fields. unbind resets each of them to null. The holder's fields carry no annotations, so this
 * class is where their ids are set.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class WorkplanAdapter$WatingViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the holder; null after the first unbind.
   */
  private WorkplanAdapter.WatingViewHolder target;

  @UiThread
  public WorkplanAdapter$WatingViewHolder_ViewBinding(WorkplanAdapter.WatingViewHolder target,
      View source) {
    this.target = target;

    target.serialnumTv = Utils.findRequiredViewAsType(source, R.id.serialnum_Tv, "field 'serialnumTv'", TextView.class);
    target.reBusPlateCode = Utils.findRequiredViewAsType(source, R.id.re_busPlateCode, "field 'reBusPlateCode'", TextView.class);
    target.reBusstopname = Utils.findRequiredViewAsType(source, R.id.re_busstopname, "field 'reBusstopname'", TextView.class);
    target.startplanTv = Utils.findRequiredViewAsType(source, R.id.startplan_Tv, "field 'startplanTv'", TextView.class);
    target.actualplanTv = Utils.findRequiredViewAsType(source, R.id.actualplan_Tv, "field 'actualplanTv'", TextView.class);
    // The status badge is typed as Button, so the cast is checked against that class.
    target.timeBtn = Utils.findRequiredViewAsType(source, R.id.time_Btn, "field 'timeBtn'", Button.class);
    target.reBusstopendname = Utils.findRequiredViewAsType(source, R.id.re_busstopendname, "field 'reBusstopendname'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkplanAdapter.WatingViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialnumTv = null;
    target.reBusPlateCode = null;
    target.reBusstopname = null;
    target.startplanTv = null;
    target.actualplanTv = null;
    target.timeBtn = null;
    target.reBusstopendname = null;
  }
}
