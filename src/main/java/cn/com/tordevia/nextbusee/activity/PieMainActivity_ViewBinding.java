/*
 * Looks up the views of a PieMainActivity layout by resource id, stores them in the activity's
 * fields and attaches click listeners, then undoes all of it in unbind. Seven views (the toolbar
 * right button, the reset and confirm buttons and the four "all" text views) send clicks to
 * target.onViewClicked, and item1 to item7 send theirs to target.onClick. Each clickable view is
 * also kept in a private field, so unbind can detach its listener after the activity's fields are
 * nulled. Construct once after the layout is inflated and call unbind at most once, since a second
 * call throws IllegalStateException.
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

/**
 * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
 */
public class PieMainActivity_ViewBinding implements Unbinder {
  private PieMainActivity target;

  /**
   * Raw views that received a click listener, kept apart from the typed activity fields so unbind
   * can still reach them after those fields are set to null.
   */
  private View clickableToolbarRightBtn;
  private View clickablePieResetBtn;
  private View clickablePieSureBtn;
  private View clickableCompanyAllTv;
  private View clickableLinenameAllTv;
  private View clickableBusplateAllTv;
  private View clickableDrivernameAllTv;
  private View clickableItem1;
  private View clickableItem2;
  private View clickableItem3;
  private View clickableItem4;
  private View clickableItem5;
  private View clickableItem6;
  private View clickableItem7;

