/*
 * Looks up eight views of PlayVedioActivityThree's layout by id, casts each to its declared type
 * and stores it in the matching activity field. unbind throws if called a second time and
 * otherwise nulls those fields. No listeners are attached, so unbind has nothing else to undo.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class PlayVedioActivityThree_ViewBinding implements Unbinder {
  private PlayVedioActivityThree target;

  public PlayVedioActivityThree_ViewBinding(PlayVedioActivityThree target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PlayVedioActivityThree_ViewBinding(PlayVedioActivityThree target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.toolbarAll = Utils.findRequiredViewAsType(source, R.id.toolbar_all, "field 'toolbarAll'", Toolbar.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", Button.class);
    // Here preview_video_parent must be a RelativeLayout, unlike the LinearLayout the other play
    // activities expect, or the cast check throws IllegalStateException.
    target.previewVideoParent = Utils.findRequiredViewAsType(source, R.id.preview_video_parent, "field 'previewVideoParent'", RelativeLayout.class);
    target.channelTv1 = Utils.findRequiredViewAsType(source, R.id.channelTv1, "field 'channelTv1'", TextView.class);
    target.gifIv = Utils.findRequiredViewAsType(source, R.id.gif_iv, "field 'gifIv'", ImageView.class);
    target.Ly1 = Utils.findRequiredViewAsType(source, R.id.Ly1, "field 'Ly1'", LinearLayout.class);
    target.whichtitleTv = Utils.findRequiredViewAsType(source, R.id.whichtitleTv, "field 'whichtitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayVedioActivityThree target = this.target;
    // A repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbarAll = null;
    target.toolbarRightBtn = null;
    target.previewVideoParent = null;
    target.channelTv1 = null;
    target.gifIv = null;
    target.Ly1 = null;
    target.whichtitleTv = null;
  }
}
