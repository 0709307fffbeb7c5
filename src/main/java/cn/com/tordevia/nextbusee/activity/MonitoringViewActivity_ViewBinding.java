/*
 * Connects MonitoringViewActivity's six view fields to its layout views by ID and clears them
 * again. The one-argument constructor searches the window's decor view. After unbind the target
 * fields are null.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class MonitoringViewActivity_ViewBinding implements Unbinder {
  private MonitoringViewActivity target;

  public MonitoringViewActivity_ViewBinding(MonitoringViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires a view of the given type; the quoted field name labels the error raised
   * when it is absent.
   */
  public MonitoringViewActivity_ViewBinding(MonitoringViewActivity target, View source) {
    this.target = target;

    target.vtBuslineBtn = Utils.findRequiredViewAsType(source, R.id.vt_buslineBtn, "field 'vtBuslineBtn'", Button.class);
    target.vtRealmapBtn = Utils.findRequiredViewAsType(source, R.id.vt_realmapBtn, "field 'vtRealmapBtn'", Button.class);
    target.vtVedioBtn = Utils.findRequiredViewAsType(source, R.id.vt_vedioBtn, "field 'vtVedioBtn'", Button.class);
    target.vtReplayBtn = Utils.findRequiredViewAsType(source, R.id.vt_replayBtn, "field 'vtReplayBtn'", Button.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.line1top = Utils.findRequiredViewAsType(source, R.id.line1top, "field 'line1top'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MonitoringViewActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vtBuslineBtn = null;
    target.vtRealmapBtn = null;
    target.vtVedioBtn = null;
    target.vtReplayBtn = null;
    target.viewpager = null;
    target.line1top = null;
  }
}