  /**
   * Searches the whole window from its decor view. It must run after the activity's content view
   * is set, or each required lookup fails.
   */
  public PieMainActivity_ViewBinding(PieMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the lookups in a fixed order and stops at the first missing or mistyped view, because
   * Butter Knife's findRequiredView and castView throw IllegalStateException there. The
   * description string such as "field 'companyTv'" is only text for that error message.
   */
  public PieMainActivity_ViewBinding(final PieMainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it holds the untyped view until it is cast,
    // stored and given its listener.
    View view;
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.mHorizontalScrollView, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mLL_content = Utils.findRequiredViewAsType(source, R.id.mLL_content, "field 'mLL_content'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.button_more_columns = Utils.findRequiredViewAsType(source, R.id.button_more_columns, "field 'button_more_columns'", ImageView.class);
    target.portion = Utils.findRequiredViewAsType(source, R.id.ll_portion, "field 'portion'", LinearLayout.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'all'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    // Fetched untyped first rather than with findRequiredViewAsType, because the same view object
    // is also kept in clickableToolbarRightBtn for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn' and method 'onViewClicked'");
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    clickableToolbarRightBtn = view;
    // Butter Knife's DebouncingOnClickListener ignores a click while an earlier click from any
    // debouncing listener is still pending re-enable on the main thread, so quick double taps
    // reach the activity once. The anonymous class captures target, which keeps the activity
    // reachable from the view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the single onViewClicked method can tell its seven
        // callers apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    target.rightDrawerLay = Utils.findRequiredViewAsType(source, R.id.right_DrawerLay, "field 'rightDrawerLay'", DrawerLayout.class);
    target.rightselector = Utils.findRequiredViewAsType(source, R.id.rightselector, "field 'rightselector'", LinearLayout.class);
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
    // The reset button goes through the same pattern as the toolbar button: cast to Button, kept
    // for unbind, and sent to onViewClicked.
    view = Utils.findRequiredView(source, R.id.pie_resetBtn, "field 'pieResetBtn' and method 'onViewClicked'");
    target.pieResetBtn = Utils.castView(view, R.id.pie_resetBtn, "field 'pieResetBtn'", Button.class);
    clickablePieResetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pie_sureBtn, "field 'pieSureBtn' and method 'onViewClicked'");
    target.pieSureBtn = Utils.castView(view, R.id.pie_sureBtn, "field 'pieSureBtn'", Button.class);
    clickablePieSureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four TagFlowLayout fields are only looked up and cast. They get no listener here, so any
    // tag handling is set up elsewhere.
    target.companyTFy = Utils.findRequiredViewAsType(source, R.id.companyTFy, "field 'companyTFy'", TagFlowLayout.class);
    target.linenameTFy = Utils.findRequiredViewAsType(source, R.id.linenameTFy, "field 'linenameTFy'", TagFlowLayout.class);
    target.busplateTFy = Utils.findRequiredViewAsType(source, R.id.busplateTFy, "field 'busplateTFy'", TagFlowLayout.class);
    target.drivernameTFy = Utils.findRequiredViewAsType(source, R.id.drivernameTFy, "field 'drivernameTFy'", TagFlowLayout.class);
    // The four "all" text views share onViewClicked with the three buttons, so that method must
    // handle seven different ids.
    view = Utils.findRequiredView(source, R.id.company_allTv, "field 'companyAllTv' and method 'onViewClicked'");
    target.companyAllTv = Utils.castView(view, R.id.company_allTv, "field 'companyAllTv'", TextView.class);
    clickableCompanyAllTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linename_allTv, "field 'linenameAllTv' and method 'onViewClicked'");
    target.linenameAllTv = Utils.castView(view, R.id.linename_allTv, "field 'linenameAllTv'", TextView.class);
    clickableLinenameAllTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.busplate_allTv, "field 'busplateAllTv' and method 'onViewClicked'");
    target.busplateAllTv = Utils.castView(view, R.id.busplate_allTv, "field 'busplateAllTv'", TextView.class);
    clickableBusplateAllTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drivername_allTv, "field 'drivernameAllTv' and method 'onViewClicked'");
    target.drivernameAllTv = Utils.castView(view, R.id.drivername_allTv, "field 'drivernameAllTv'", TextView.class);
    clickableDrivernameAllTv = view;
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
    // item1 to item7 are routed to target.onClick instead of onViewClicked, which splits click
    // handling between two activity methods by view group.
    view = Utils.findRequiredView(source, R.id.item1, "field 'item1' and method 'onClick'");
    target.item1 = Utils.castView(view, R.id.item1, "field 'item1'", TextView.class);
    clickableItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "field 'item2' and method 'onClick'");
    target.item2 = Utils.castView(view, R.id.item2, "field 'item2'", TextView.class);
    clickableItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "field 'item3' and method 'onClick'");
    target.item3 = Utils.castView(view, R.id.item3, "field 'item3'", TextView.class);
    clickableItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "field 'item4' and method 'onClick'");
    target.item4 = Utils.castView(view, R.id.item4, "field 'item4'", TextView.class);
    clickableItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item5, "field 'item5' and method 'onClick'");
    target.item5 = Utils.castView(view, R.id.item5, "field 'item5'", TextView.class);
    clickableItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item6, "field 'item6' and method 'onClick'");
    target.item6 = Utils.castView(view, R.id.item6, "field 'item6'", TextView.class);
    clickableItem6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // item7 is the last clickable view. It fills clickableItem7, which unbind clears at the end of
    // its run.
    view = Utils.findRequiredView(source, R.id.item7, "field 'item7' and method 'onClick'");
    target.item7 = Utils.castView(view, R.id.item7, "field 'item7'", TextView.class);
    clickableItem7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The layout id here is R.id.title while the field is named toolbar, so a search for the field
    // name alone will not find the id in the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Releases the activity's references to its views and removes every listener this object
   * attached. It has no effect on the layout itself.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the null check and the clearing below act on the same
    // reference.
    PieMainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that even if a later step throws, a retry is reported as
    // already cleared.
    this.target = null;

    // After this point every bound field in the activity reads null, so activity code running
    // after unbind must not use these views.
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

    // Each listener is set to null because the anonymous listeners hold target. Without this, a
    // view that outlives the activity would keep it from being collected. The calls assume the
    // constructor completed and filled every clickable field; otherwise these calls throw
    // NullPointerException.
    clickableToolbarRightBtn.setOnClickListener(null);
    clickableToolbarRightBtn = null;
    clickablePieResetBtn.setOnClickListener(null);
    clickablePieResetBtn = null;
    clickablePieSureBtn.setOnClickListener(null);
    clickablePieSureBtn = null;
    clickableCompanyAllTv.setOnClickListener(null);
    clickableCompanyAllTv = null;
    clickableLinenameAllTv.setOnClickListener(null);
    clickableLinenameAllTv = null;
    clickableBusplateAllTv.setOnClickListener(null);
    clickableBusplateAllTv = null;
    clickableDrivernameAllTv.setOnClickListener(null);
    clickableDrivernameAllTv = null;
    clickableItem1.setOnClickListener(null);
    clickableItem1 = null;
    clickableItem2.setOnClickListener(null);
    clickableItem2 = null;
    clickableItem3.setOnClickListener(null);
    clickableItem3 = null;
    clickableItem4.setOnClickListener(null);
    clickableItem4 = null;
    clickableItem5.setOnClickListener(null);
    clickableItem5 = null;
    clickableItem6.setOnClickListener(null);
    clickableItem6 = null;
    clickableItem7.setOnClickListener(null);
    clickableItem7 = null;
  }
}
