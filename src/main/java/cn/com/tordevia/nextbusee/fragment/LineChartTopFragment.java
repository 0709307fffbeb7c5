/*
 * Fetches the bus trip (班次) report for the logged-in user and draws the actual and planned trip
 * counts as two filled lines on one chart, with each point's time label on the X axis.
 * onCreateView sets up the chart and fires busTaskReport, which sends a 3DES-encrypted JSON
 * request and, on reply, stores the parsed list in the shared static AppUtil.busTaskList. The
 * callback then posts a "dataLine" EventBus message. onEvent copies the list into the parallel
 * arrays data1, data2 and data3, and initLineChart turns those arrays into chart entries. The
 * fragment is registered on EventBus from onCreateView to onDestroyView.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.BusTaskEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 班次计划对比统计的折线图ui显示
 */

public class LineChartTopFragment extends Fragment implements OnChartValueSelectedListener {
    /**
     * Configured once in initView; initLineChart and setData only fill it with data and axis
     * settings.
     */
    private LineChart mLineChart;
    private View view;
    /**
     * Read by setData and copied to the counter i, but neither value affects the plotted entries.
     */
    private int startTime;
    private int endTime;
    /**
     * Actual trip counts (data1), planned trip counts (data2) and X-axis labels (data3),
     * index-aligned with AppUtil.busTaskList and rebuilt on each "dataLine" event.
     */
    private float[] data1;
    private float[] data2;
    private String[] data3;
    private Context mContext;
    /**
     * Number of points; sizes the three arrays and sets the X-axis label count.
     */
    private int listCount;
    private NextBusApplication application;
    private int i = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because busTaskReport needs a Context for PreferencesUtils and for the error
        // dialog.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Must come before busTaskReport so the "dataLine" event posted from its callback reaches
        // onEvent; paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_line_chart, container, false);
        // initView needs the inflated view, so it runs after inflation and before any data
        // arrives.
        initView();
        application = (NextBusApplication) getActivity().getApplication();
        // Adds the host activity to the application's shared activity list.
        application.activities_List.add(getActivity());
        // The request starts on every view creation, so recreating the view refetches the report.
        busTaskReport();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Other messages on the same bus are ignored, so only the report callback triggers a
        // redraw.
        if ("dataLine".equals(event.getMessage())) {
            // The callback posts this event even when no list was parsed, so a cleared list gives
            // zero points and an empty chart.
            listCount = AppUtil.busTaskList.size();
            data1 = new float[listCount];
            data2 = new float[listCount];
            data3 = new String[listCount];
            for (int i = 0; i < listCount; i++) {
                // Float.valueOf throws NumberFormatException on a non-numeric count, which aborts
                // the whole redraw.
                data1[i] = Float.valueOf(AppUtil.busTaskList.get(i)
                        .getRealTask());
                data2[i] = Float.valueOf(AppUtil.busTaskList.get(i).getPlanTask());
                data3[i] = AppUtil.busTaskList.get(i).getPlanTimeNum();
            }
            // Called after all three arrays are filled, because both setData and the axis
            // formatter read them.
            initLineChart(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the bus would keep a reference to this fragment and deliver events to a
        // destroyed view.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mLineChart = (LineChart) view.findViewById(R.id.line_chart);
        // Selection callbacks arrive in onValueSelected and onNothingSelected below, which do
        // nothing.
        mLineChart.setOnChartValueSelectedListener(this);
        // Bottom padding of 30 px.
        mLineChart.setPadding(0, 0, 0, 30);
        // 没有描述
        mLineChart.getDescription().setEnabled(false);
        // 触摸
        mLineChart.setTouchEnabled(true);
        // 拖动减速摩擦系数
        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        // 可以拖动
        mLineChart.setDragEnabled(true);
        // X轴可以缩放，但Y不可以
        mLineChart.setScaleXEnabled(true);
        mLineChart.setScaleYEnabled(false);
        // 双击缩放
        mLineChart.setDoubleTapToZoomEnabled(true);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);
        // 启用/禁用右侧Y轴
        mLineChart.getAxisRight().setEnabled(false);
        // 缩放对轴适应内容（展开图形）
        mLineChart.setPinchZoom(true);
        // 从指定的资源中取出颜色数据（结果未使用）
        mLineChart.getResources().getColor(R.color.top_background);
        Description description = new Description();
        // The time-unit string is shown as the chart description; this replaces the description
        // disabled a few lines above.
        description.setText(getString(R.string.time_unit));
        description.setTextColor(mLineChart.getResources().getColor(R.color.text_background));
        //设置描述文件
        mLineChart.setDescription(description);
    }

