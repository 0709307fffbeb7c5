/*
 * Connects NewMessageActivity's view fields and clicks to its layout. The two-argument constructor
 * looks up each view by id in source, throws if a required one is missing, and assigns it to the
 * activity. Clicks on five of the views are routed to target.onClick through
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as source.
 * unbind clears the fields and listeners and may run only once.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class NewMessageActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private NewMessageActivity target;

  /**
   * The five clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296547;
  private View view2131296412;
  private View view2131296411;
  private View view2131296333;
  private View view2131296808;

  public NewMessageActivity_ViewBinding(NewMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMessageActivity_ViewBinding(final NewMessageActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar and message_content get no listener, so they are not kept in fields.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'onClick'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    view2131296547 = view;
    // The debouncing listener collapses rapid clicks before onClick applies its own
    // DoubleClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts_number, "field 'contacts_number' and method 'onClick'");
    target.contacts_number = Utils.castView(view, R.id.contacts_number, "field 'contacts_number'", TextView.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'onClick'");
    target.contacts = Utils.castView(view, R.id.contacts, "field 'contacts'", TextView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.message_content = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'message_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewMessageActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.img_add = null;
    target.contacts_number = null;
    target.contacts = null;
    target.message_content = null;
    target.btn_send = null;
    target.save = null;

    // Clearing the listeners drops the views' references to the activity.
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
  }
}
