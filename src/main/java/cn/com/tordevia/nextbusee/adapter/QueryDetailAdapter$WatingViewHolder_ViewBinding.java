/*
 * Finds each view of a query-detail row by id in the given root view and stores it in the holder's
 * fields, covering distance, date, plate, driver, the count columns and the serial cell. On unbind
 * it drops every reference. ButterKnife.bind in the holder's constructor triggers the lookup, so
 * the fields are set before setData runs. A binding can be cleared only once.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class QueryDetailAdapter$WatingViewHolder_ViewBinding implements Unbinder {
  private QueryDetailAdapter.WatingViewHolder target;

  public QueryDetailAdapter$WatingViewHolder_ViewBinding(
      QueryDetailAdapter.WatingViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // class. The quoted field name is included in the error so a layout mismatch can be traced.
    target.alldistanceTv = Utils.findRequiredViewAsType(source, R.id.alldistanceTv, "field 'alldistanceTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.busPlateTv = Utils.findRequiredViewAsType(source, R.id.busPlateTv, "field 'busPlateTv'", TextView.class);
    target.busplateLy = Utils.findRequiredViewAsType(source, R.id.busplateLy, "field 'busplateLy'", LinearLayout.class);
    target.driverNameTv = Utils.findRequiredViewAsType(source, R.id.driverNameTv, "field 'driverNameTv'", TextView.class);
    target.driverNameLy = Utils.findRequiredViewAsType(source, R.id.driverNameLy, "field 'driverNameLy'", LinearLayout.class);
    target.yunyingTitleTv = Utils.findRequiredViewAsType(source, R.id.yunying_titleTv, "field 'yunyingTitleTv'", TextView.class);
    target.taskNumByFlagTv = Utils.findRequiredViewAsType(source, R.id.taskNumByFlagTv, "field 'taskNumByFlagTv'", TextView.class);
    target.yunyingTv = Utils.findRequiredViewAsType(source, R.id.yunyingTv, "field 'yunyingTv'", TextView.class);
    target.churuchangTv = Utils.findRequiredViewAsType(source, R.id.churuchangTv, "field 'churuchangTv'", TextView.class);
    target.repaireTv = Utils.findRequiredViewAsType(source, R.id.repaireTv, "field 'repaireTv'", TextView.class);
    target.jiayouqiTv = Utils.findRequiredViewAsType(source, R.id.jiayouqiTv, "field 'jiayouqiTv'", TextView.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.otherTv, "field 'otherTv'", TextView.class);
    target.serialTv = Utils.findRequiredViewAsType(source, R.id.serialTv, "field 'serialTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryDetailAdapter.WatingViewHolder target = this.target;
    // Guards against a second unbind, because this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the row's views from the holder after unbinding.
    target.alldistanceTv = null;
    target.timeTv = null;
    target.busPlateTv = null;
    target.busplateLy = null;
    target.driverNameTv = null;
    target.driverNameLy = null;
    target.yunyingTitleTv = null;
    target.taskNumByFlagTv = null;
    target.yunyingTv = null;
    target.churuchangTv = null;
    target.repaireTv = null;
    target.jiayouqiTv = null;
    target.otherTv = null;
    target.serialTv = null;
  }
}
