/*
 * Connects a RelpayFragment to its inflated layout. The constructor looks up every widget by id,
 * casts it into its fragment field, and attaches click listeners to the company row, the date row
 * and the watch button, each forwarding to target.onClick. Those three views are also kept in this
 * object's own fields so unbind can detach them. unbind clears all nineteen widget fields and the
 * three listeners, and throws if the binding was already cleared.
 */
package cn.com.tordevia.nextbusee.fragment.virtualfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class RelpayFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind uses this to reject a second call.
   */
  private RelpayFragment target;

  /**
   * view2131296405 holds the company row, view2131296772 the date row and view2131296774 the watch
   * button. Each is kept so unbind can remove its listener.
   */
  private View view2131296405;
  private View view2131296772;
  private View view2131296774;

  @UiThread
  public RelpayFragment_ViewBinding(final RelpayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up and casts. A missing id or a view of another class
    // throws at bind time with the quoted field name in the message.
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    // The company row uses findRequiredView and then castView because the raw view is also needed
    // for the listener and the view2131296405 field.
    view = Utils.findRequiredView(source, R.id.companyRla, "field 'companyRla' and method 'onClick'");
    target.companyRla = Utils.castView(view, R.id.companyRla, "field 'companyRla'", RelativeLayout.class);
    view2131296405 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling target.onClick, which
    // applies DoubleClickUtil as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineTv = Utils.findRequiredViewAsType(source, R.id.lineTv, "field 'lineTv'", TextView.class);
    target.lineNameTv = Utils.findRequiredViewAsType(source, R.id.lineNameTv, "field 'lineNameTv'", TextView.class);
    // lineRla, replayCompanyRla, replayDatastartRla and replayDataendRla are bound without
    // listeners, so taps on them do not reach onClick.
    target.lineRla = Utils.findRequiredViewAsType(source, R.id.lineRla, "field 'lineRla'", RelativeLayout.class);
    target.replayCompanyTv = Utils.findRequiredViewAsType(source, R.id.replay_companyTv, "field 'replayCompanyTv'", TextView.class);
    target.replayCompanyNameTv = Utils.findRequiredViewAsType(source, R.id.replay_companyNameTv, "field 'replayCompanyNameTv'", TextView.class);
    target.replayCompanyRla = Utils.findRequiredViewAsType(source, R.id.replay_companyRla, "field 'replayCompanyRla'", RelativeLayout.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout_1, "field 'linearLayout1'", LinearLayout.class);
    target.replayDateTv = Utils.findRequiredViewAsType(source, R.id.replay_dateTv, "field 'replayDateTv'", TextView.class);
    // A date-row click reaches onClick's replay_dateRla case, which shows the time picker.
    view = Utils.findRequiredView(source, R.id.replay_dateRla, "field 'replayDateRla' and method 'onClick'");
    target.replayDateRla = Utils.castView(view, R.id.replay_dateRla, "field 'replayDateRla'", RelativeLayout.class);
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.replayDatastartTv = Utils.findRequiredViewAsType(source, R.id.replay_datastartTv, "field 'replayDatastartTv'", TextView.class);
    target.replayDatastartNameTv = Utils.findRequiredViewAsType(source, R.id.replay_datastartNameTv, "field 'replayDatastartNameTv'", TextView.class);
    target.replayDatastartRla = Utils.findRequiredViewAsType(source, R.id.replay_datastartRla, "field 'replayDatastartRla'", RelativeLayout.class);
    target.replayDataendTv = Utils.findRequiredViewAsType(source, R.id.replay_dataendTv, "field 'replayDataendTv'", TextView.class);
    target.replayDataendNameTv = Utils.findRequiredViewAsType(source, R.id.replay_dataendNameTv, "field 'replayDataendNameTv'", TextView.class);
    target.replayDataendRla = Utils.findRequiredViewAsType(source, R.id.replay_dataendRla, "field 'replayDataendRla'", RelativeLayout.class);
    // The watch button is bound last; its click leads into the validation chain in onClick.
    view = Utils.findRequiredView(source, R.id.replay_watchBtn, "field 'replayWatchBtn' and method 'onClick'");
    target.replayWatchBtn = Utils.castView(view, R.id.replay_watchBtn, "field 'replayWatchBtn'", Button.class);
    view2131296774 = view;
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
    RelpayFragment target = this.target;
    // A second unbind finds target null and throws rather than touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyTv = null;
    target.companyNameTv = null;
    target.companyRla = null;
    target.lineTv = null;
    target.lineNameTv = null;
    target.lineRla = null;
    target.replayCompanyTv = null;
    target.replayCompanyNameTv = null;
    target.replayCompanyRla = null;
    target.linearLayout1 = null;
    target.replayDateTv = null;
    target.replayDateRla = null;
    target.replayDatastartTv = null;
    target.replayDatastartNameTv = null;
    target.replayDatastartRla = null;
    target.replayDataendTv = null;
    target.replayDataendNameTv = null;
    target.replayDataendRla = null;
    target.replayWatchBtn = null;

    // Listeners are removed through the kept view fields because the target's own references were
    // nulled above.
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
