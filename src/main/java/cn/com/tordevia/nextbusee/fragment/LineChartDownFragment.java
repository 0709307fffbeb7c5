/*
 * Lower half of the trip-count comparison. On a "dataLine" EventBus event it lists
 * AppUtil.busTaskList through TimesAdapter, or shows an empty view from a ViewStub when the list
 * is null or empty. Subscription lasts from onCreateView to onDestroyView, matching the life of
 * the bound views.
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
 * 班次对比的下半部分：每个时段的计划/实际班次条形列表（收到 "dataLine" 事件时刷新）。
 * 字段由 LineChartDownFragment_ViewBinding 绑定。
 */
public class LineChartDownFragment extends Fragment {
    /**
     * These views are bound by ButterKnife in onCreateView and released by unbinder.unbind in
     * onDestroyView.
     */
    ListView timesListView;
    ViewStub noDataViewstub;
    Unbinder unbinder;
    /**
     * Set by the stub's single inflation, then only shown or hidden.
     */
    private View noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered together with view creation, so the handler only runs while the list and stub
        // are bound.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_line_chart_down, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        // All fragments receive the same events, so only "dataLine" triggers a refresh here.
        if ("dataLine".equals(event.getMessage())) {
            // 上半部分每次请求都会给 AppUtil.busTaskList 重新赋值，所以在收到事件时再读取
            if (AppUtil.busTaskList != null && AppUtil.busTaskList.size() > 0) {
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
        timesListView.setVisibility(View.VISIBLE);
        // A new TimesAdapter is attached on every event, reading the list as it stands now.
        timesListView.setAdapter(new TimesAdapter(getActivity(), AppUtil.busTaskList));
    }

    private void showEmptyView() {
        timesListView.setVisibility(View.GONE);
        if (noDataView == null) {
            // The stub is inflated on the first empty result only. Inflating it again would fail,
            // since it is no longer in the layout.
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
        // Forgetting the old empty view lets a rebuilt view inflate its new stub.
        noDataView = null;
    }
}
