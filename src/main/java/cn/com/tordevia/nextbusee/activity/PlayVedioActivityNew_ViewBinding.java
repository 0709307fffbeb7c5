/*
 * Binds the views of PlayVedioActivityNew's layout to the activity's fields with ButterKnife,
 * wires two buttons to its onViewClicked method, and lets unbind undo both steps. The constructor
 * looks up each id under the source view, casts it to the declared type and stores it straight
 * into the activity's field, so those fields must be reachable from this package. The two
 * clickable views are also kept in fields here so that unbind can detach their listeners. Build
 * one instance after the layout is in place and call unbind at most once.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class PlayVedioActivityNew_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind clears it and checks it first, which is how a second call is
   * detected.
   */
  private PlayVedioActivityNew target;

  /**
   * The raw view behind wangdaileiBtn. It is held only so unbind can remove the click listener set
   * on it; viewBaobaoleiBtn plays the same role for the other button.
   */
  private View viewWangdaileiBtn;

  private View viewBaobaoleiBtn;

  /**
   * Searches the window's decor view, so the activity's content must already be set (for example
   * after setContentView). Otherwise the first required lookup, title_tv, fails.
   */
  public PlayVedioActivityNew_ViewBinding(PlayVedioActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws IllegalStateException, naming the quoted field in its
   * message, if the id is missing under source or the view has another type. A failure part way
   * through leaves the earlier fields assigned and puts no listeners on the later buttons.
   */
  public PlayVedioActivityNew_ViewBinding(final PlayVedioActivityNew target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbarAll = Utils.findRequiredViewAsType(source, R.id.toolbar_all, "field 'toolbarAll'", Toolbar.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    target.previewVideoParent = Utils.findRequiredViewAsType(source, R.id.preview_video_parent, "field 'previewVideoParent'", LinearLayout.class);
    target.space1 = Utils.findRequiredViewAsType(source, R.id.space_1, "field 'space1'", Space.class);
    target.space2 = Utils.findRequiredViewAsType(source, R.id.space_2, "field 'space2'", Space.class);
    target.surfaceview5 = Utils.findRequiredViewAsType(source, R.id.surfaceview5, "field 'surfaceview5'", SurfaceView.class);
    target.space3 = Utils.findRequiredViewAsType(source, R.id.space_3, "field 'space3'", Space.class);
    target.surfaceview6 = Utils.findRequiredViewAsType(source, R.id.surfaceview6, "field 'surfaceview6'", SurfaceView.class);
    target.surfaceview7 = Utils.findRequiredViewAsType(source, R.id.surfaceview7, "field 'surfaceview7'", SurfaceView.class);
    target.space4 = Utils.findRequiredViewAsType(source, R.id.space_4, "field 'space4'", Space.class);
    target.surfaceview8 = Utils.findRequiredViewAsType(source, R.id.surfaceview8, "field 'surfaceview8'", SurfaceView.class);
    target.channelTv1 = Utils.findRequiredViewAsType(source, R.id.channelTv1, "field 'channelTv1'", TextView.class);
    target.Ly1 = Utils.findRequiredViewAsType(source, R.id.Ly1, "field 'Ly1'", LinearLayout.class);
    target.channelTv2 = Utils.findRequiredViewAsType(source, R.id.channelTv2, "field 'channelTv2'", TextView.class);
    target.Ly2 = Utils.findRequiredViewAsType(source, R.id.Ly2, "field 'Ly2'", LinearLayout.class);
    target.channelTv3 = Utils.findRequiredViewAsType(source, R.id.channelTv3, "field 'channelTv3'", TextView.class);
    target.Ly3 = Utils.findRequiredViewAsType(source, R.id.Ly3, "field 'Ly3'", LinearLayout.class);
    target.channelTv4 = Utils.findRequiredViewAsType(source, R.id.channelTv4, "field 'channelTv4'", TextView.class);
    target.Ly4 = Utils.findRequiredViewAsType(source, R.id.Ly4, "field 'Ly4'", LinearLayout.class);
    target.channelTv5 = Utils.findRequiredViewAsType(source, R.id.channelTv5, "field 'channelTv5'", TextView.class);
    target.Ly5 = Utils.findRequiredViewAsType(source, R.id.Ly5, "field 'Ly5'", LinearLayout.class);
    target.channelTv6 = Utils.findRequiredViewAsType(source, R.id.channelTv6, "field 'channelTv6'", TextView.class);
    target.Ly6 = Utils.findRequiredViewAsType(source, R.id.Ly6, "field 'Ly6'", LinearLayout.class);
    target.channelTv7 = Utils.findRequiredViewAsType(source, R.id.channelTv7, "field 'channelTv7'", TextView.class);
    target.Ly7 = Utils.findRequiredViewAsType(source, R.id.Ly7, "field 'Ly7'", LinearLayout.class);
    // Clickable views are fetched untyped first, so the same View can be cast for the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.wangdaileiBtn, "field 'wangdaileiBtn' and method 'onViewClicked'");
    target.wangdaileiBtn = Utils.castView(view, R.id.wangdaileiBtn, "field 'wangdaileiBtn'", Button.class);
    viewWangdaileiBtn = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still waiting to be re-enabled by its main-thread post. This guards against double taps on
    // either button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onViewClicked, so the activity must tell them apart by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baobaoleiBtn, "field 'baobaoleiBtn' and method 'onViewClicked'");
    target.baobaoleiBtn = Utils.castView(view, R.id.baobaoleiBtn, "field 'baobaoleiBtn'", Button.class);
    viewBaobaoleiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linelaTop = Utils.findRequiredViewAsType(source, R.id.linela_top, "field 'linelaTop'", LinearLayout.class);
    target.row1Ly = Utils.findRequiredViewAsType(source, R.id.row1Ly, "field 'row1Ly'", LinearLayout.class);
    target.row2Ly = Utils.findRequiredViewAsType(source, R.id.row2Ly, "field 'row2Ly'", LinearLayout.class);
    target.row3Ly = Utils.findRequiredViewAsType(source, R.id.row3Ly, "field 'row3Ly'", LinearLayout.class);
    target.row4Ly = Utils.findRequiredViewAsType(source, R.id.row4Ly, "field 'row4Ly'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before anything else makes a second unbind throw
    // instead of nulling the fields again.
    PlayVedioActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer holds its view tree once it is
    // unbound.
    target.titleTv = null;
    target.toolbarAll = null;
    target.toolbarRightBtn = null;
    target.previewVideoParent = null;
    target.space1 = null;
    target.space2 = null;
    target.surfaceview5 = null;
    target.space3 = null;
    target.surfaceview6 = null;
    target.surfaceview7 = null;
    target.space4 = null;
    target.surfaceview8 = null;
    target.channelTv1 = null;
    target.Ly1 = null;
    target.channelTv2 = null;
    target.Ly2 = null;
    target.channelTv3 = null;
    target.Ly3 = null;
    target.channelTv4 = null;
    target.Ly4 = null;
    target.channelTv5 = null;
    target.Ly5 = null;
    target.channelTv6 = null;
    target.Ly6 = null;
    target.channelTv7 = null;
    target.Ly7 = null;
    target.wangdaileiBtn = null;
    target.baobaoleiBtn = null;
    target.linelaTop = null;
    target.row1Ly = null;
    target.row2Ly = null;
    target.row3Ly = null;
    target.row4Ly = null;

    // Removing the listeners drops the anonymous classes, each of which captures target, so these
    // views no longer keep the activity reachable.
    viewWangdaileiBtn.setOnClickListener(null);
    viewWangdaileiBtn = null;
    viewBaobaoleiBtn.setOnClickListener(null);
    viewBaobaoleiBtn = null;
  }
}
