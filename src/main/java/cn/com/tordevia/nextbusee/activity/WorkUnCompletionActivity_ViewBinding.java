/*
 * Binds the two views that WorkUnCompletionActivity uses by looking up their ids under a root
 * view, and clears them again on unbind.
 */
package cn.com.tordevia.nextbusee.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.tordevia.nextbusee.R;

public class WorkUnCompletionActivity_ViewBinding implements Unbinder {
    private WorkUnCompletionActivity target;

    @UiThread
    public WorkUnCompletionActivity_ViewBinding(WorkUnCompletionActivity target) {
        // Uses the activity's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkUnCompletionActivity_ViewBinding(WorkUnCompletionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted field name appears in its message.
        target.uncompleteRv = Utils.findRequiredViewAsType(source, R.id.uncomplete_rv, "field 'uncompleteRv'", RecyclerView.class);
        target.noDataViewstub = Utils.findRequiredViewAsType(source, R.id.no_data_viewstub, "field 'noDataViewstub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkUnCompletionActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uncompleteRv = null;
        target.noDataViewstub = null;
    }
}
