/*
 * Binds the four views of a DraftBoxAdapter.ViewHolder by their ids and clears them again on
 * unbind.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class DraftBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DraftBoxAdapter.ViewHolder target;

  public DraftBoxAdapter$ViewHolder_ViewBinding(DraftBoxAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class;
    // the quoted field name appears in that error.
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.tv_packNote = Utils.findRequiredViewAsType(source, R.id.tv_packNote, "field 'tv_packNote'", TextView.class);
    target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
    target.tv_sendTime = Utils.findRequiredViewAsType(source, R.id.tv_sendTime, "field 'tv_sendTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DraftBoxAdapter.ViewHolder target = this.target;
    // Unbinding twice throws; the target reference is dropped first, then each view field is
    // nulled so the holder no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_message = null;
    target.tv_packNote = null;
    target.tv_receiver = null;
    target.tv_sendTime = null;
  }
}
