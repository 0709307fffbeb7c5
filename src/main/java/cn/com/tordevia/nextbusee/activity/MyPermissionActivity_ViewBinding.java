/*
 * Binds MyPermissionActivity's expendlist field to the view with ID expendlist, failing if it is
 * missing or not an ExpandableListView, and clears it on unbind.
 */
package cn.com.tordevia.nextbusee.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class MyPermissionActivity_ViewBinding implements Unbinder {
  private MyPermissionActivity target;

  public MyPermissionActivity_ViewBinding(MyPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPermissionActivity_ViewBinding(MyPermissionActivity target, View source) {
    this.target = target;

    target.expendlist = Utils.findRequiredViewAsType(source, R.id.expendlist, "field 'expendlist'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MyPermissionActivity target = this.target;
    // Unbinding twice throws rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expendlist = null;
  }
}
