/*
 * Connects LoginActivity's fields to views found under a source view, routes the login button's
 * clicks to onClick, and undoes both in unbind. The one-argument constructor uses the window's
 * decor view as the source. Each required lookup throws if the view is missing or has the wrong
 * type.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Keeps the button found for R.id.btn_login so unbind can remove its listener after the
     * target's own field has been nulled.
     */
    private View view2131296331;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", AppCompatEditText.class);
        target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view2131296331 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
        // message, on top of the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.linearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.linearLayout_root, "field 'linearLayoutRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A null target marks bindings as already cleared, so a second unbind throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUser = null;
        target.etPass = null;
        target.btnLogin = null;
        target.linearLayoutRoot = null;

        view2131296331.setOnClickListener(null);
        view2131296331 = null;
    }
}
