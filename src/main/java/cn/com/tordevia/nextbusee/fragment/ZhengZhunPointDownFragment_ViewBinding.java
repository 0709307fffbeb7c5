/*
 * Binds the ListView and ViewStub fields of ZhengZhunPointDownFragment to views looked up by id
 * under a source view, and nulls them again on unbind.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class ZhengZhunPointDownFragment_ViewBinding implements Unbinder {
  private ZhengZhunPointDownFragment target;

  public ZhengZhunPointDownFragment_ViewBinding(ZhengZhunPointDownFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id and casts the result, throwing when a required view
    // is missing.
    target.zhengZhunPoint = Utils.findRequiredViewAsType(source, R.id.zheng_zhun_point, "field 'zhengZhunPoint'", ListView.class);
    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ZhengZhunPointDownFragment target = this.target;
    // target is cleared after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhengZhunPoint = null;
    target.noDataViewstub = null;
  }
}
