/*
 * Finds the five text views of a vehicle-schedule row by id in the given root view, stores them in
 * the holder's fields, and nulls them again on unbind. The lookup runs when the holder calls
 * ButterKnife.bind, before setData touches the views. A second unbind throws.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class VehicleScheduleAdapter$WatingViewHolder_ViewBinding implements Unbinder {
  private VehicleScheduleAdapter.WatingViewHolder target;

  public VehicleScheduleAdapter$WatingViewHolder_ViewBinding(
      VehicleScheduleAdapter.WatingViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the message.
    target.serialnumTv = Utils.findRequiredViewAsType(source, R.id.serialnum_Tv, "field 'serialnumTv'", TextView.class);
    target.busNoTv = Utils.findRequiredViewAsType(source, R.id.busNoTv, "field 'busNoTv'", TextView.class);
    target.fromTimeTv = Utils.findRequiredViewAsType(source, R.id.fromTimeTv, "field 'fromTimeTv'", TextView.class);
    target.drivernameTv = Utils.findRequiredViewAsType(source, R.id.drivernameTv, "field 'drivernameTv'", TextView.class);
    target.busPlateCodeTv = Utils.findRequiredViewAsType(source, R.id.busPlateCodeTv, "field 'busPlateCodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleScheduleAdapter.WatingViewHolder target = this.target;
    // Target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serialnumTv = null;
    target.busNoTv = null;
    target.fromTimeTv = null;
    target.drivernameTv = null;
    target.busPlateCodeTv = null;
  }
}
