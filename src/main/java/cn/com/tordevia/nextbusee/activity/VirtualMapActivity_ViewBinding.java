/*
 * Connects VirtualMapActivity's view fields to views found by id in its layout. It wires five
 * frame layouts, for repair, oil, waiting, recentcar and stopcar, to the activity's single
 * onClick, and binds a badge text view before each one. Lookups search the given source view, or
 * the window's decor view for the one-argument constructor, and fail with the quoted description
 * when a required id is absent or has another class. unbind reverses everything: it drops the
 * target, nulls every bound field, then removes the five click listeners through views kept in
 * this object.
 */
package cn.com.tordevia.nextbusee.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.view.BoardPortrait;
import cn.com.tordevia.nextbusee.view.BoardViewDown;
import cn.com.tordevia.nextbusee.view.BoardViewUp;

public class VirtualMapActivity_ViewBinding implements Unbinder {
  private VirtualMapActivity target;

  /**
   * These five references are held so unbind can detach the click listeners; the activity's own
   * fields are nulled first and could not be used for that.
   */
  private View repairFlView;
  private View oilFlView;
  private View waitingFlView;
  private View recentcarFlView;
  private View stopcarFlView;

  public VirtualMapActivity_ViewBinding(VirtualMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it and forward every click to it.
   */
  public VirtualMapActivity_ViewBinding(final VirtualMapActivity target, View source) {
    this.target = target;

    target.repaircarTv = Utils.findRequiredViewAsType(source, R.id.repaircar_tv, "field 'repaircarTv'", BGABadgeTextView.class);
    View view;
    // Lookup and cast are split so the same plain View can both receive the listener and be stored
    // in the field. The description names onClick too because this view also feeds that method.
    view = Utils.findRequiredView(source, R.id.repair_fl, "field 'repairFl' and method 'onClick'");
    target.repairFl = Utils.castView(view, R.id.repair_fl, "field 'repairFl'", FrameLayout.class);
    repairFlView = view;
    // ButterKnife's DebouncingOnClickListener passes a click to doClick and ignores further clicks
    // until the main thread re-enables it, so a fast double tap reaches onClick once. onClick
    // receives the clicked view as p0, the only thing that tells the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.oilTv = Utils.findRequiredViewAsType(source, R.id.oil_tv, "field 'oilTv'", BGABadgeTextView.class);
    view = Utils.findRequiredView(source, R.id.oil_fl, "field 'oilFl' and method 'onClick'");
    target.oilFl = Utils.castView(view, R.id.oil_fl, "field 'oilFl'", FrameLayout.class);
    oilFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.waitingTv = Utils.findRequiredViewAsType(source, R.id.waiting_tv, "field 'waitingTv'", BGABadgeTextView.class);
    view = Utils.findRequiredView(source, R.id.waiting_fl, "field 'waitingFl' and method 'onClick'");
    target.waitingFl = Utils.castView(view, R.id.waiting_fl, "field 'waitingFl'", FrameLayout.class);
    waitingFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is rentcarTv while its frame is recentcar_fl; every field name here must match the
    // one declared in VirtualMapActivity, whatever the id is called.
    target.rentcarTv = Utils.findRequiredViewAsType(source, R.id.rentcar_tv, "field 'rentcarTv'", BGABadgeTextView.class);
    view = Utils.findRequiredView(source, R.id.recentcar_fl, "field 'recentcarFl' and method 'onClick'");
    target.recentcarFl = Utils.castView(view, R.id.recentcar_fl, "field 'recentcarFl'", FrameLayout.class);
    recentcarFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stopcarTv = Utils.findRequiredViewAsType(source, R.id.stopcar_tv, "field 'stopcarTv'", BGABadgeTextView.class);
    view = Utils.findRequiredView(source, R.id.stopcar_fl, "field 'stopcarFl' and method 'onClick'");
    target.stopcarFl = Utils.castView(view, R.id.stopcar_fl, "field 'stopcarFl'", FrameLayout.class);
    stopcarFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearLayoutBt = Utils.findRequiredViewAsType(source, R.id.linearLayout_bt, "field 'linearLayoutBt'", LinearLayout.class);
    target.iconShowLy = Utils.findRequiredViewAsType(source, R.id.icon_show_ly, "field 'iconShowLy'", LinearLayout.class);
    // bvUp, bvDown and portraitUp are the app's own view classes; a layout entry with one of these
    // ids but a different class fails the cast here.
    target.bvUp = Utils.findRequiredViewAsType(source, R.id.bv_up, "field 'bvUp'", BoardViewUp.class);
    target.bvDown = Utils.findRequiredViewAsType(source, R.id.bv_down, "field 'bvDown'", BoardViewDown.class);
    target.hscrollView = Utils.findRequiredViewAsType(source, R.id.hscroll_view, "field 'hscrollView'", HorizontalScrollView.class);
    // Bound without a type check, so view_middle is typed only as View and any class under
    // viewMiddle is accepted.
    target.view_middle = Utils.findRequiredView(source, R.id.viewMiddle, "field 'view_middle'");
    target.portraitUp = Utils.findRequiredViewAsType(source, R.id.portrait_up, "field 'portraitUp'", BoardPortrait.class);
    target.portraitLy = Utils.findRequiredViewAsType(source, R.id.portrait_ly, "field 'portraitLy'", LinearLayout.class);
    target.nodateLy = Utils.findRequiredViewAsType(source, R.id.nodate_ly, "field 'nodateLy'", LinearLayout.class);
    target.nodateTv = Utils.findRequiredViewAsType(source, R.id.nodate_tv, "field 'nodateTv'", TextView.class);
    target.carLy = Utils.findRequiredViewAsType(source, R.id.car_ly, "field 'carLy'", LinearLayout.class);
    target.uptimeTv = Utils.findRequiredViewAsType(source, R.id.uptime_tv, "field 'uptimeTv'", TextView.class);
    target.upstartnameTv = Utils.findRequiredViewAsType(source, R.id.upstartname_tv, "field 'upstartnameTv'", TextView.class);
    target.downtimeTv = Utils.findRequiredViewAsType(source, R.id.downtime_tv, "field 'downtimeTv'", TextView.class);
    target.downstartnameTv = Utils.findRequiredViewAsType(source, R.id.downstartname_tv, "field 'downstartnameTv'", TextView.class);
    target.upendnameTv = Utils.findRequiredViewAsType(source, R.id.upendname_tv, "field 'upendnameTv'", TextView.class);
    target.downendnameTv = Utils.findRequiredViewAsType(source, R.id.downendname_tv, "field 'downendnameTv'", TextView.class);
    target.jiantouIv1 = Utils.findRequiredViewAsType(source, R.id.jiantou_iv1, "field 'jiantouIv1'", ImageView.class);
    target.jiantouIv2 = Utils.findRequiredViewAsType(source, R.id.jiantou_iv2, "field 'jiantouIv2'", ImageView.class);
  }

  @Override
  public void unbind() {
    VirtualMapActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repaircarTv = null;
    target.repairFl = null;
    target.oilTv = null;
    target.oilFl = null;
    target.waitingTv = null;
    target.waitingFl = null;
    target.rentcarTv = null;
    target.recentcarFl = null;
    target.stopcarTv = null;
    target.stopcarFl = null;
    target.linearLayoutBt = null;
    target.iconShowLy = null;
    target.bvUp = null;
    target.bvDown = null;
    target.hscrollView = null;
    target.view_middle = null;
    target.portraitUp = null;
    target.portraitLy = null;
    target.nodateLy = null;
    target.nodateTv = null;
    target.carLy = null;
    target.uptimeTv = null;
    target.upstartnameTv = null;
    target.downtimeTv = null;
    target.downstartnameTv = null;
    target.upendnameTv = null;
    target.downendnameTv = null;
    target.jiantouIv1 = null;
    target.jiantouIv2 = null;

    // Listeners are removed last, through the stored views, so the views no longer hold the
    // anonymous listeners or the target they capture.
    repairFlView.setOnClickListener(null);
    repairFlView = null;
    oilFlView.setOnClickListener(null);
    oilFlView = null;
    waitingFlView.setOnClickListener(null);
    waitingFlView = null;
    recentcarFlView.setOnClickListener(null);
    recentcarFlView = null;
    stopcarFlView.setOnClickListener(null);
    stopcarFlView = null;
  }
}
