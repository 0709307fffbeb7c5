/*
 * Connects QueryDetailResultActivity's annotated view fields to views found under a root view, and
 * wires the two click targets to onViewClicked. The constructor looks up each id, checks its type
 * and assigns the field; unbind clears every field and listener again. Each lookup is required, so
 * the root must already contain every id, which means the activity's content view must be set
 * before binding.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class QueryDetailResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private QueryDetailResultActivity target;

  /**
   * These references are kept separately so that unbind can detach the listeners after the
   * target's fields have been cleared.
   */
  private View upanddownIvView;
  private View updownLyView;

  @UiThread
  public QueryDetailResultActivity_ViewBinding(QueryDetailResultActivity target) {
    // With no explicit root, the window's decor view is searched, which holds the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryDetailResultActivity_ViewBinding(final QueryDetailResultActivity target, View source) {
    this.target = target;

    View view;
    target.selecttitleTv = Utils.findRequiredViewAsType(source, R.id.selecttitleTv, "field 'selecttitleTv'", TextView.class);
    target.selecttitleLy = Utils.findRequiredViewAsType(source, R.id.selecttitleLy, "field 'selecttitleLy'", LinearLayout.class);
    target.taskNumByFlagTv = Utils.findRequiredViewAsType(source, R.id.taskNumByFlagTv, "field 'taskNumByFlagTv'", TextView.class);
    target.yunyingTv = Utils.findRequiredViewAsType(source, R.id.yunyingTv, "field 'yunyingTv'", TextView.class);
    target.busNumTv = Utils.findRequiredViewAsType(source, R.id.busNumTv, "field 'busNumTv'", TextView.class);
    target.churuchangTv = Utils.findRequiredViewAsType(source, R.id.churuchangTv, "field 'churuchangTv'", TextView.class);
    target.repaireTv = Utils.findRequiredViewAsType(source, R.id.repaireTv, "field 'repaireTv'", TextView.class);
    target.jiayouqiTv = Utils.findRequiredViewAsType(source, R.id.jiayouqiTv, "field 'jiayouqiTv'", TextView.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.otherTv, "field 'otherTv'", TextView.class);
    target.alldistanceTv = Utils.findRequiredViewAsType(source, R.id.alldistanceTv, "field 'alldistanceTv'", TextView.class);
    target.topCv = Utils.findRequiredViewAsType(source, R.id.topCv, "field 'topCv'", CardView.class);
    target.detailRclv = Utils.findRequiredViewAsType(source, R.id.detailRclv, "field 'detailRclv'", RecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.alltableLy = Utils.findRequiredViewAsType(source, R.id.alltableLy, "field 'alltableLy'", TableLayout.class);
    // Lookup and cast are split so that the same view can serve both the field and the click
    // listener. The description names both for the failure message.
    view = Utils.findRequiredView(source, R.id.upanddownIv, "field 'upanddownIv' and method 'onViewClicked'");
    target.upanddownIv = Utils.castView(view, R.id.upanddownIv, "field 'upanddownIv'", ImageView.class);
    upanddownIvView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.updownLy, "field 'updownLy' and method 'onViewClicked'");
    target.updownLy = Utils.castView(view, R.id.updownLy, "field 'updownLy'", LinearLayout.class);
    updownLyView = view;
    // Both listeners call the same method; onViewClicked tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDetailResultActivity target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selecttitleTv = null;
    target.selecttitleLy = null;
    target.taskNumByFlagTv = null;
    target.yunyingTv = null;
    target.busNumTv = null;
    target.churuchangTv = null;
    target.repaireTv = null;
    target.jiayouqiTv = null;
    target.otherTv = null;
    target.alldistanceTv = null;
    target.topCv = null;
    target.detailRclv = null;
    target.timeTv = null;
    target.alltableLy = null;
    target.upanddownIv = null;
    target.textView2 = null;
    target.updownLy = null;
    target.noDataViewstub = null;

    // Listeners are removed from the stored views, since the matching target fields are already
    // null.
    upanddownIvView.setOnClickListener(null);
    upanddownIvView = null;
    updownLyView.setOnClickListener(null);
    updownLyView = null;
  }
}
