/*
 * Looks up RegionActivity's four views in a source view, assigns them to its fields, and clears
 * them again on unbind.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class RegionActivity_ViewBinding implements Unbinder {
  private RegionActivity target;

  public RegionActivity_ViewBinding(RegionActivity target) {
    // Without an explicit source, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RegionActivity_ViewBinding(RegionActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.watingRv = Utils.findRequiredViewAsType(source, R.id.wating_rv, "field 'watingRv'", RecyclerView.class);
    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
    target.upordownLinear = Utils.findRequiredViewAsType(source, R.id.upordown_linear, "field 'upordownLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegionActivity target = this.target;
    // A second unbind throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.watingRv = null;
    target.noDataViewstub = null;
    target.upordownLinear = null;
  }
}
