/*
 * Connects an activity's layout to the activity's view fields and click handlers, and later undoes
 * that link. A constructor looks up each view by resource id under a root view, checks it against
 * the field's declared type and stores it on the activity. Fourteen of those views also get a
 * debounced click listener that forwards to one of two activity methods. The binder keeps its own
 * references to those fourteen views so that unbind can detach the listeners after the activity's
 * fields are cleared. The binding has to be created once the layout exists, and unbind may run
 * only once.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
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

public class PieMainActivityOld_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private PieMainActivityOld target;

  /**
   * Each of these fourteen fields keeps a view that received a click listener. They are separate
   * from the activity's own fields, so unbind can still reach each view to remove its listener
   * after the activity field has been set to null.
   */
  private View toolbarRightBtnView;
  private View pieResetBtnView;
  private View pieSureBtnView;
  private View companyAllTvView;
  private View linenameAllTvView;
  private View busplateAllTvView;
  private View drivernameAllTvView;
  private View item1View;
  private View item2View;
  private View item3View;
  private View item4View;
  private View item5View;
  private View item6View;
  private View item7View;

  /**
   * Uses the window's decor view as the lookup root, so it should run after the activity's content
   * view is set. Before that, the lookups fail with an exception because each view here is looked
   * up as required.
   */
  public PieMainActivityOld_ViewBinding(PieMainActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. The target parameter is final so the anonymous listeners
   * below can capture it; they hold no logic of their own and only call the activity.
   */
  public PieMainActivityOld_ViewBinding(final PieMainActivityOld target, View source) {
    this.target = target;

    // A reused slot for each view that needs both a field and a listener: the view is found once
    // as a plain View, then cast for the field and kept for the listener.
    View view;
    // A required lookup throws if no view with this id exists under the source, and the quoted
    // text names the field in the error message. A view of another type fails the type check the
    // same way.
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.mHorizontalScrollView, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mLL_content = Utils.findRequiredViewAsType(source, R.id.mLL_content, "field 'mLL_content'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.button_more_columns = Utils.findRequiredViewAsType(source, R.id.button_more_columns, "field 'button_more_columns'", ImageView.class);
    target.portion = Utils.findRequiredViewAsType(source, R.id.ll_portion, "field 'portion'", LinearLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'all'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    // The description names both the field and the handler method, so a missing view reports
    // everything that depended on it.
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn' and method 'onViewClicked'");
    // The found view is checked against Button before the assignment, so a layout that uses
    // another widget type for this id fails here, at binding time, rather than at first use.
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    toolbarRightBtnView = view;
    // After a click, the debouncing listener ignores further clicks until it re-enables itself on
    // a later main-thread pass, so a fast double tap reaches the activity once. Subclasses
    // implement doClick rather than onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along so that onViewClicked can tell its seven sources apart.
        target.onViewClicked(v);
      }
    });
    target.rightDrawerLay = Utils.findRequiredViewAsType(source, R.id.right_DrawerLay, "field 'rightDrawerLay'", DrawerLayout.class);
    target.rightselector = Utils.findRequiredViewAsType(source, R.id.rightselector, "field 'rightselector'", LinearLayout.class);
    // Each category block (company, line name, plate, driver) has a text and a container, and all
    // but plate also have an icon; none of these gets a listener.
    target.companyTv = Utils.findRequiredViewAsType(source, R.id.companyTv, "field 'companyTv'", TextView.class);
    target.companyIv = Utils.findRequiredViewAsType(source, R.id.companyIv, "field 'companyIv'", ImageView.class);
    target.companyRy = Utils.findRequiredViewAsType(source, R.id.companyRy, "field 'companyRy'", RelativeLayout.class);
    target.linenameTv = Utils.findRequiredViewAsType(source, R.id.linenameTv, "field 'linenameTv'", TextView.class);
    target.linenameIv = Utils.findRequiredViewAsType(source, R.id.linenameIv, "field 'linenameIv'", ImageView.class);
    target.linenameRy = Utils.findRequiredViewAsType(source, R.id.linenameRy, "field 'linenameRy'", RelativeLayout.class);
    target.busplateTv = Utils.findRequiredViewAsType(source, R.id.busplateTv, "field 'busplateTv'", TextView.class);
    target.busplateRy = Utils.findRequiredViewAsType(source, R.id.busplateRy, "field 'busplateRy'", RelativeLayout.class);
    target.drivernameTv = Utils.findRequiredViewAsType(source, R.id.drivernameTv, "field 'drivernameTv'", TextView.class);
    target.drivernameIv = Utils.findRequiredViewAsType(source, R.id.drivernameIv, "field 'drivernameIv'", ImageView.class);
    target.drivernameRy = Utils.findRequiredViewAsType(source, R.id.drivernameRy, "field 'drivernameRy'", RelativeLayout.class);
    // Reset and confirm follow the same find, cast, save and listen pattern and route to the same
    // onViewClicked handler as the toolbar button.
    view = Utils.findRequiredView(source, R.id.pie_resetBtn, "field 'pieResetBtn' and method 'onViewClicked'");
    target.pieResetBtn = Utils.castView(view, R.id.pie_resetBtn, "field 'pieResetBtn'", Button.class);
    pieResetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pie_sureBtn, "field 'pieSureBtn' and method 'onViewClicked'");
    target.pieSureBtn = Utils.castView(view, R.id.pie_sureBtn, "field 'pieSureBtn'", Button.class);
    pieSureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four TagFlowLayout fields are bound without listeners; any tag handling is left to the
    // activity on these references.
    target.companyTFy = Utils.findRequiredViewAsType(source, R.id.companyTFy, "field 'companyTFy'", TagFlowLayout.class);
    target.linenameTFy = Utils.findRequiredViewAsType(source, R.id.linenameTFy, "field 'linenameTFy'", TagFlowLayout.class);
    target.busplateTFy = Utils.findRequiredViewAsType(source, R.id.busplateTFy, "field 'busplateTFy'", TagFlowLayout.class);
    target.drivernameTFy = Utils.findRequiredViewAsType(source, R.id.drivernameTFy, "field 'drivernameTFy'", TagFlowLayout.class);
    // The four all-labels follow the button pattern: field, saved view and a debounced forward to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.company_allTv, "field 'companyAllTv' and method 'onViewClicked'");
    target.companyAllTv = Utils.castView(view, R.id.company_allTv, "field 'companyAllTv'", TextView.class);
    companyAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linename_allTv, "field 'linenameAllTv' and method 'onViewClicked'");
    target.linenameAllTv = Utils.castView(view, R.id.linename_allTv, "field 'linenameAllTv'", TextView.class);
    linenameAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.busplate_allTv, "field 'busplateAllTv' and method 'onViewClicked'");
    target.busplateAllTv = Utils.castView(view, R.id.busplate_allTv, "field 'busplateAllTv'", TextView.class);
    busplateAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drivername_allTv, "field 'drivernameAllTv' and method 'onViewClicked'");
    target.drivernameAllTv = Utils.castView(view, R.id.drivername_allTv, "field 'drivernameAllTv'", TextView.class);
    drivernameAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rightscollview = Utils.findRequiredViewAsType(source, R.id.rightscollview, "field 'rightscollview'", ScrollView.class);
    target.tabbottom = Utils.findRequiredViewAsType(source, R.id.tabbottom, "field 'tabbottom'", LinearLayout.class);
    target.selecttitleTv = Utils.findRequiredViewAsType(source, R.id.selecttitleTv, "field 'selecttitleTv'", TextView.class);
    target.selecttitleLy = Utils.findRequiredViewAsType(source, R.id.selecttitleLy, "field 'selecttitleLy'", LinearLayout.class);
    // The seven item labels route to onClick, not onViewClicked, so they are handled apart from
    // the panel controls.
    view = Utils.findRequiredView(source, R.id.item1, "field 'item1' and method 'onClick'");
    target.item1 = Utils.castView(view, R.id.item1, "field 'item1'", TextView.class);
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, which lets one activity method serve item1 through item7.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "field 'item2' and method 'onClick'");
    target.item2 = Utils.castView(view, R.id.item2, "field 'item2'", TextView.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "field 'item3' and method 'onClick'");
    target.item3 = Utils.castView(view, R.id.item3, "field 'item3'", TextView.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "field 'item4' and method 'onClick'");
    target.item4 = Utils.castView(view, R.id.item4, "field 'item4'", TextView.class);
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item5, "field 'item5' and method 'onClick'");
    target.item5 = Utils.castView(view, R.id.item5, "field 'item5'", TextView.class);
    item5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item6, "field 'item6' and method 'onClick'");
    target.item6 = Utils.castView(view, R.id.item6, "field 'item6'", TextView.class);
    item6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item7, "field 'item7' and method 'onClick'");
    target.item7 = Utils.castView(view, R.id.item7, "field 'item7'", TextView.class);
    item7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The field name differs from the id: the toolbar is found under R.id.title, while title_tv is
    // a separate TextView.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Releases the activity's view references and the listeners attached in the constructor; after
   * it returns, this binder cannot be used again.
   */
  @Override
  public void unbind() {
    PieMainActivityOld target = this.target;
    // A second call throws instead of silently succeeding, because target is the only record of
    // the bound state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binder drops its hold on the activity; the rest of
    // the method works from the local copy.
    this.target = null;

    // Only the activity's references are dropped here; the views themselves stay attached to their
    // parent.
    target.mHorizontalScrollView = null;
    target.mLL_content = null;
    target.mViewPager = null;
    target.button_more_columns = null;
    target.portion = null;
    target.all = null;
    target.more = null;
    target.toolbarRightBtn = null;
    target.rightDrawerLay = null;
    target.rightselector = null;
    target.companyTv = null;
    target.companyIv = null;
    target.companyRy = null;
    target.linenameTv = null;
    target.linenameIv = null;
    target.linenameRy = null;
    target.busplateTv = null;
    target.busplateRy = null;
    target.drivernameTv = null;
    target.drivernameIv = null;
    target.drivernameRy = null;
    target.pieResetBtn = null;
    target.pieSureBtn = null;
    target.companyTFy = null;
    target.linenameTFy = null;
    target.busplateTFy = null;
    target.drivernameTFy = null;
    target.companyAllTv = null;
    target.linenameAllTv = null;
    target.busplateAllTv = null;
    target.drivernameAllTv = null;
    target.rightscollview = null;
    target.tabbottom = null;
    target.selecttitleTv = null;
    target.selecttitleLy = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
    target.item7 = null;
    target.title_tv = null;
    target.toolbar = null;

    // Removing the listener matters because each anonymous listener captures the activity, so a
    // view that outlives it would otherwise keep the activity reachable. The saved view fields are
    // used here because the activity's fields were nulled above.
    toolbarRightBtnView.setOnClickListener(null);
    toolbarRightBtnView = null;
    pieResetBtnView.setOnClickListener(null);
    pieResetBtnView = null;
    pieSureBtnView.setOnClickListener(null);
    pieSureBtnView = null;
    companyAllTvView.setOnClickListener(null);
    companyAllTvView = null;
    linenameAllTvView.setOnClickListener(null);
    linenameAllTvView = null;
    busplateAllTvView.setOnClickListener(null);
    busplateAllTvView = null;
    drivernameAllTvView.setOnClickListener(null);
    drivernameAllTvView = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    item5View.setOnClickListener(null);
    item5View = null;
    item6View.setOnClickListener(null);
    item6View = null;
    item7View.setOnClickListener(null);
    // After this last reset the binder holds no view or activity reference.
    item7View = null;
  }
}
