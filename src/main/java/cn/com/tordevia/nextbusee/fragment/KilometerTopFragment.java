/*
 * Fetches the user's bus task report from the server and draws planned against actual distance per
 * scheduled time as a grouped bar chart. onCreateView registers on EventBus and calls
 * busTaskReport, which sends an encrypted request and, on a response, fills the shared static
 * AppUtil.busTaskList and posts a "dataBar" event. onShowMessageEvent handles that event on the
 * main thread, copies the list into three parallel arrays, and then builds the chart through
 * initBarChart and setData. Registration has to happen before the request goes out, or the event
 * could be posted with no subscriber; when offline, no request is made and no chart is drawn.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import cn.com.tordevia.nextbusee.view.XYMarkerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own selection listener for the chart, so taps on bars reach onValueSelected.
 */
public class KilometerTopFragment extends Fragment implements OnChartValueSelectedListener {
    private Context mContext;

    private int endTime, startTime;
    private String[] planTimeNums; //排班时间
    private float[] realDistances; //实际里程
    private float[] planDistances; //计划里程
    /**
     * Shared length of the three parallel arrays above; index i in each describes the same task,
     * so a list of 3 tasks gives three arrays of length 3.
     */
    private int listCount; //数据list的长度

    private NextBusApplication application;
    private BarChart mBarChart;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept here because busTaskReport, the chart colours and the error dialog all need it, and
        // onCreate runs before onCreateView.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before busTaskReport posts, so the "dataBar" event from the network callback
        // finds this subscriber; undone in onDestroyView.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_bar_chart, container, false);
        application = (NextBusApplication) getActivity().getApplication();
        // The hosting activity is recorded in the application's list, which is passed to
        // BaseActivity.showarndialog on status E0002.
        application.activities_List.add(getActivity());