    /**
     * Rebuilds the data first and then sets the animation, legend and axes, so it is repeated on
     * every event.
     */
    private void initLineChart(View view) {
        //设置数据
        setData();
        // 是否显示动画效果
        mLineChart.animateX(2000);
        // 设置图例
        Legend legend = mLineChart.getLegend();
        // NONE hides the legend swatches; both data sets also have empty labels.
        legend.setForm(Legend.LegendForm.NONE);
        //X轴的lable
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setTextColor(mLineChart.getResources().getColor(R.color.text_background));
        //不画背景网格
        xAxis.setDrawGridLines(false);
        //不绘制轴线
        xAxis.setDrawAxisLine(false);
        //设置x轴的显示位置，默认在上方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //X轴显示最少lable间隔
        xAxis.setGranularity(1f);
        // One label per point, so with granularity 1 each X index can show its own time label.
        xAxis.setLabelCount(listCount);
        // Maps an X value to its time label. X values are the entry indices 0..listCount-1.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.e("value========", String.valueOf(value));
                // With no labels, falls back to printing the raw axis value.
                if (data3 == null || data3.length <= 0) {
                    return String.valueOf(value);
                }
                // The absolute value plus modulo keeps the index in range if the axis asks for a
                // value outside the data; e.g. value 7 with 5 labels gives data3[2].
                return data3[Math.abs((int) value) % data3.length];
            }
        });

        //设置Y轴
        YAxis yAxis = mLineChart.getAxisLeft();
        //Y轴起始坐标是0
        yAxis.setAxisMinimum(0f);
        //Y轴轴线颜色
        yAxis.setAxisLineColor(Color.BLACK);
        yAxis.setTextColor(mLineChart.getResources().getColor(R.color.text_background));
        //画背景网格
        yAxis.setDrawGridLines(true);
        // Keeps Y labels at whole steps. Together with the minimum of 0 set above, the axis starts
        // at zero.
        yAxis.setGranularityEnabled(true);
    }

    /**
     * 给折线控件设置数据
     */
    private void setData() {
        // start and end are read but not used to build the entries; only count controls the loop.
        int start = startTime;
        int end = endTime;
        int count = listCount;
        i = start;
        ArrayList<Entry> entryList1 = new ArrayList<>();
        ArrayList<Entry> entryList2 = new ArrayList<>();
        // Entry x is the index j, which lines up with data3 for the axis formatter.
        for (int j = 0; j < count; j++) {
            float value1 = data1[j];
            float value2 = data2[j];
            entryList1.add(new Entry(j, value1));
            entryList2.add(new Entry(j, value2));
        }
        // 判断图标中原来是否有数据
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            // 获取数据1
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            // 获取数据2
            LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            // Reuses the two existing sets by index, relying on set1 (actual) being added before
            // set2 (planned) when the LineData is first built.
            set1.setValues(entryList1);
            set2.setValues(entryList2);
            //刷新
            mLineChart.getData().notifyDataChanged();
            // Both notify calls are needed: the first recomputes the data bounds and the second
            // refreshes the chart's axes and renderer.
            mLineChart.notifyDataSetChanged();
        } else {
            //设置数据1  参数1：数据源 参数2：图例名称
            LineDataSet set1 = new LineDataSet(entryList1, "");
            // Only the left axis is enabled, so both sets must depend on it.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.rgb(254, 139, 3));
            set1.setCircleColor(Color.rgb(252, 188, 61));
            set1.setLineWidth(2f);
            set1.setCircleRadius(4f);
            // 设置曲线填充
            set1.setFillAlpha(65);
            set1.setFillColor(Color.rgb(255, 138, 0));
            // 设置圆心圆点
            set1.setDrawCircleHole(true);
            set1.setCircleColorHole(Color.rgb(255, 255, 255));
            set1.setCircleHoleRadius(3f);
            set1.setDrawFilled(true);

            //设置数据2
            LineDataSet set2 = new LineDataSet(entryList2, "");
            //设置折线依赖于哪根轴
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            //折线的颜色
            set2.setColor(Color.rgb(198, 253, 46));
            //折点的颜色
            set2.setCircleColor(Color.rgb(147, 199, 99));
            //折线宽度
            set2.setLineWidth(2f);
            //折点的大小
            set2.setCircleRadius(4f);
            // Fill alpha of 65 out of 255 keeps both overlapping filled areas visible.
            set2.setFillAlpha(65);
            set2.setFillColor(Color.rgb(170, 235, 57));
            set2.setDrawFilled(true);
            // 设置圆心圆点
            set2.setDrawCircleHole(true);
            // 圆点内中心空心颜色
            set2.setCircleColorHole(Color.rgb(255, 255, 255));
            //圆点内中心空心半径大小
            set2.setCircleHoleRadius(3f);
            //集合 参数1：data set
            LineData data = new LineData(set1, set2);
            //没有值去绘制
            data.setValueTextColor(Color.TRANSPARENT);
            //文字字体大小
            data.setValueTextSize(9f);
            //设置数据
            mLineChart.setData(data);
        }
    }

    /**
     * Empty, so tapping a point only highlights it.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * 班次完成的总览数据
     */
    private void busTaskReport() {
        // Without a network the request is skipped and no "dataLine" event is posted, so the chart
        // stays empty.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // The list is cleared before the request, so a reply with no parsed list leaves it empty
        // rather than stale.
        if (AppUtil.busTaskList != null) {
            AppUtil.busTaskList.clear();
        }
        // User number and token come from preferences saved elsewhere and go into the request map
        // with a fixed city number.
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        HashMap<String, String> map = new HashMap<>();
        map.put("userNo", userNo);
        map.put("cityNo", "411");
        map.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        // The method name and parameter map are wrapped together and serialized with Gson as the
        // request body.
        ParamsEntity paramsEntity = new ParamsEntity("fms_busTaskReport", map);
        Gson gson = new Gson();
        String mapJson = gson.toJson(paramsEntity);
        String mapDESJson = null;
        try {
            // If encryption throws, mapDESJson stays null, and that null is what gets logged and
            // posted.
            mapDESJson = CryptValiUtil.encrypt3DES(mapJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", mapDESJson);
        // The three headers are read from static getters on NextBusApplication.
        OkHttpUtils.postString().url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(mapDESJson).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                // The reply's state code picks the branch. Only "N0001" parses a list, and "E0002"
                // shows a dialog through BaseActivity.
                final String state = String.valueOf(DataParse.satePaese(response, false));
                Log.e("State", state);
                //请求成功
                if ("N0001".equals(state)) {
                    Log.e("线路趟次====", "N0001---------请求成功");
                    try {
                        // DataParse.parse yields the decrypted data as a JSON array string, which
                        // is checked with JSONArray and then mapped to BusTaskEntity objects.
                        String plainText = (String) DataParse.parse(response);
                        JSONArray busTaskJsonArray = new JSONArray(plainText);
                        Log.e("data_decrypt", busTaskJsonArray.toString());
                        // Replaces the shared list with a new instance instead of filling the
                        // cleared one.
                        AppUtil.busTaskList = new Gson().fromJson(busTaskJsonArray.toString(), new TypeToken<List<BusTaskEntity>>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ("N0002".equals(state)) {
                    //返回数据为空
                    Log.e("线路趟次====", "N0002---------返回数据为空");
                } else if ("E0001".equals(state)) {
                    //服务器异常
                    Log.e("线路趟次====", "E0001---------服务器异常");
                } else if ("E0002".equals(state)) {
                    // Shows BaseActivity's dialog, passing the application.
                    BaseActivity.showarndialog(mContext, application);
                }
                // Posted after every handled reply, whatever the state code, so onEvent always
                // redraws from whatever AppUtil.busTaskList holds.
                EventBus.getDefault().post(new MessageEvent("dataLine"));
            }

        });
    }

}
