/*
 * Connects a RealmapFragment to its inflated layout. The constructor looks up each widget by id,
 * casts it into the matching fragment field, and attaches click listeners to the watch button and
 * the company row that call target.onClick. unbind reverses this: it nulls the fields, detaches
 * both listeners, and can succeed only once per binding.
 */
package cn.com.tordevia.nextbusee.fragment.virtualfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class RealmapFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private RealmapFragment target;

  private View view2131296747;
  private View view2131296405;

  @UiThread
  public RealmapFragment_ViewBinding(final RealmapFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, putting the quoted field
    // description in the message, so a layout missing this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.realmap_watchBtn, "field 'realmapWatchBtn' and method 'onClick'");
    target.realmapWatchBtn = Utils.castView(view, R.id.realmap_watchBtn, "field 'realmapWatchBtn'", Button.class);
    view2131296747 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before forwarding to
    // target.onClick, ahead of the fragment's own DoubleClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.companyRla, "field 'companyRla' and method 'onClick'");
    target.companyRla = Utils.castView(view, R.id.companyRla, "field 'companyRla'", RelativeLayout.class);
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineTv = Utils.findRequiredViewAsType(source, R.id.lineTv, "field 'lineTv'", TextView.class);
    target.lineNameTv = Utils.findRequiredViewAsType(source, R.id.lineNameTv, "field 'lineNameTv'", TextView.class);
    // lineRla is bound as a field only and gets no listener, so taps on the line row do not reach
    // onClick.
    target.lineRla = Utils.findRequiredViewAsType(source, R.id.lineRla, "field 'lineRla'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealmapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realmapWatchBtn = null;
    target.companyTv = null;
    target.companyNameTv = null;
    target.companyRla = null;
    target.lineTv = null;
    target.lineNameTv = null;
    target.lineRla = null;

    // The listener views are held in this object's own fields, so they can still be detached here
    // after the target's fields were nulled above.
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