        // Only starts the fetch; the chart is built later, when the "dataBar" event arrives.
        busTaskReport();
        return view;
    }


    /**
     * MAIN thread mode is needed because the handler touches views, while the event is posted from
     * the HTTP callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        if ("dataBar".equals(event.getMessage())) {
            // Rebuilds all three arrays from the shared list on each event, so a repeated event
            // replaces rather than appends the previous data.
            listCount = AppUtil.busTaskList.size();
            realDistances = new float[listCount];
            planDistances = new float[listCount];
            planTimeNums = new String[listCount];
            for (int i = 0; i < listCount; i++) {
                realDistances[i] = Float.valueOf(AppUtil.busTaskList.get(i).getRealDistance());
                planDistances[i] = Float.valueOf(AppUtil.busTaskList.get(i).getPlanDistance());
                planTimeNums[i] = AppUtil.busTaskList.get(i).getPlanTimeNum();
            }
            initBarChart(view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so an event arriving after the view is gone
        // is not delivered to a fragment without a chart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reused for every selection so that getBarBounds does not allocate a new rectangle per tap.
     */
    private RectF mOnValueSelectedRectF = new RectF();

    private void initBarChart(View inflate) {
        mBarChart = (BarChart) inflate.findViewById(R.id.bar_chart);
        mBarChart.setOnChartValueSelectedListener(this);

        mBarChart.setDrawBarShadow(false);//设置显示柱子阴影
        mBarChart.setDrawValueAboveBar(true);//如果禁用,数值显示在柱子的里面

        mBarChart.getDescription().setEnabled(false);
        // Value labels are only drawn while fewer than 60 entries are visible, which keeps a long
        // zoomed-out schedule readable.
        mBarChart.setMaxVisibleValueCount(60);//如果设置为true,chart将尝试绘制数据标签在每个条目。注意，这可能会导致性能问题
        mBarChart.setPinchZoom(false);//禁止缩放
        mBarChart.setDrawGridBackground(false);//如果设置为false,则不会绘制背景
        // Zoom is horizontal only, letting the user spread the time slots apart while the km scale
        // stays fixed.
        mBarChart.setScaleXEnabled(true);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setDoubleTapToZoomEnabled(true);//双击缩放禁用/启用

        Description description = new Description();  //设置表格描述
        description.setText(getString(R.string.kilotime_unit)); //设置描述信息
        description.setTextColor(ContextCompat.getColor(mContext, R.color.text_background)); //设置描述颜色
        mBarChart.setDescription(description);

        //X轴设置显示位置在底部
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);   //不绘制网格线
        xAxis.setGranularity(1f); //设置此轴之间的最小间隔
        xAxis.setLabelCount(12);//最多显示多少個引導線。
        xAxis.setCenterAxisLabels(true);//设置标签与轴间距是否居中
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.text_background));  //x坐标的字体颜色
        xAxis.setAxisLineColor(Color.BLACK); //轴线的颜色
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (planTimeNums == null || planTimeNums.length <= 0) {
                    return String.valueOf(value);
                } else {
                    // Each x unit holds one group, so the integer part of the value picks the time
                    // label; abs and modulo keep the index in range, e.g. value 13 with 12 labels
                    // gives index 1.
                    return planTimeNums[Math.abs((int) value) % planTimeNums.length];
                }
            }
        });


        //y轴的配置
        YAxis axisLeft = mBarChart.getAxisLeft();//y轴左侧
        axisLeft.setAxisMinimum(0f);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//图表外面显示
        // Leaves 35 percent headroom above the tallest bar so the value labels and marker fit.
        axisLeft.setSpaceTop(35f);//从最大到最大值的顶部空间最大值到顶部数据值之间的空间转换为数值。默认的10%)。必须大于或等于0。
        axisLeft.setTextColor(ContextCompat.getColor(mContext, R.color.text_background));  //y轴上坐标颜色
        axisLeft.setAxisLineColor(Color.BLACK); //坐轴线的颜色
        axisLeft.setAxisMinimum(0f); //最小值，0
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0");
                // The "0" pattern rounds to whole kilometres, e.g. 12.6 becomes "13km".
                return decimalFormat.format((double) value) + "km";
            }
        });
        mBarChart.getAxisRight().setEnabled(false); //Y轴在右边不显示

        Legend l = mBarChart.getLegend();//图例
        l.setForm(Legend.LegendForm.NONE);


        XYMarkerView mv = new XYMarkerView(getActivity(), new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Marker text is the value times 1000 with two decimals, e.g. 1.25 shows as
                // "1250.00".
                return decimalFormat.format(value * 1000);
            }
        });
        mv.setChartView(mBarChart); //设置mark view为chart对象
        mBarChart.setMarker(mv);

        // Must come last, because it relies on the chart and axes configured above.
        setData();
    }

    /**
     * 设置要显示的数据
     */
    private void setData() {
        //数据总长度
        int count = endTime - startTime;
        //你的数据总长度
        count = listCount;
        ArrayList<BarEntry> realEntries = new ArrayList<>();
        ArrayList<BarEntry> planEntries = new ArrayList<>();
        // Entries are added only when time labels exist; each x starts as the index i, and
        // groupBars later moves both sets' bars into group i.
        for (int i = 0; i < count; i++) {
            float val = realDistances[i];
            float val2 = planDistances[i];
            if (planTimeNums != null && planTimeNums.length >= 1) {
                //实际线路
                realEntries.add(new BarEntry(i, val));
                //计划线路
                planEntries.add(new BarEntry(i, val2));
            }
        }

        //判断图表中原来是否有数据
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            //获得setData中的第一个
            set1.setValues(realEntries);
            ((BarDataSet) mBarChart.getData().getDataSetByIndex(1)).setValues(planEntries);
            set1.setDrawValues(false); //点击显示标签，防止view重叠遮住文字
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(realEntries, "");
            set1.setColor(Color.rgb(196, 241, 50));//实际里程设置
            BarDataSet set2 = new BarDataSet(planEntries, "");
            set2.setColor(Color.rgb(50, 150, 254));//计划里程设置
            BarData data = new BarData(set1, set2);
            data.setValueTextSize(10f);
            data.setValueTextColor(0); //设置value的字体颜色，默认为透明
            data.setBarWidth(0.9f);
            mBarChart.setData(data);
            //开始执行y轴动画
            mBarChart.animateY(2000);
        }
        // Overrides the 0.9 set on first creation, on every call, so both paths end with the same
        // width.
        mBarChart.getBarData().setBarWidth(0.4f); //设置每个直方图的宽度小于1（或1），恢复正常显示
        //设置x轴的起始值（或最小值）
        mBarChart.getXAxis().setAxisMinimum(0);
        //设置X轴的最大值
        mBarChart.getXAxis().setAxisMaximum(planTimeNums.length);
        // The numbers must fill one x unit per group: (0.4 + 0.06) × 2 + 0.08 = 1.0, so changing
        // the bar width or these spaces misaligns groups and labels.
        float groupSpace = 0.08f; //增加组与组之间的间隔大小
        float barSpace = 0.06f; // x2 dataset 直方图之间的值
        // Starts grouping at x = 0, placing group i in the range from i to i + 1, where the
        // centred axis labels fall.
        mBarChart.groupBars(0, groupSpace, barSpace);
        mBarChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        RectF bounds = mOnValueSelectedRectF;
        // Only logs the tapped bar's bounds and pixel position, plus the visible x range.
        mBarChart.getBarBounds((BarEntry) e, bounds);
        MPPointF position = mBarChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index", "low: " + mBarChart.getLowestVisibleX() + ", high: " + mBarChart.getHighestVisibleX());

        // The point comes from the library's pool and is returned here so it can be reused.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {

    }

    private void busTaskReport() {
        //无网络浏览线路公里表
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            // Returns without posting "dataBar", so when offline the chart is never built.
            return;
        }
        if (AppUtil.busTaskList != null) {
            // The shared list is emptied first; if the response is not N0001 or fails to parse,
            // the event then draws from an empty list.
            AppUtil.busTaskList.clear();
        }
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        String cityNo = "411";
        String token = PreferencesUtils.getString(mContext, "TOKEN");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userNo", userNo);
        paramsMap.put("cityNo", cityNo);
        paramsMap.put("token", token);
        // The request names the server method and its parameters; it is serialized to JSON with
        // Gson, 3DES-encrypted, and the cipher text is posted to BASE_URL with device headers.
        ParamsEntity paramsEntity = new ParamsEntity("fms_busTaskReport", paramsMap);
        Gson gson = new Gson();
        String jsonParam = gson.toJson(paramsEntity);
        String desParam = null;
        try {
            desParam = CryptValiUtil.encrypt3DES(jsonParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", desParam);
        OkHttpUtils.postString().url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId()).content(desParam)
                .mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                // Only status N0001 replaces AppUtil.busTaskList with parsed BusTaskEntity items,
                // and E0002 shows a dialog; other codes are only logged.
                String satePaese = String.valueOf(DataParse.satePaese(response, false));
                Log.e("State", satePaese);
                if ("N0001".equals(satePaese)) {
                    Log.e("线路公里=====", "N0001---------请求成功");
                    try {
                        // The payload is checked as a JSON array, then handed back to Gson as
                        // text; a JSONException leaves the list as cleared.
                        String data = (String) DataParse.parse(response);
                        String data_decrypt = data;
                        final JSONArray jsonArray = new JSONArray(data_decrypt);
                        Log.e("data_decrypt", String.valueOf(jsonArray));
                        Gson gson = new Gson();
                        AppUtil.busTaskList = gson.fromJson(jsonArray.toString(), new TypeToken<List<BusTaskEntity>>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("N0002".equals(satePaese)) {
                    Log.e("线路公路=====", "N0002---------返回数据为空");
                } else if ("E0001".equals(satePaese)) {
                    Log.e("线路公里=====", "E0001---------服务器异常");
                } else if ("E0002".equals(satePaese)) {
                    BaseActivity.showarndialog(mContext, application);
                }
                //dataBar 界面事件处理
                EventBus.getDefault().post(new MessageEvent("dataBar"));
            }
        });

    }

}
