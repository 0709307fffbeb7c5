/*
 * Pager adapter that serves pages straight from a list of Fragments, with the page count equal to
 * the list size.
 */
package cn.com.tordevia.nextbusee.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 运营数据页下半部分的 ViewPager 适配器，页面就是传入的 Fragment 列表。
 * 用户调整栏目后页面会整体重建，所以用 FragmentStatePagerAdapter 并让旧页面全部失效，
 * 避免 FragmentManager 按位置复用旧的 Fragment。
 */
public class ItemFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;

    public ItemFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
        // list is kept by reference, not copied.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
