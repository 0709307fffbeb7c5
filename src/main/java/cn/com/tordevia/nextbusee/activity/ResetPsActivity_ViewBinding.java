/*
 * Binds ResetPsActivity's views to its fields and routes clicks on the reset button to
 * onViewClicked; unbind undoes both. The button view is kept in its own field because unbind must
 * remove its click listener after the target's fields are cleared.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.view.ClearEditText;

public class ResetPsActivity_ViewBinding implements Unbinder {
  private ResetPsActivity target;

  /**
   * Reference to the reset button, kept only so that unbind can detach the listener.
   */
  private View view2131296332;

  public ResetPsActivity_ViewBinding(ResetPsActivity target) {
    // The decor view covers the whole window, so every id in the content layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPsActivity_ViewBinding(final ResetPsActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    target.toolbarAll = Utils.findRequiredViewAsType(source, R.id.toolbar_all, "field 'toolbarAll'", Toolbar.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", ClearEditText.class);
    target.cbDisplay = Utils.findRequiredViewAsType(source, R.id.cb_display, "field 'cbDisplay'", CheckBox.class);
    target.passwordAgain = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'passwordAgain'", ClearEditText.class);
    target.cbDisplayAgain = Utils.findRequiredViewAsType(source, R.id.cb_display_again, "field 'cbDisplayAgain'", CheckBox.class);
    // findRequiredView is used instead of the typed lookup because the raw View is also needed for
    // the listener; castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'btnResetPassword' and method 'onViewClicked'");
    target.btnResetPassword = Utils.castView(view, R.id.btn_reset_password, "field 'btnResetPassword'", Button.class);
    view2131296332 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap leads to
    // one onViewClicked call and one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPsActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbarRightBtn = null;
    target.toolbarAll = null;
    target.password = null;
    target.cbDisplay = null;
    target.passwordAgain = null;
    target.cbDisplayAgain = null;
    target.btnResetPassword = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
