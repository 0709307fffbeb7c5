/*
 * Lower half of the on-time rate page. On a "point" EventBus event it lists
 * AppUtil.zhengZhunPointList through PointAdapter, or shows an empty view from a ViewStub when
 * that list is null or empty. Registration follows the view's life, from onCreateView to
 * onDestroyView.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 正点/准点率的下半部分：每条线路的正点率、准点率列表（收到 "point" 事件时刷新）。
 * 字段由 ZhengZhunPointDownFragment_ViewBinding 绑定。
 */
public class ZhengZhunPointDownFragment extends Fragment {
    /**
     * zhengZhunPoint is the ListView itself. All three fields are filled by ButterKnife.bind and
     * released through unbinder.
     */
    ListView zhengZhunPoint;
    ViewStub noDataViewstub;
    Unbinder unbinder;
    /**
     * Created by the stub's only inflation, then toggled.
     */
    private View noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so no event reaches an unbound list.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_zheng_zhun_point_down, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        // Events meant for the other lower-half fragments are skipped.
        if ("point".equals(event.getMessage())) {
            // 上半部分每次请求都会给 AppUtil.zhengZhunPointList 重新赋值，所以在收到事件时再读取
            if (AppUtil.zhengZhunPointList != null && AppUtil.zhengZhunPointList.size() > 0) {
                showListView();
            } else {
                showEmptyView();
            }
        }
    }

    private void showListView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        zhengZhunPoint.setVisibility(View.VISIBLE);
        // A fresh adapter over the current list is attached on each event.
        zhengZhunPoint.setAdapter(new PointAdapter(getActivity(), AppUtil.zhengZhunPointList));
    }

    private void showEmptyView() {
        zhengZhunPoint.setVisibility(View.GONE);
        if (noDataView == null) {
            // A ViewStub inflates once and then leaves its parent, so later empty results just
            // make the saved view visible.
            noDataView = noDataViewstub.inflate();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // Dropped with the view, so a recreated view inflates its own stub.
        noDataView = null;
    }
}
