/*
 * Binds QueryAnalysisReportActivity's views into its fields and routes clicks on four of them, two
 * time text views and two buttons, to the activity's single onViewClicked(View). Most of the other
 * views come in Tv, Iv, AllTv, Ry and TFy sets for company, linename, busplate and drivername,
 * where each TFy is a TagFlowLayout from the app's own view package. The four clickable views are
 * remembered in fields so unbind can detach their listeners after nulling the activity's fields.
 * unbind works once; a second call throws.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.view.flowlayout.TagFlowLayout;

public class QueryAnalysisReportActivity_ViewBinding implements Unbinder {
  private QueryAnalysisReportActivity target;

  /**
   * These four fields mirror the clickable views. The constructor assigns them in start, end,
   * reset, sure order, and only unbind reads them.
   */
  private View viewPieSureBtn;

  private View viewEndtimeTv;

  private View viewStarttimeTv;

  private View viewPieResetBtn;

  public QueryAnalysisReportActivity_ViewBinding(QueryAnalysisReportActivity target) {
    // Searches the decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it. Any lookup failure throws
   * IllegalStateException and stops binding midway, so clickable views later in the sequence get
   * no listener.
   */
  public QueryAnalysisReportActivity_ViewBinding(final QueryAnalysisReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    target.toolbarAll = Utils.findRequiredViewAsType(source, R.id.toolbar_all, "field 'toolbarAll'", Toolbar.class);
    // Fetched as a plain View first, so the one reference can be cast for the field, stored in
    // viewStarttimeTv and given a listener.
    view = Utils.findRequiredView(source, R.id.starttimeTv, "field 'starttimeTv' and method 'onViewClicked'");
    target.starttimeTv = Utils.castView(view, R.id.starttimeTv, "field 'starttimeTv'", TextView.class);
    viewStarttimeTv = view;
    // The debouncing listener ignores a click while a previous debounced click, on this or any
    // other bound view, has not yet been re-enabled by its main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method, so onViewClicked must branch on the id of v:
        // starttimeTv, endtimeTv, pie_resetBtn or pie_sureBtn.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endtimeTv, "field 'endtimeTv' and method 'onViewClicked'");
    target.endtimeTv = Utils.castView(view, R.id.endtimeTv, "field 'endtimeTv'", TextView.class);
    viewEndtimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pie_resetBtn, "field 'pieResetBtn' and method 'onViewClicked'");
    target.pieResetBtn = Utils.castView(view, R.id.pie_resetBtn, "field 'pieResetBtn'", Button.class);
    viewPieResetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pie_sureBtn, "field 'pieSureBtn' and method 'onViewClicked'");
    target.pieSureBtn = Utils.castView(view, R.id.pie_sureBtn, "field 'pieSureBtn'", Button.class);
    viewPieSureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound without listeners. companyTFy, linenameTFy, busplateTFy and
    // drivernameTFy must be TagFlowLayout instances in the layout for the cast check to pass.
    target.tabbottom = Utils.findRequiredViewAsType(source, R.id.tabbottom, "field 'tabbottom'", LinearLayout.class);
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.companyIv = Utils.findRequiredViewAsType(source, R.id.companyIv, "field 'companyIv'", ImageView.class);
    target.companyAllTv = Utils.findRequiredViewAsType(source, R.id.company_allTv, "field 'companyAllTv'", TextView.class);
    target.companyRy = Utils.findRequiredViewAsType(source, R.id.companyRy, "field 'companyRy'", RelativeLayout.class);
    target.companyTFy = Utils.findRequiredViewAsType(source, R.id.companyTFy, "field 'companyTFy'", TagFlowLayout.class);
    target.linenameTv = Utils.findRequiredViewAsType(source, R.id.linenameTv, "field 'linenameTv'", TextView.class);
    target.linenameIv = Utils.findRequiredViewAsType(source, R.id.linenameIv, "field 'linenameIv'", ImageView.class);
    target.linenameAllTv = Utils.findRequiredViewAsType(source, R.id.linename_allTv, "field 'linenameAllTv'", TextView.class);
    target.linenameRy = Utils.findRequiredViewAsType(source, R.id.linenameRy, "field 'linenameRy'", RelativeLayout.class);
    target.linenameTFy = Utils.findRequiredViewAsType(source, R.id.linenameTFy, "field 'linenameTFy'", TagFlowLayout.class);
    target.busplateTv = Utils.findRequiredViewAsType(source, R.id.busplateTv, "field 'busplateTv'", TextView.class);
    target.busplateIv = Utils.findRequiredViewAsType(source, R.id.busplateIv, "field 'busplateIv'", ImageView.class);
    target.busplateAllTv = Utils.findRequiredViewAsType(source, R.id.busplate_allTv, "field 'busplateAllTv'", TextView.class);
    target.busplateRy = Utils.findRequiredViewAsType(source, R.id.busplateRy, "field 'busplateRy'", RelativeLayout.class);
    target.busplateTFy = Utils.findRequiredViewAsType(source, R.id.busplateTFy, "field 'busplateTFy'", TagFlowLayout.class);
    target.drivernameTv = Utils.findRequiredViewAsType(source, R.id.drivernameTv, "field 'drivernameTv'", TextView.class);
    target.drivernameIv = Utils.findRequiredViewAsType(source, R.id.drivernameIv, "field 'drivernameIv'", ImageView.class);
    target.drivernameAllTv = Utils.findRequiredViewAsType(source, R.id.drivername_allTv, "field 'drivernameAllTv'", TextView.class);
    target.drivernameRy = Utils.findRequiredViewAsType(source, R.id.drivernameRy, "field 'drivernameRy'", RelativeLayout.class);
    target.drivernameTFy = Utils.findRequiredViewAsType(source, R.id.drivernameTFy, "field 'drivernameTFy'", TagFlowLayout.class);
    target.rightscollview = Utils.findRequiredViewAsType(source, R.id.rightscollview, "field 'rightscollview'", ScrollView.class);
    target.selecttitleTv = Utils.findRequiredViewAsType(source, R.id.selecttitleTv, "field 'selecttitleTv'", TextView.class);
    target.selecttitleLy = Utils.findRequiredViewAsType(source, R.id.selecttitleLy, "field 'selecttitleLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first is what makes a second unbind fail
    // fast.
    QueryAnalysisReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields drops the activity's references to its views.
    target.titleTv = null;
    target.toolbarRightBtn = null;
    target.toolbarAll = null;
    target.starttimeTv = null;
    target.endtimeTv = null;
    target.pieResetBtn = null;
    target.pieSureBtn = null;
    target.tabbottom = null;
    target.companyTv = null;
    target.companyIv = null;
    target.companyAllTv = null;
    target.companyRy = null;
    target.companyTFy = null;
    target.linenameTv = null;
    target.linenameIv = null;
    target.linenameAllTv = null;
    target.linenameRy = null;
    target.linenameTFy = null;
    target.busplateTv = null;
    target.busplateIv = null;
    target.busplateAllTv = null;
    target.busplateRy = null;
    target.busplateTFy = null;
    target.drivernameTv = null;
    target.drivernameIv = null;
    target.drivernameAllTv = null;
    target.drivernameRy = null;
    target.drivernameTFy = null;
    target.rightscollview = null;
    target.selecttitleTv = null;
    target.selecttitleLy = null;

    // Listeners are cleared last. Each one captured target, so leaving them set would keep the
    // activity reachable from these views.
    viewStarttimeTv.setOnClickListener(null);
    viewStarttimeTv = null;
    viewEndtimeTv.setOnClickListener(null);
    viewEndtimeTv = null;
    viewPieResetBtn.setOnClickListener(null);
    viewPieResetBtn = null;
    viewPieSureBtn.setOnClickListener(null);
    viewPieSureBtn = null;
  }
}
