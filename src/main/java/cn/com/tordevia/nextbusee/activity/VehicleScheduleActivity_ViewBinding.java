/*
 * Generated ButterKnife binding that finds each of the activity's view fields by id under a root
 * view and assigns it. It also forwards clicks on companyRy to onViewClicked through a debouncing
 * listener. unbind nulls every field and removes that listener, and a second call throws.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class VehicleScheduleActivity_ViewBinding implements Unbinder {
  private VehicleScheduleActivity target;

  private View companyRyView;

  public VehicleScheduleActivity_ViewBinding(VehicleScheduleActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleScheduleActivity_ViewBinding(final VehicleScheduleActivity target, View source) {
    this.target = target;

    // A lookup fails with an exception when the id is missing or has the wrong type; the quoted
    // text names the field in that message.
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    target.toolbarAll = Utils.findRequiredViewAsType(source, R.id.toolbar_all, "field 'toolbarAll'", Toolbar.class);
    target.vsRv = Utils.findRequiredViewAsType(source, R.id.vs_rv, "field 'vsRv'", RecyclerView.class);
    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.linenameTv = Utils.findRequiredViewAsType(source, R.id.linename_Tv, "field 'linenameTv'", TextView.class);
    target.datatimeTv = Utils.findRequiredViewAsType(source, R.id.datatime_Tv, "field 'datatimeTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.companyRy, "field 'companyRy' and method 'onViewClicked'");
    target.companyRy = Utils.castView(view, R.id.companyRy, "field 'companyRy'", RelativeLayout.class);
    // The view is kept here so unbind can remove its listener after the target's fields are
    // nulled.
    companyRyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleScheduleActivity target = this.target;
    // Clearing target first is what makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRightBtn = null;
    target.toolbarAll = null;
    target.vsRv = null;
    target.noDataViewstub = null;
    target.titleTv = null;
    target.linenameTv = null;
    target.datatimeTv = null;
    target.companyRy = null;

    companyRyView.setOnClickListener(null);
    companyRyView = null;
  }
}
