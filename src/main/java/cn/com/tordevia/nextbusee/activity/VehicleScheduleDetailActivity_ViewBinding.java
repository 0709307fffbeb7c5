/*
 * Connects VehicleScheduleDetailActivity's four view fields to views found by id, and clears them
 * on unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails with the quoted field name if an id is missing or the view has another class.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class VehicleScheduleDetailActivity_ViewBinding implements Unbinder {
  private VehicleScheduleDetailActivity target;

  public VehicleScheduleDetailActivity_ViewBinding(VehicleScheduleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VehicleScheduleDetailActivity_ViewBinding(VehicleScheduleDetailActivity target,
      View source) {
    this.target = target;

    target.vsdetailRv = Utils.findRequiredViewAsType(source, R.id.vsdetail_rv, "field 'vsdetailRv'", RecyclerView.class);
    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    target.datatimeTv = Utils.findRequiredViewAsType(source, R.id.datatime_Tv, "field 'datatimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleScheduleDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first; the fields are then reset so
    // the activity keeps no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsdetailRv = null;
    target.noDataViewstub = null;
    target.toolbarRightBtn = null;
    target.datatimeTv = null;
  }
}
