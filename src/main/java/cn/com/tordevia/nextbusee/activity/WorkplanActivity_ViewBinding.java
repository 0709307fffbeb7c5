/*
 * Binds WorkplanActivity's toolbar, list, stub and text views by id, and attaches a debounced
 * click listener to carlocationTv that calls onViewClicked. That view is also kept in
 * view2131296372, so unbind can detach its listener after clearing the activity's fields. The
 * constructor must have run before the activity touches any of these fields.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class WorkplanActivity_ViewBinding implements Unbinder {
  private WorkplanActivity target;

  /**
   * Keeps the carlocationTv view so that unbind can still reach it after target.carlocationTv has
   * been set to null.
   */
  private View view2131296372;

  @UiThread
  public WorkplanActivity_ViewBinding(WorkplanActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkplanActivity_ViewBinding(final WorkplanActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    target.toolbarAll = Utils.findRequiredViewAsType(source, R.id.toolbar_all, "field 'toolbarAll'", Toolbar.class);
    target.workplanRv = Utils.findRequiredViewAsType(source, R.id.workplan_rv, "field 'workplanRv'", RecyclerView.class);
    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.linenameTv = Utils.findRequiredViewAsType(source, R.id.linename_Tv, "field 'linenameTv'", TextView.class);
    target.datatimeTv = Utils.findRequiredViewAsType(source, R.id.datatime_Tv, "field 'datatimeTv'", TextView.class);
    // Lookup and cast are split here so that the same view can be stored in the field, kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.carlocation_Tv, "field 'carlocationTv' and method 'onViewClicked'");
    target.carlocationTv = Utils.castView(view, R.id.carlocation_Tv, "field 'carlocationTv'", TextView.class);
    view2131296372 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkplanActivity target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRightBtn = null;
    target.toolbarAll = null;
    target.workplanRv = null;
    target.noDataViewstub = null;
    target.titleTv = null;
    target.linenameTv = null;
    target.datatimeTv = null;
    target.carlocationTv = null;

    // The listener is removed through the saved view, since the activity's carlocationTv field has
    // already been set to null.
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
  }
}
