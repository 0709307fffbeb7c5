/*
 * Binds the four text views and two row layouts of a FitCarDownFragment by id, and routes clicks
 * on both rows to its onViewClicked. The binding also keeps the two row views, so unbind can
 * remove their click listeners after clearing the fragment's fields. A second unbind throws.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class FitCarDownFragment_ViewBinding implements Unbinder {
  private FitCarDownFragment target;

  private View havePlanCarLyView;

  private View noPlanCarLyView;

  public FitCarDownFragment_ViewBinding(final FitCarDownFragment target, View source) {
    this.target = target;

    target.planCar = Utils.findRequiredViewAsType(source, R.id.plan_car, "field 'planCar'", TextView.class);
    target.planRate = Utils.findRequiredViewAsType(source, R.id.plan_rate, "field 'planRate'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error message names both if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.have_plan_carLy, "field 'havePlanCarLy' and method 'onViewClicked'");
    target.havePlanCarLy = Utils.castView(view, R.id.have_plan_carLy, "field 'havePlanCarLy'", LinearLayout.class);
    havePlanCarLyView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before the fragment's own double-click
    // check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noPlanCar = Utils.findRequiredViewAsType(source, R.id.no_plan_car, "field 'noPlanCar'", TextView.class);
    target.noPlanRate = Utils.findRequiredViewAsType(source, R.id.no_plan_rate, "field 'noPlanRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_plan_carLy, "field 'noPlanCarLy' and method 'onViewClicked'");
    target.noPlanCarLy = Utils.castView(view, R.id.no_plan_carLy, "field 'noPlanCarLy'", LinearLayout.class);
    noPlanCarLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FitCarDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planCar = null;
    target.planRate = null;
    target.havePlanCarLy = null;
    target.noPlanCar = null;
    target.noPlanRate = null;
    target.noPlanCarLy = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the fragment.
    havePlanCarLyView.setOnClickListener(null);
    havePlanCarLyView = null;
    noPlanCarLyView.setOnClickListener(null);
    noPlanCarLyView = null;
  }
}
