/*
 * Binds LineChartDownFragment's times list view and its empty-data view stub from the layout by
 * id, and clears both fields on unbind.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class LineChartDownFragment_ViewBinding implements Unbinder {
  private LineChartDownFragment target;

  @UiThread
  public LineChartDownFragment_ViewBinding(LineChartDownFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or has the wrong view type.
    target.timesListView = Utils.findRequiredViewAsType(source, R.id.times, "field 'timesListView'", ListView.class);
    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineChartDownFragment target = this.target;
    // A second unbind throws because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timesListView = null;
    target.noDataViewstub = null;
  }
}
