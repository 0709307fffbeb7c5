/*
 * Binds ReceivedNewsActivity's noDataViewstub field to the required ViewStub under a root view
 * (the window's decor view by default), and clears the field in unbind.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class ReceivedNewsActivity_ViewBinding implements Unbinder {
  private ReceivedNewsActivity target;

  @UiThread
  public ReceivedNewsActivity_ViewBinding(ReceivedNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivedNewsActivity_ViewBinding(ReceivedNewsActivity target, View source) {
    this.target = target;

    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedNewsActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataViewstub = null;
  }
}
