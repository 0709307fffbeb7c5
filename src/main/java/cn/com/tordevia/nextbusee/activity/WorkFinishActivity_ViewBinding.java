/*
 * ButterKnife view binding for WorkFinishActivity. It looks up each view by id in the activity's
 * layout, assigns it to the matching field, and routes clicks on the two date fields and the query
 * button to onViewClicked. unbind clears those fields and listeners. It can run only once per
 * instance.
 */
package cn.com.tordevia.nextbusee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class WorkFinishActivity_ViewBinding implements Unbinder {
  private WorkFinishActivity target;

  private View viewStarttimeTv;

  private View viewEndtimeTv;

  private View viewButton;

  public WorkFinishActivity_ViewBinding(WorkFinishActivity target) {
    // Uses the window's decor view as the root for finding every bound view.
    this(target, target.getWindow().getDecorView());
  }

  public WorkFinishActivity_ViewBinding(final WorkFinishActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the layout has no view with this id. The
    // cast checks the view's type in the same way.
    view = Utils.findRequiredView(source, R.id.starttimeTv, "field 'starttimeTv' and method 'onViewClicked'");
    target.starttimeTv = Utils.castView(view, R.id.starttimeTv, "field 'starttimeTv'", TextView.class);
    viewStarttimeTv = view;
    // The listener is debounced by ButterKnife, on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endtimeTv, "field 'endtimeTv' and method 'onViewClicked'");
    target.endtimeTv = Utils.castView(view, R.id.endtimeTv, "field 'endtimeTv'", TextView.class);
    viewEndtimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.finishDriverTv = Utils.findRequiredViewAsType(source, R.id.finish_driverTv, "field 'finishDriverTv'", TextView.class);
    target.finishLineNameTv = Utils.findRequiredViewAsType(source, R.id.finish_lineNameTv, "field 'finishLineNameTv'", TextView.class);
    target.finishPlantimesTv = Utils.findRequiredViewAsType(source, R.id.finish_plantimesTv, "field 'finishPlantimesTv'", TextView.class);
    target.finishRealtimesTv = Utils.findRequiredViewAsType(source, R.id.finish_realtimesTv, "field 'finishRealtimesTv'", TextView.class);
    target.finishDistanceTv = Utils.findRequiredViewAsType(source, R.id.finish_distanceTv, "field 'finishDistanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.showremindTv = Utils.findRequiredViewAsType(source, R.id.showremindTv, "field 'showremindTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkFinishActivity target = this.target;
    // A second unbind throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starttimeTv = null;
    target.endtimeTv = null;
    target.finishDriverTv = null;
    target.finishLineNameTv = null;
    target.finishPlantimesTv = null;
    target.finishRealtimesTv = null;
    target.finishDistanceTv = null;
    target.button = null;
    target.showremindTv = null;

    // The listeners are removed because each one holds the activity as target. The stored view
    // references are then dropped.
    viewStarttimeTv.setOnClickListener(null);
    viewStarttimeTv = null;
    viewEndtimeTv.setOnClickListener(null);
    viewEndtimeTv = null;
    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
