/*
 * Fills the activity's RecyclerView and ViewStub fields from its layout by id, searching the
 * window's decor view when no source view is given. findRequiredViewAsType throws if either view
 * is missing or of the wrong type.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class PieFitCarActivity_ViewBinding implements Unbinder {
  private PieFitCarActivity target;

  public PieFitCarActivity_ViewBinding(PieFitCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PieFitCarActivity_ViewBinding(PieFitCarActivity target, View source) {
    this.target = target;

    target.piefitcarRv = Utils.findRequiredViewAsType(source, R.id.piefitcar_rv, "field 'piefitcarRv'", RecyclerView.class);
    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PieFitCarActivity target = this.target;
    // unbind can succeed only once; it then nulls both fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.piefitcarRv = null;
    target.noDataViewstub = null;
  }
}
