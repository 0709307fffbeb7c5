/*
 * Finds each view of a pie-fit-car row by id inside the given root view and stores it in the
 * matching field of the holder, then clears those fields on unbind. The constructor has to run,
 * through ButterKnife.bind in the holder's constructor, before setData reads any field. Unbind may
 * run only once per binding.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class PieFitCarAdapter$WatingViewHolder_ViewBinding implements Unbinder {
  private PieFitCarAdapter.WatingViewHolder target;

  public PieFitCarAdapter$WatingViewHolder_ViewBinding(PieFitCarAdapter.WatingViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.pieBusnoTv = Utils.findRequiredViewAsType(source, R.id.pie_busnoTv, "field 'pieBusnoTv'", TextView.class);
    target.pieBuscodeTv = Utils.findRequiredViewAsType(source, R.id.pie_buscodeTv, "field 'pieBuscodeTv'", TextView.class);
    target.pieLineNameTv = Utils.findRequiredViewAsType(source, R.id.pie_lineNameTv, "field 'pieLineNameTv'", TextView.class);
    target.pieSerialTv = Utils.findRequiredViewAsType(source, R.id.pie_serialTv, "field 'pieSerialTv'", TextView.class);
    target.pieDeptnameTv = Utils.findRequiredViewAsType(source, R.id.pie_deptnameTv, "field 'pieDeptnameTv'", TextView.class);
    target.deptnameLy = Utils.findRequiredViewAsType(source, R.id.deptnameLy, "field 'deptnameLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PieFitCarAdapter.WatingViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieBusnoTv = null;
    target.pieBuscodeTv = null;
    target.pieLineNameTv = null;
    target.pieSerialTv = null;
    target.pieDeptnameTv = null;
    target.deptnameLy = null;
  }
}
