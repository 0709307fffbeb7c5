/*
 * Finds MessageDetialActivity's three TextViews by id under a root view and assigns them to its
 * fields, then nulls them on unbind. The one-argument constructor uses the window's decor view as
 * the root; a missing or wrongly typed view makes findRequiredViewAsType fail with the field's
 * name.
 */
package cn.com.tordevia.nextbusee.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class MessageDetialActivity_ViewBinding implements Unbinder {
  private MessageDetialActivity target;

  public MessageDetialActivity_ViewBinding(MessageDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetialActivity_ViewBinding(MessageDetialActivity target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetialActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvRole = null;
    target.tvTime = null;
  }
}
