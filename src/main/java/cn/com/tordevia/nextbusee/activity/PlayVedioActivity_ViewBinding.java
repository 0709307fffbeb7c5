/*
 * Binds twelve views of PlayVedioActivity's layout into the activity's fields and clears them
 * again in unbind: the toolbar parts, the preview container, four Space views and four SurfaceView
 * views. Lookups run in order against a single source view, and none of them gets a listener.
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
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class PlayVedioActivity_ViewBinding implements Unbinder {
  private PlayVedioActivity target;

  public PlayVedioActivity_ViewBinding(PlayVedioActivity target) {
    // Searches the activity's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public PlayVedioActivity_ViewBinding(PlayVedioActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException quoting the field name, and
    // the fields bound so far stay assigned.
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
  }

  @Override
  public void unbind() {
    PlayVedioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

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
  }
}
