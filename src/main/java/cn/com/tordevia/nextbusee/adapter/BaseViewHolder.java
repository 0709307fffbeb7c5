/*
 * Base for RecyclerView holders over items of type M: it inflates or wraps the row view, gives
 * subclasses a typed view lookup, and leaves filling the row to setData.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView.ViewHolder基类
 */

public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /**使用传入的layout文档来inflate一个view
     *
     */
    public BaseViewHolder(ViewGroup parent, int res) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView adds the
        // view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent,false));
    }
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**子类实现用此view来findViewById
     *
     * @param id
     * @param <T>
     * @return T
     */
    protected <T extends View> T $(int id) {
        // Unchecked cast, so a wrong T fails with ClassCastException where the result is used.
        return  (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Both overloads do nothing by default; subclasses override the one their adapter calls.
     */
    public void setData(M item) {}
    public void setData(M item, int position) {}


}
