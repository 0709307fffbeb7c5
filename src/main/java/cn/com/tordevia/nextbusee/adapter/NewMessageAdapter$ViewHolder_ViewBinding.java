/*
 * Binds the name TextView of a NewMessageAdapter.ViewHolder by its id and clears it on unbind.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class NewMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewMessageAdapter.ViewHolder target;

  public NewMessageAdapter$ViewHolder_ViewBinding(NewMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if tv_name is missing from the row or is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMessageAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
