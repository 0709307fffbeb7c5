/*
 * Connects a VehicleScheduleDetailAdapter row holder to its layout: the constructor looks up six
 * TextViews by id under the source view and stores them in the holder's fields, and unbind sets
 * them back to null. Each lookup is required, so a missing id fails at bind time instead of
 * leaving a field null.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class VehicleScheduleDetailAdapter$WatingViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a repeat call can be detected.
   */
  private VehicleScheduleDetailAdapter.WatingViewHolder target;

  @UiThread
  public VehicleScheduleDetailAdapter$WatingViewHolder_ViewBinding(
      VehicleScheduleDetailAdapter.WatingViewHolder target, View source) {
    this.target = target;

    target.fromBusstopNameTv = Utils.findRequiredViewAsType(source, R.id.fromBusstopNameTv, "field 'fromBusstopNameTv'", TextView.class);
    target.toBusstopNameTv = Utils.findRequiredViewAsType(source, R.id.toBusstopNameTv, "field 'toBusstopNameTv'", TextView.class);
    target.serialTv = Utils.findRequiredViewAsType(source, R.id.serialTv, "field 'serialTv'", TextView.class);
    target.cDriverNameTv = Utils.findRequiredViewAsType(source, R.id.c_driverNameTv, "field 'cDriverNameTv'", TextView.class);
    target.cBusplateTv = Utils.findRequiredViewAsType(source, R.id.c_busplateTv, "field 'cBusplateTv'", TextView.class);
    target.cFromTimeTv = Utils.findRequiredViewAsType(source, R.id.c_fromTimeTv, "field 'cFromTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleScheduleDetailAdapter.WatingViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromBusstopNameTv = null;
    target.toBusstopNameTv = null;
    target.serialTv = null;
    target.cDriverNameTv = null;
    target.cBusplateTv = null;
    target.cFromTimeTv = null;
  }
}
