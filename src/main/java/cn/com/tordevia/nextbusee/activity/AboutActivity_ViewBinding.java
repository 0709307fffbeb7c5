/*
 * Connects AboutActivity's update button to its updateBtn field and sends its clicks, through
 * ButterKnife's DebouncingOnClickListener, to the activity's onClick; unbind undoes both.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View updateBtnView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the activity window's decor view as the root in which R.id.update_btn is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.update_btn, "field 'updateBtn' and method 'onClick'");
    target.updateBtn = Utils.castView(view, R.id.update_btn, "field 'updateBtn'", Button.class);
    updateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateBtn = null;

    // The listener is removed through the saved view because the activity's field is already null.
    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
  }
}
