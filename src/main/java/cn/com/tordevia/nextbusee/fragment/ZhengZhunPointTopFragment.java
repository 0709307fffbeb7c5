/*
 * Fetches a per-line punctuality report and draws it as a grouped bar chart with two bars per
 * line. When the view is created, the fragment registers with EventBus and sends a 3DES-encrypted
 * JSON request. The response callback stores the parsed rows in the shared static
 * AppUtil.zhengZhunPointList and then posts a "point" MessageEvent. The main-thread subscriber
 * copies that list into three parallel arrays and builds the chart from them, so the chart code
 * reads only the arrays. The view must already be inflated when the event arrives, because the
 * chart is looked up inside it.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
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
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.ZhengZhunPointEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.XYMarkerViewZhengzhundian;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * @describe 准点率数据
 */
public class ZhengZhunPointTopFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * Looked up again each time the chart is built, so it refers to the chart in the current view.
     */
    private BarChart mBarChart;
    /**
     * Number of report rows, which is also the number of bar groups, since one group is drawn per
     * row.
     */
    private int listCount;
    /**
     * First bar value of each group, parsed from getZhengGoodPoint; index i matches row i of the
     * list and group i on the chart.
     */
    private float[] data1;
    /**
     * Second bar value of each group, from getZhunGoodPoint, indexed like data1.
     */
    private float[] data2;
    /**
     * Line names used as x-axis labels, indexed like data1; it stays null until the first "point"
     * event is handled.
     */
    private String[] data3;
    private Context mContext;
    private View view;
    private NextBusApplication application;
    /**
     * Reused by onValueSelected to receive bar bounds, so a selection does not allocate a new
     * rectangle.
     */
    protected RectF mOnValueSelectedRectF = new RectF();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves as the context for preference reads and for the error dialog in the
        // request callback.
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroyView, so it follows the view's
        // lifetime; EventBus rejects registering a subscriber that is already registered.
        EventBus.getDefault().register(this);//注册eventbus
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pie_chart1, container, false);
        application = ((NextBusApplication) getActivity().getApplication());
        application.activities_List.add(getActivity());
        // Called after view is assigned, because the event handler later draws into that view.
        initPointRate();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent messageEvent) {
        // Only the "point" message is handled; any other message posted to the bus is ignored
        // here.
        String message = messageEvent.getMessage();
        if ("point".equals(message)) {
            // The arrays are rebuilt at the current list size on every event; an empty list gives
            // zero-length arrays and a chart without bars.
            listCount = AppUtil.zhengZhunPointList.size();
            data1 = new float[listCount];
            data2 = new float[listCount];
            data3 = new String[listCount];
            for (int i = 0; i < listCount; i++) {
                // Each point string must parse as a float, e.g. "92.5" becomes 92.5f.
                data1[i] = Float.valueOf(AppUtil.zhengZhunPointList.get(i).getZhengGoodPoint());
                data2[i] = Float.valueOf(AppUtil.zhengZhunPointList.get(i).getZhunGoodPoint());
                data3[i] = AppUtil.zhengZhunPointList.get(i).getLineName();
            }
            // Runs only after all three arrays are filled, since setData and the axis formatter
            // read them.
            initBarChart(view);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once unregistered, events posted later are not delivered, so nothing tries to draw into
        // a destroyed view.
        EventBus.getDefault().unregister(this);
    }

    private void initPointRate() {
        // Without a connection, no request is sent and no "point" event is posted, so the chart is
        // never built.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Cleared before the request, so a reply other than N0001 leaves the list empty when the
        // event is handled.
        AppUtil.zhengZhunPointList.clear();
        final String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        HashMap<String, String> map = new HashMap<>();
        map.put("userNo", userNo);
        // The same fixed city number is sent with every request.
        map.put("cityNo", "411");
        map.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        // The request envelope names the report and carries the user, city and token parameters;
        // it is serialized to JSON and 3DES-encrypted to become the POST body.
        ParamsEntity paramsEntity = new ParamsEntity("fms_zhengzhunPointReport", map);
        Gson gson_json = new Gson();
        String Json = gson_json.toJson(paramsEntity);
        String dataDes = null;
        try {
            dataDes = CryptValiUtil.encrypt3DES(Json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .content(dataDes)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {

                    @Override
                    public void onSuccess(String response) {
                        //解析服务器返回的数据
                        String success = DataParse.satePaese(response, false) + "";
                        Log.e("State", success);
                        // The status code is turned into a string so each branch can compare it
                        // with equals; a code matching none of them goes straight to the post
                        // below.
                        if ("N0001".equals(success)) {
                            Log.e("ZhengZhunPoint", "N0001---------请求成功");
                            JSONArray data = null;
                            try {
                                // The decoded payload must be a JSON array; it is re-serialized
                                // and mapped by Gson into a list of ZhengZhunPointEntity.
                                data = new JSONArray((String) DataParse.parse(response));
                                Log.e("data_decrypt", data.toString());
                                // Replaces the shared list object rather than filling the cleared
                                // one.
                                AppUtil.zhengZhunPointList = new Gson().fromJson(data.toString(), new TypeToken<List<ZhengZhunPointEntity>>() {
                                }.getType());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else if ("N0002".equals(success)) {
                            Log.e("ZhengZhunPoint", "N0002---------返回数据为空");
                        } else if ("E0001".equals(success)) {
                            Log.e("ZhengZhunPoint", "E0001---------服务器异常");
                        } else if ("E0002".equals(success)) {
                            BaseActivity.showarndialog(mContext, application);
                        }
                        // Posted after every status branch, so the chart is built whether or not
                        // rows came back; the subscriber runs on the main thread.
                        EventBus.getDefault().post(new MessageEvent("point"));
                    }
                });

    }

    private void initBarChart(View view) {
        mBarChart = (BarChart) view.findViewById(R.id.bar_chart);
        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);
        // Value labels are drawn only while no more than 60 values are visible.
        mBarChart.setMaxVisibleValueCount(60);
        //背景色
        mBarChart.setDrawGridBackground(false);
        //x轴可以缩放
        mBarChart.setScaleXEnabled(true);
        //禁止y轴方向缩放
        mBarChart.setScaleYEnabled(false);
        //双击可以放大
        mBarChart.setDoubleTapToZoomEnabled(true);
        //描述（单位还是说明文字）
        Description description = new Description();
        description.setText(getString(R.string.zhengzhundian_unit));
        description.setTextColor(getResources().getColor(R.color.text_background));
        mBarChart.setDescription(description);

        //设置表格中一个点的属性信息
        XYMarkerViewZhengzhundian mv = new XYMarkerViewZhengzhundian(getActivity(), new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The marker over a selected bar shows two fixed decimals, e.g. 85.6 becomes
                // "85.60".
                return new DecimalFormat("0.00").format(value);
            }
        });
        mv.setChartView(mBarChart); // For bounds control
        mBarChart.setMarker(mv); // Set the marker to the chart
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        //最小的间隔设置为1
        xAxis.setGranularity(1f);
        //居中显示
        xAxis.setCenterAxisLabels(true);
        //字体颜色
        xAxis.setTextColor(getResources().getColor(R.color.text_background));
        //字体轴线颜色
        xAxis.setAxisLineColor(0XFFFFFFFF);
        xAxis.setLabelCount(13);//显示x轴上面的点
        // 设置x轴的数据格式
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Before the first event there are no names, so the raw axis value is shown
                // instead.
                if (data3 == null || data3.length <= 0) {
                    return String.valueOf(value);
                }
                // Maps an axis position to a line name, wrapping by modulo: with 3 names, 1.5
                // gives index 1, 3.5 wraps to 0 and -1.5 gives 1.
                return data3[Math.abs((int) value) % data3.length];
            }
        });
        //设置y轴
        YAxis leftAxis = mBarChart.getAxisLeft();
        // 当值绘制在图表里面时，防止RectFs在顶部被剪切，额外的空间应该在图标的左右和上下
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 35 percent of the axis range as headroom above the tallest bar.
        leftAxis.setSpaceTop(35f);
        leftAxis.setTextColor(getResources().getColor(R.color.text_background));
        leftAxis.setAxisLineColor(0XFFFFFFFF);//y轴线的显示颜色
        leftAxis.setAxisMinimum(0f); // 设置y轴的最小值为0
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so 85.6 is labelled "85%".
                return String.valueOf((int) value) + "%";
            }
        });
        // The topmost y label is not drawn.
        leftAxis.setDrawTopYLabelEntry(false);

        //可以有也可以没有，效果一样。最小值设置为了0，这里再设置相当于没有意义了
        leftAxis.setAxisMinimum(0f);
        //右边的y轴，
        YAxis rightAxis = mBarChart.getAxisRight();
        //为false则右边的y轴消失
        rightAxis.setEnabled(false);
        //设置例子的地方
        Legend l = mBarChart.getLegend();
        //设置例子的格式，圆形/矩形/线性
        l.setForm(Legend.LegendForm.NONE);

        // All axis and marker settings are in place before the data is loaded and the chart
        // redrawn.
        setData();
    }

    /**
     * Builds one BarEntry per row for each of the two series at x = i. It then either swaps the
     * values into the chart's existing data sets or creates new ones, and finally arranges the two
     * sets side by side in groups.
     */
    private void setData() {
        //此处显示两列数据
        int groupCount = listCount;

        ArrayList<BarEntry> xValues = new ArrayList<>();
        ArrayList<BarEntry> xValues1 = new ArrayList<>();
        for (int i = 0; i < groupCount; i++) {
            //y值
            float val = data1[i];
            float val1 = data2[i];
            // Without names, every row is skipped and both series stay empty.
            if (data3 == null || data3.length < 1) {
                continue;
            }
            //设置表格里的值
            xValues.add(new BarEntry(i, val));
            xValues1.add(new BarEntry(i, val1));
        }//end of for

        // When the chart already has data, its sets keep their colors and only their values are
        // replaced; indexes 0 and 1 are both read, so the data must hold the two sets created
        // below.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {

            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);

            set1.setValues(xValues);

            BarDataSet set2 = (BarDataSet) mBarChart.getData().getDataSetByIndex(1);
            set2.setValues(xValues1);
            //不显示数据
            set1.setDrawValues(false);
            // Both the data and the chart are notified, so value ranges are recomputed before the
            // redraw.
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();

        } else {
            BarDataSet set1;
            // Empty labels pair with the NONE legend form set earlier, so no legend text appears.
            set1 = new BarDataSet(xValues, "");
            //设置颜色
            set1.setColor(Color.rgb(196, 241, 50));
            BarDataSet set2;
            set2 = new BarDataSet(xValues1, "");
            //设置颜色
            set2.setColor(Color.rgb(50, 150, 254));

            BarData data = new BarData(set1, set2);
            //设置量的字体大小
            data.setValueTextSize(10f);
            // Color value 0 is fully transparent, so the value labels are not visible.
            data.setValueTextColor(0);
            data.setBarWidth(.9f);

            mBarChart.setData(data);
            // The rise animation plays only when the data is first created; the update branch
            // above redraws without it.
            mBarChart.animateY(2000);
        }
        //下面这行代码修改柱状风格
        mBarChart.getBarData().setBarWidth(0.4f);
        // 设置x轴的范围
        mBarChart.getXAxis().setAxisMinimum(0);
        // The axis spans 0 to the number of names, giving each group one unit.
        mBarChart.getXAxis().setAxisMaximum(data3.length);
        // Group width is (0.4 bar + 0.06 space) × 2 sets + 0.08 group space = 1.0, so group i
        // covers x from i to i + 1, and its centered label value i + 0.5 maps back to name i.
        mBarChart.groupBars(0f, 0.08f, 0.06f);
        //重新绘制一下
        mBarChart.invalidate();

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // A null entry ends the handler before any bounds are read.
        if (e == null)
            return;

        RectF bounds = mOnValueSelectedRectF;
        // The cast holds because the chart is given only bar data.
        mBarChart.getBarBounds((BarEntry) e, bounds);

        // Pixel position of the entry, measured against the left axis.
        MPPointF position = mBarChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index",
                "low: " + mBarChart.getLowestVisibleX() + ", high: "
                        + mBarChart.getHighestVisibleX());
        // The point comes from MPAndroidChart's pool and is returned to it once logged.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {

    }
}
