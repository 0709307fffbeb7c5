/*
 * Assigns a KilometerDownFragment's ListView and its no-data ViewStub from the given root view by
 * id. unbind clears both and throws if called a second time.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class KilometerDownFragment_ViewBinding implements Unbinder {
  private KilometerDownFragment target;

  public KilometerDownFragment_ViewBinding(KilometerDownFragment target, View source) {
    this.target = target;

    target.kiloListView = Utils.findRequiredViewAsType(source, R.id.kilometer, "field 'kiloListView'", ListView.class);
    // The field must be a ViewStub at bind time; once the stub is inflated it leaves the
    // hierarchy, but this field still holds it.
    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    KilometerDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kiloListView = null;
    target.noDataViewstub = null;
  }
}
