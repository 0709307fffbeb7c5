/*
 * Connects a WatingAdapter row holder to the waiting layout: two TextViews and three plain divider
 * Views are found by required id lookups under the source view, and unbind nulls them again. Only
 * holders built from that layout can be bound here, since every id must exist.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class WatingAdapter$WatingViewHolder_ViewBinding implements Unbinder {
  private WatingAdapter.WatingViewHolder target;

  @UiThread
  public WatingAdapter$WatingViewHolder_ViewBinding(WatingAdapter.WatingViewHolder target,
      View source) {
    this.target = target;

    target.carnumber = Utils.findRequiredViewAsType(source, R.id.carnumber, "field 'carnumber'", TextView.class);
    target.cartime = Utils.findRequiredViewAsType(source, R.id.cartime, "field 'cartime'", TextView.class);
    // The three lines are used only for visibility, so they stay untyped Views.
    target.bottomViewline = Utils.findRequiredView(source, R.id.bottom_viewline, "field 'bottomViewline'");
    target.rightViewline = Utils.findRequiredView(source, R.id.right_viewline, "field 'rightViewline'");
    target.leftViewline = Utils.findRequiredView(source, R.id.left_viewline, "field 'leftViewline'");
  }

  @Override
  public void unbind() {
    WatingAdapter.WatingViewHolder target = this.target;
    // Throws if unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carnumber = null;
    target.cartime = null;
    target.bottomViewline = null;
    target.rightViewline = null;
    target.leftViewline = null;
  }
}
