/*
 * Connects VedioFragment to its inflated layout: each view is looked up by ID and stored in the
 * matching fragment field. The watch button and the company row get debouncing click listeners
 * that forward to the fragment's onClick. Those two clickable views are also kept here so that
 * unbind can remove their listeners, and unbind clears every field that was set and may run only
 * once.
 */
package cn.com.tordevia.nextbusee.fragment.virtualfragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class VedioFragment_ViewBinding implements Unbinder {
  private VedioFragment target;

  private View viewVedioWatchBtn;

  private View viewCompanyRla;

  public VedioFragment_ViewBinding(final VedioFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the ID is absent from the layout, and the description string
    // names the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.vedio_watchBtn, "field 'vedioWatchBtn' and method 'onClick'");
    target.vedioWatchBtn = Utils.castView(view, R.id.vedio_watchBtn, "field 'vedioWatchBtn'", Button.class);
    viewVedioWatchBtn = view;
    // DebouncingOnClickListener forwards one click to doClick and ignores clicks that arrive
    // before it has re-enabled itself, on top of the fragment's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.companyRla, "field 'companyRla' and method 'onClick'");
    target.companyRla = Utils.castView(view, R.id.companyRla, "field 'companyRla'", RelativeLayout.class);
    viewCompanyRla = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineTv = Utils.findRequiredViewAsType(source, R.id.lineTv, "field 'lineTv'", TextView.class);
    target.lineNameTv = Utils.findRequiredViewAsType(source, R.id.lineNameTv, "field 'lineNameTv'", TextView.class);
    // lineRla and the vedio views are stored without listeners, so tapping them never reaches
    // onClick.
    target.lineRla = Utils.findRequiredViewAsType(source, R.id.lineRla, "field 'lineRla'", RelativeLayout.class);
    target.vedioCompanyTv = Utils.findRequiredViewAsType(source, R.id.vedio_companyTv, "field 'vedioCompanyTv'", TextView.class);
    target.vedioCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.vedio_companyNameTv, "field 'vedioCompanyNameTv'", TextView.class);
    target.vedioCompanyRla = Utils.findRequiredViewAsType(source, R.id.vedio_companyRla, "field 'vedioCompanyRla'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VedioFragment target = this.target;
    // A second call throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vedioWatchBtn = null;
    target.companyTv = null;
    target.companyNameTv = null;
    target.companyRla = null;
    target.lineTv = null;
    target.lineNameTv = null;
    target.lineRla = null;
    target.vedioCompanyTv = null;
    target.vedioCompanyNameTv = null;
    target.vedioCompanyRla = null;

    // Listeners are removed so the views no longer hold a path back to the fragment.
    viewVedioWatchBtn.setOnClickListener(null);
    viewVedioWatchBtn = null;
    viewCompanyRla.setOnClickListener(null);
    viewCompanyRla = null;
  }
}
