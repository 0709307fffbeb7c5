/*
 * Supplies the data list and the tag views for TagFlowLayout, and a null list becomes an empty
 * one. getCount and getItem are package-private, so only classes in this package can read them.
 */
package cn.com.tordevia.nextbusee.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的适配器：每个数据项生成一个标签 View。
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    int getCount() {
        return mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 生成第 position 个标签的 View
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
