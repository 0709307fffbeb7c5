/*
 * Connects a RunOnlineVehicleDownFragment to its inflated layout. The constructor looks up nine
 * views by id and stores them in the fragment's fields. For the three row layouts it also keeps a
 * reference and attaches a debouncing click listener that calls onViewClicked. unbind reverses
 * this by clearing the fragment fields and the listeners, and it may be called only once.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class RunOnlineVehicleDownFragment_ViewBinding implements Unbinder {
  private RunOnlineVehicleDownFragment target;

  /**
   * Kept only so unbind can remove the click listeners it attached.
   */
  private View onlineCarLyView;

  private View maxonlineCarLyView;

  private View offlineCarLyView;

  public RunOnlineVehicleDownFragment_ViewBinding(final RunOnlineVehicleDownFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup, so a missing id or a wrong view type throws during binding.
    target.onLineCar = Utils.findRequiredViewAsType(source, R.id.on_line_car, "field 'onLineCar'", TextView.class);
    target.onLineRate = Utils.findRequiredViewAsType(source, R.id.on_line_rate, "field 'onLineRate'", TextView.class);
    // Each row is found once, then cast and stored, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.online_carLy, "field 'onlineCarLy' and method 'onViewClicked'");
    target.onlineCarLy = Utils.castView(view, R.id.online_carLy, "field 'onlineCarLy'", LinearLayout.class);
    onlineCarLyView = view;
    // The debouncing listener drops a click that comes in the same frame as an earlier one, on top
    // of the check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.offLineCar = Utils.findRequiredViewAsType(source, R.id.off_line_car, "field 'offLineCar'", TextView.class);
    target.offLineRate = Utils.findRequiredViewAsType(source, R.id.off_line_rate, "field 'offLineRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.offline_carLy, "field 'offlineCarLy' and method 'onViewClicked'");
    target.offlineCarLy = Utils.castView(view, R.id.offline_carLy, "field 'offlineCarLy'", LinearLayout.class);
    offlineCarLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.maxnumberCar = Utils.findRequiredViewAsType(source, R.id.maxnumber_car, "field 'maxnumberCar'", TextView.class);
    target.maxRate = Utils.findRequiredViewAsType(source, R.id.max_rate, "field 'maxRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.maxonline_carLy, "field 'maxonlineCarLy' and method 'onViewClicked'");
    target.maxonlineCarLy = Utils.castView(view, R.id.maxonline_carLy, "field 'maxonlineCarLy'", LinearLayout.class);
    maxonlineCarLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RunOnlineVehicleDownFragment target = this.target;
    // Clearing target makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onLineCar = null;
    target.onLineRate = null;
    target.onlineCarLy = null;
    target.offLineCar = null;
    target.offLineRate = null;
    target.offlineCarLy = null;
    target.maxnumberCar = null;
    target.maxRate = null;
    target.maxonlineCarLy = null;

    // Removing the listeners drops their references to the fragment, so the recycled views no
    // longer hold it.
    onlineCarLyView.setOnClickListener(null);
    onlineCarLyView = null;
    offlineCarLyView.setOnClickListener(null);
    offlineCarLyView = null;
    maxonlineCarLyView.setOnClickListener(null);
    maxonlineCarLyView = null;
  }
}
