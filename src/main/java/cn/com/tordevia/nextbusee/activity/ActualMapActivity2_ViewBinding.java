/*
 * Looks up R.id.toolbar_right_btn, checks it as a Button and assigns it to toolbarRightBtn. No
 * click listener is attached, and unbind clears the field once, throwing if called again.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class ActualMapActivity2_ViewBinding implements Unbinder {
  private ActualMapActivity2 target;

  @UiThread
  public ActualMapActivity2_ViewBinding(ActualMapActivity2 target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActualMapActivity2_ViewBinding(ActualMapActivity2 target, View source) {
    this.target = target;

    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActualMapActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRightBtn = null;
  }
}
