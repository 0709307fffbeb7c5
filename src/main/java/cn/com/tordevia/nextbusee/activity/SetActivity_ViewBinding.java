/*
 * Connects SetActivity's views to its annotated fields and its click handler. The constructor
 * looks up each required view by id in the given root and assigns it to the matching field. For
 * the seven clickable rows it also installs a listener that forwards to target.onClick. Each
 * clickable view is kept in its own field so that unbind can later detach its listener and clear
 * every field on the activity; unbind can succeed only once.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * Each view field below holds one clickable row, so unbind can remove its listener without
   * looking the view up again.
   */
  private View view2131296750;

  private View view2131296396;

  private View view2131296271;

  private View view2131296483;

  private View view2131296778;

  private View view2131297048;

  private View view2131296511;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // When only the activity is given, the window's decor view is used as the lookup root, so
    // every view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the description string, if the id is absent from the layout.
    // A layout missing any of these rows therefore fails at binding time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.refreshRate, "field 'refreshRate' and method 'onClick'");
    target.refreshRate = Utils.castView(view, R.id.refreshRate, "field 'refreshRate'", RelativeLayout.class);
    view2131296750 = view;
    // The debouncing listener suppresses repeated clicks arriving in quick succession before
    // forwarding the click to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'onClick'");
    target.clearCache = Utils.castView(view, R.id.clearCache, "field 'clearCache'", RelativeLayout.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", RelativeLayout.class);
    view2131296271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", RelativeLayout.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three text views are display-only. They are looked up and cast in one step and get
    // neither a listener nor a stored view reference.
    target.rate = Utils.findRequiredViewAsType(source, R.id.refreshText, "field 'rate'", TextView.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cacheTv, "field 'cacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resetps, "field 'resetps' and method 'onClick'");
    target.resetps = Utils.castView(view, R.id.resetps, "field 'resetps'", RelativeLayout.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsizhengce, "field 'yinsizhengce' and method 'onClick'");
    target.yinsizhengce = Utils.castView(view, R.id.yinsizhengce, "field 'yinsizhengce'", RelativeLayout.class);
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuwuxieyi, "field 'fuwuxieyi' and method 'onClick'");
    target.fuwuxieyi = Utils.castView(view, R.id.fuwuxieyi, "field 'fuwuxieyi'", RelativeLayout.class);
    view2131296511 = view;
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
    SetActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.refreshRate = null;
    target.clearCache = null;
    target.about = null;
    target.exit = null;
    target.rate = null;
    target.versionText = null;
    target.cacheTv = null;
    target.resetps = null;
    target.yinsizhengce = null;
    target.fuwuxieyi = null;

    // Removing each listener drops that view's reference to the listener, which forwards to the
    // activity, before the stored view reference is cleared.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296271.setOnClickListener(null);
    view2131296271 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
  }
}
