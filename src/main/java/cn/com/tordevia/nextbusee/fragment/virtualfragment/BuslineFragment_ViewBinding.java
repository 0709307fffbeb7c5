/*
 * Connects BuslineFragment's views to its fields and click handler. The constructor looks up each
 * required view in source by id and assigns it to the fragment's fields. It also wires the company
 * row and the watch button to the fragment's onClick through debouncing listeners. unbind reverses
 * this by clearing the fields and listeners, and it can succeed only once.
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

public class BuslineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BuslineFragment target;

  /**
   * The clickable views are kept so unbind can remove the listeners attached to them.
   */
  private View companyRlaClick;
  private View buslineWatchBtnClick;

  @UiThread
  public BuslineFragment_ViewBinding(final BuslineFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has a different
    // type.
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.companyRla, "field 'companyRla' and method 'onClick'");
    target.companyRla = Utils.castView(view, R.id.companyRla, "field 'companyRla'", RelativeLayout.class);
    companyRlaClick = view;
    // The debouncing listener suppresses repeated clicks, on top of the fragment's own
    // DoubleClickUtil check, before passing the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineTv = Utils.findRequiredViewAsType(source, R.id.lineTv, "field 'lineTv'", TextView.class);
    target.lineNameTv = Utils.findRequiredViewAsType(source, R.id.lineNameTv, "field 'lineNameTv'", TextView.class);
    target.lineRla = Utils.findRequiredViewAsType(source, R.id.lineRla, "field 'lineRla'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.busline_watchBtn, "field 'buslineWatchBtn' and method 'onClick'");
    target.buslineWatchBtn = Utils.castView(view, R.id.busline_watchBtn, "field 'buslineWatchBtn'", Button.class);
    buslineWatchBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuslineFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyTv = null;
    target.companyNameTv = null;
    target.companyRla = null;
    target.lineTv = null;
    target.lineNameTv = null;
    target.lineRla = null;
    target.buslineWatchBtn = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    companyRlaClick.setOnClickListener(null);
    companyRlaClick = null;
    buslineWatchBtnClick.setOnClickListener(null);
    buslineWatchBtnClick = null;
  }
}
