/*
 * Binds MainActivityNew's fields to views under a source view and sends clicks from sixteen of
 * them to the activity's single onClick(View), which receives the clicked view. Each clickable
 * view is also kept in its own field here so unbind can detach its listener. The other twelve
 * target fields are only assigned. unbind nulls all twenty-eight target fields, then clears and
 * drops each stored listener view, and throws if called a second time.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.com.tordevia.nextbusee.R;

public class MainActivityNew_ViewBinding implements Unbinder {
    private MainActivityNew target;

    /**
     * Each of these sixteen fields holds one clickable view from the constructor, in the order
     * they are bound. They exist only so unbind can call setOnClickListener(null) on views whose
     * target fields it has already nulled.
     */
    private View view2131296662;

    private View view2131296548;

    private View view2131296691;

    private View view2131296458;

    private View view2131296805;

    private View view2131296648;

    private View view2131296849;

    private View view2131296776;

    private View view2131297041;

    private View view2131297039;

    private View view2131297020;

    private View view2131296611;

    private View view2131296614;

    private View view2131296612;

    private View view2131296299;

    private View view2131296792;

    @UiThread
    public MainActivityNew_ViewBinding(MainActivityNew target) {
        // Uses the activity window's decor view as the search root, so every id below must be
        // present somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivityNew_ViewBinding(final MainActivityNew target, View source) {
        // Stored first so unbind can later null the same activity's fields; a null target is the
        // marker for cleared bindings.
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts. A missing id or a view of another class
        // throws here, during binding, rather than later in the activity.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.toolbarAll = Utils.findRequiredViewAsType(source, R.id.toolbar_all, "field 'toolbarAll'", Toolbar.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
        target.roleTv = Utils.findRequiredViewAsType(source, R.id.roleTv, "field 'roleTv'", TextView.class);
        target.jobNumTv = Utils.findRequiredViewAsType(source, R.id.jobNumTv, "field 'jobNumTv'", TextView.class);
        // The found view is held in the local variable so the same instance is cast into the
        // target field, saved in view2131296662 and given the listener.
        view = Utils.findRequiredView(source, R.id.newMessageTv, "field 'newMessageTv' and method 'onClick'");
        target.newMessageTv = Utils.castView(view, R.id.newMessageTv, "field 'newMessageTv'", BGABadgeTextView.class);
        view2131296662 = view;
        // Every listener forwards p0, the clicked view, to the same onClick, so the activity tells
        // these sixteen sources apart only through that argument. The debounce flag in
        // DebouncingOnClickListener is static, so a click on any bound view briefly blocks clicks
        // on all of them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // inboxTv, outboxTv and draftboxTv below follow the same pattern and must each be a
        // BGABadgeTextView in the layout, or castView throws.
        view = Utils.findRequiredView(source, R.id.inboxTv, "field 'inboxTv' and method 'onClick'");
        target.inboxTv = Utils.castView(view, R.id.inboxTv, "field 'inboxTv'", BGABadgeTextView.class);
        view2131296548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.outboxTv, "field 'outboxTv' and method 'onClick'");
        target.outboxTv = Utils.castView(view, R.id.outboxTv, "field 'outboxTv'", BGABadgeTextView.class);
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.draftboxTv, "field 'draftboxTv' and method 'onClick'");
        target.draftboxTv = Utils.castView(view, R.id.draftboxTv, "field 'draftboxTv'", BGABadgeTextView.class);
        view2131296458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The RelativeLayout containers are bound as wholes, so a tap anywhere inside one reaches
        // onClick with the container as the view.
        view = Utils.findRequiredView(source, R.id.rundataRla, "field 'rundataRla' and method 'onClick'");
        target.rundataRla = Utils.castView(view, R.id.rundataRla, "field 'rundataRla'", RelativeLayout.class);
        view2131296805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.monitorRla, "field 'monitorRla' and method 'onClick'");
        target.monitorRla = Utils.castView(view, R.id.monitorRla, "field 'monitorRla'", RelativeLayout.class);
        view2131296648 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // settingRla is clickable but, unlike rundataRla, monitorRla, vscheduleRla and
        // reportFormRla, has no matching divider field bound below.
        view = Utils.findRequiredView(source, R.id.settingRla, "field 'settingRla' and method 'onClick'");
        target.settingRla = Utils.castView(view, R.id.settingRla, "field 'settingRla'", RelativeLayout.class);
        view2131296849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reportFormRla, "field 'reportFormRla' and method 'onClick'");
        target.reportFormRla = Utils.castView(view, R.id.reportFormRla, "field 'reportFormRla'", RelativeLayout.class);
        view2131296776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // workplanRla and workfinishRla share one onClick, so the activity must branch on the view
        // passed in to treat them differently.
        view = Utils.findRequiredView(source, R.id.workplanRla, "field 'workplanRla' and method 'onClick'");
        target.workplanRla = Utils.castView(view, R.id.workplanRla, "field 'workplanRla'", RelativeLayout.class);
        view2131297041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.workfinishRla, "field 'workfinishRla' and method 'onClick'");
        target.workfinishRla = Utils.castView(view, R.id.workfinishRla, "field 'workfinishRla'", RelativeLayout.class);
        view2131297039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vscheduleRla, "field 'vscheduleRla' and method 'onClick'");
        target.vscheduleRla = Utils.castView(view, R.id.vscheduleRla, "field 'vscheduleRla'", RelativeLayout.class);
        view2131297020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four are found as plain View with no cast and no listener, so any view class in
        // the layout is accepted.
        target.rundataViewLine = Utils.findRequiredView(source, R.id.rundataViewLine, "field 'rundataViewLine'");
        target.monitorViewLine = Utils.findRequiredView(source, R.id.monitorViewLine, "field 'monitorViewLine'");
        target.vscheduleViewLine = Utils.findRequiredView(source, R.id.vscheduleViewLine, "field 'vscheduleViewLine'");
        target.reportFormViewLine = Utils.findRequiredView(source, R.id.reportFormViewLine, "field 'reportFormViewLine'");
        // ll_chaosu, ll_tuoxian and ll_liuzhan are clickable LinearLayouts. The tv_ text views
        // bound after them are separate fields with no listener.
        view = Utils.findRequiredView(source, R.id.ll_chaosu, "field 'll_chaosu' and method 'onClick'");
        target.ll_chaosu = Utils.castView(view, R.id.ll_chaosu, "field 'll_chaosu'", LinearLayout.class);
        view2131296611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tuoxian, "field 'll_tuoxian' and method 'onClick'");
        target.ll_tuoxian = Utils.castView(view, R.id.ll_tuoxian, "field 'll_tuoxian'", LinearLayout.class);
        view2131296614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_liuzhan, "field 'll_liuzhan' and method 'onClick'");
        target.ll_liuzhan = Utils.castView(view, R.id.ll_liuzhan, "field 'll_liuzhan'", LinearLayout.class);
        view2131296612 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only assigned, never given a listener, so unbind just nulls these three fields.
        target.tv_chaosu = Utils.findRequiredViewAsType(source, R.id.tv_chaosu, "field 'tv_chaosu'", TextView.class);
        target.tv_tuoxian = Utils.findRequiredViewAsType(source, R.id.tv_tuoxian, "field 'tv_tuoxian'", TextView.class);
        target.tv_liuzhan = Utils.findRequiredViewAsType(source, R.id.tv_liuzhan, "field 'tv_liuzhan'", TextView.class);
        // The layout id is spelled addrress_book while the field is address_book. Renaming either
        // side without the other breaks this lookup or this assignment.
        view = Utils.findRequiredView(source, R.id.addrress_book, "field 'address_book' and method 'onClick'");
        target.address_book = Utils.castView(view, R.id.addrress_book, "field 'address_book'", ImageView.class);
        view2131296299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last clickable view, an ImageView stored in view2131296792, is detached last in
        // unbind.
        view = Utils.findRequiredView(source, R.id.role, "field 'role' and method 'onClick'");
        target.role = Utils.castView(view, R.id.role, "field 'role'", ImageView.class);
        view2131296792 = view;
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
        MainActivityNew target = this.target;
        // Reading target into a local and nulling the field first means a second call finds null
        // and throws before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields releases the views when the activity outlives its
        // layout; the activity must not use these fields after unbind.
        target.titleTv = null;
        target.toolbarAll = null;
        target.headIv = null;
        target.roleTv = null;
        target.jobNumTv = null;
        target.newMessageTv = null;
        target.inboxTv = null;
        target.outboxTv = null;
        target.draftboxTv = null;
        target.rundataRla = null;
        target.monitorRla = null;
        target.settingRla = null;
        target.reportFormRla = null;
        target.workplanRla = null;
        target.workfinishRla = null;
        target.vscheduleRla = null;
        target.rundataViewLine = null;
        target.monitorViewLine = null;
        target.vscheduleViewLine = null;
        target.reportFormViewLine = null;
        target.ll_chaosu = null;
        target.ll_tuoxian = null;
        target.ll_liuzhan = null;
        target.tv_chaosu = null;
        target.tv_tuoxian = null;
        target.tv_liuzhan = null;
        target.address_book = null;
        target.role = null;

        // Listeners are cleared through the stored fields because the matching target fields are
        // already null. Each field is then dropped as well.
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131296548.setOnClickListener(null);
        view2131296548 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
        view2131296458.setOnClickListener(null);
        view2131296458 = null;
        view2131296805.setOnClickListener(null);
        view2131296805 = null;
        view2131296648.setOnClickListener(null);
        view2131296648 = null;
        view2131296849.setOnClickListener(null);
        view2131296849 = null;
        view2131296776.setOnClickListener(null);
        view2131296776 = null;
        view2131297041.setOnClickListener(null);
        view2131297041 = null;
        view2131297039.setOnClickListener(null);
        view2131297039 = null;
        view2131297020.setOnClickListener(null);
        view2131297020 = null;
        view2131296611.setOnClickListener(null);
        view2131296611 = null;
        view2131296614.setOnClickListener(null);
        view2131296614 = null;
        view2131296612.setOnClickListener(null);
        view2131296612 = null;
        view2131296299.setOnClickListener(null);
        view2131296299 = null;
        view2131296792.setOnClickListener(null);
        view2131296792 = null;
    }
}
