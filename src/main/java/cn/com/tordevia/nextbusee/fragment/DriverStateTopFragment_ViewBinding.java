/*
 * Connects six TextView fields of a DriverStateTopFragment to the views with matching ids inside a
 * given root view, and later clears them. The constructor does every lookup at once, and unbind
 * may run only once, since a second call throws.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class DriverStateTopFragment_ViewBinding implements Unbinder {
  private DriverStateTopFragment target;

  public DriverStateTopFragment_ViewBinding(DriverStateTopFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or its view is
    // not a TextView, so the layout and the fields must change together.
    target.planChart = Utils.findRequiredViewAsType(source, R.id.plan_chart, "field 'planChart'", TextView.class);
    target.signChart = Utils.findRequiredViewAsType(source, R.id.sign_chart, "field 'signChart'", TextView.class);
    target.runChart = Utils.findRequiredViewAsType(source, R.id.run_chart, "field 'runChart'", TextView.class);
    target.allsignChart = Utils.findRequiredViewAsType(source, R.id.allsign_chart, "field 'allsignChart'", TextView.class);
    target.allrunChart = Utils.findRequiredViewAsType(source, R.id.allrun_chart, "field 'allrunChart'", TextView.class);
    target.allplanChart = Utils.findRequiredViewAsType(source, R.id.allplan_chart, "field 'allplanChart'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverStateTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planChart = null;
    target.signChart = null;
    target.runChart = null;
    target.allsignChart = null;
    target.allrunChart = null;
    target.allplanChart = null;
  }
}
