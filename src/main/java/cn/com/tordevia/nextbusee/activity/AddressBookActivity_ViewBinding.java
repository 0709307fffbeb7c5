/*
 * Wires AddressBookActivity's views to its fields. Six buttons get a debounced click listener that
 * passes the clicked view to onViewClicked, so that one method must tell them apart by id, while
 * sureLy, tabLy and toolbarAll are only assigned. Each clickable view is also kept in a field here
 * so that unbind can detach its listener after the activity's fields have been nulled.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  /**
   * Saved references to the six clickable views; unbind needs them to remove the listeners.
   */
  private View toolbarRightBtnView;
  private View fenzuFbtnView;
  private View sureBtnView;
  private View cancelBtnView;
  private View selectallBtnView;
  private View tabSureBtnView;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    // Searches the activity's decor view for all bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when an id is missing from source, and
    // castView checks the found view against the field's type. A layout change therefore shows up
    // here rather than as a later null.
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn' and method 'onViewClicked'");
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    toolbarRightBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before onViewClicked
    // is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenzuFbtn, "field 'fenzuFbtn' and method 'onViewClicked'");
    // The floating button is cast as FloatingActionButton, while the three action buttons below
    // use AppCompatButton.
    target.fenzuFbtn = Utils.castView(view, R.id.fenzuFbtn, "field 'fenzuFbtn'", FloatingActionButton.class);
    fenzuFbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", AppCompatButton.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sureLy, like tabLy and toolbarAll, has no listener and so no saved view.
    target.sureLy = Utils.findRequiredViewAsType(source, R.id.sureLy, "field 'sureLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", AppCompatButton.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectallBtn, "field 'selectallBtn' and method 'onViewClicked'");
    target.selectallBtn = Utils.castView(view, R.id.selectallBtn, "field 'selectallBtn'", AppCompatButton.class);
    selectallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLy = Utils.findRequiredViewAsType(source, R.id.tabLy, "field 'tabLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_sureBtn, "field 'tabSureBtn' and method 'onViewClicked'");
    // tabSureBtn is cast as a plain Button, unlike sureBtn.
    target.tabSureBtn = Utils.castView(view, R.id.tab_sureBtn, "field 'tabSureBtn'", Button.class);
    tabSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarAll = Utils.findRequiredViewAsType(source, R.id.toolbar_all, "field 'toolbarAll'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookActivity target = this.target;
    // Throws on a second call, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine activity fields are cleared before the listeners, which is why the saved views are
    // used for detaching.
    target.toolbarRightBtn = null;
    target.fenzuFbtn = null;
    target.sureBtn = null;
    target.sureLy = null;
    target.cancelBtn = null;
    target.selectallBtn = null;
    target.tabLy = null;
    target.tabSureBtn = null;
    target.toolbarAll = null;

    toolbarRightBtnView.setOnClickListener(null);
    toolbarRightBtnView = null;
    fenzuFbtnView.setOnClickListener(null);
    fenzuFbtnView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    selectallBtnView.setOnClickListener(null);
    selectallBtnView = null;
    tabSureBtnView.setOnClickListener(null);
    tabSureBtnView = null;
  }
}
