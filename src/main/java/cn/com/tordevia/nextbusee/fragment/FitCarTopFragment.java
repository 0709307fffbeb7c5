/*
 * Fetches the counts of vehicles with and without a plan and draws them as a two-slice donut
 * chart. onCreateView registers on the default EventBus and starts the request. The reply is
 * parsed by DataParse, its two numbers go into the static AppUtil.planNum and AppUtil.noPlanNum,
 * and a "ready" MessageEvent is posted. That event reaches this fragment, which then builds the
 * chart, and any other subscriber such as FitCarDownFragment, which reads the same static counts.
 * The event is posted for every reply that reaches onSuccess, whatever its state code, so
 * subscribers may see counts still at zero.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FitCarTopFragment extends Fragment implements OnChartValueSelectedListener {
    private PieChart mPieChart;
    private NextBusApplication application;
    private Context mContext;
    private String planBusNum,noPlanBusNum;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set before onCreateView runs and is used later for preferences and the
        // dialog shown on E0002.
        mContext=getActivity();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so a reply that arrives after the
        // view is gone no longer redraws the chart.
        EventBus.getDefault().register(this);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_pie_chart1, container, false);
        application = (NextBusApplication) getActivity().getApplication();
        application.activities_List.add(getActivity());
        // Clears the shared company name each time the view is created.
        AppUtil.FitCar_COMPANYNAME="";
        initBusNum();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        if ("ready".equals(event.getMessage())) {
            initPieChart(view);
        }
    }
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    /**
     * 配车数
     */
    public void initBusNum() {
        // Without a connection this shows a toast and returns before the counts are reset and
        // without posting "ready", so subscribers keep whatever they last showed.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Both counts are zeroed before the request, so any reply other than N0001 leaves them at
        // 0.
        planBusNum = "0";
        noPlanBusNum = "0";
        AppUtil.planNum = 0;
        AppUtil.noPlanNum = 0;
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        HashMap<String, String> fieldMap = new HashMap<>();
        fieldMap.put("userNo", userNo);
        fieldMap.put("cityNo", "411");
        fieldMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));

        // The body is the method name plus these fields serialized as JSON, passed through
        // CryptValiUtil.encrypt3DES, and posted as a string to AppUtil.BASE_URL.
        ParamsEntity paramsEntity = new ParamsEntity("fms_busNumReport", fieldMap);
        String jsonParams = new Gson().toJson(paramsEntity);
        String postParam = null;
        try {
            postParam = CryptValiUtil.encrypt3DES(jsonParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", postParam);

        OkHttpUtils.postString().url(AppUtil.BASE_URL).content(postParam)
                .mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {
            @Override
            public void onSuccess(String syncResponse) {
                // The state code picks the branch: only N0001 updates the counts, N0002 and E0001
                // are only logged, and E0002 shows BaseActivity's dialog.
                String State = String.valueOf(DataParse.satePaese(syncResponse,false));
                Log.e("State",State);
                if("N0001".equals(State)){
                    Log.e("配车数=====", "N0001---------请求成功");
                    try {
                        JSONObject data = new JSONObject((String)DataParse.parse(syncResponse));
                        LogUtils.e("data_decrypt", data.toString());
                        // A missing or empty field counts as 0, so for {"planBusNum":"12"} the
                        // counts become 12 and 0.
                        if (data.has("planBusNum")) {
                            planBusNum = data.getString("planBusNum");
                        } else {
                            planBusNum = "0";
                        }
                        if (data.has("noPlanBusNum")) {
                            noPlanBusNum = data.getString("noPlanBusNum");
                        } else {
                            noPlanBusNum = "0";
                        }
                        if (TextUtils.isEmpty(planBusNum)) {
                            planBusNum = "0";
                        }
                        if (TextUtils.isEmpty(noPlanBusNum)) {
                            noPlanBusNum = "0";
                        }
                        AppUtil.planNum = Integer.valueOf(planBusNum);
                        AppUtil.noPlanNum = Integer.valueOf(noPlanBusNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e("配车数=====", e.getMessage());
                    }
                } else if("N0002".equals(State)) {
                    LogUtils.e("配车数=====", "N0002---------返回数据为空");
                } else if("E0001".equals(State)) {
                    LogUtils.e("配车数=====", "E0001---------服务器异常");
                } else if("E0002".equals(State)) {
                    BaseActivity.showarndialog(mContext, application);
                }
                // Posted after every state branch, including the error codes, so listeners always
                // get a signal to render once a reply arrives.
                EventBus.getDefault().post(new MessageEvent("ready"));
            }
        });
    }
    /**
     * Configures the chart each time a "ready" event arrives, then loads the current counts into
     * it; the chart is looked up again in the stored root view.
     */
    private void initPieChart(View view) {
        mPieChart = view.findViewById(R.id.pie_chart);
        // With percent values on, the chart shows each slice as its share of the sum, however the
        // entries are scaled.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        // 设置饼状图四周的空白区域
        mPieChart.setExtraOffsets(5, 5, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawHoleEnabled(true);  //设置内圆
        mPieChart.setHoleColor(Color.WHITE);   //设置内圆填充颜色
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(50);  //设置内圆大小
        // The transparent ring reaches 3 percent of the radius past the hole, which gives a thin
        // pale band around it.
        mPieChart.setTransparentCircleRadius(53);
        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(false);  //设置是否可以通过手势来进行旋转
        // Taps highlight a slice and reach onValueSelected, which does nothing.
        mPieChart.setHighlightPerTapEnabled(true);

        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);

        // 添加点击事件
        mPieChart.setOnChartValueSelectedListener(this);

        // The sum of the two counts is the divisor that setData uses.
        setData(AppUtil.planNum + AppUtil.noPlanNum);
        Log.d("setData~~~~~", AppUtil.planNum + "");
        // Animates the slices over 1400 ms.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        // Legend shapes are hidden; only the legend text color is set.
        l.setForm(Legend.LegendForm.NONE);
        //设置图例文字的字体颜色
        l.setTextColor(Color.rgb(177, 211, 248));
    }

    /**
     * Styles the first 4 characters (the title line) at 1.7 times size, the rest gray at normal
     * size, and the last 9 (the whole second line) italic in holo blue.
     */
    private SpannableString generateCenterSpannableText() {
        SpannableString s = new SpannableString("配车数量\n当日有/无计划车辆");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 4, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 4, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 4, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.0f), 4, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 9, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 9, s.length(), 0);
        return s;
    }

    /**
     * Each slice is its count divided by the total, so 3 and 1 give 0.75 and 0.25; the division is
     * in float, so a zero total yields NaN slices rather than an exception.
     */
    private void setData(float count) {
        float mult = count;
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(AppUtil.planNum/mult, ""));
        entries.add(new PieEntry(AppUtil.noPlanNum/mult, ""));


        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);  // 设置饼块之间的间隔
        dataSet.setSelectionShift(5f);  // 设置饼块选中时弹出的距离
        // 设置饼块的颜色
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors apply in entry order: the first to the planned slice, the second to the unplanned
        // one.
        colors.add(Color.rgb(139, 116, 206));
        colors.add(Color.rgb(255, 197, 0));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);

        data.setValueFormatter(new PercentFormatter());
        //这里可以设置饼状图内数字的字体大小
        data.setValueTextSize(14f);
        // Transparent value text hides the percent labels on the slices but keeps their
        // formatting.
        data.setValueTextColor(Color.TRANSPARENT);
        //设置图表
        mPieChart.setData(data);

        // Clears any earlier highlight, so a redraw starts with no slice popped out.
        mPieChart.highlightValues(null);  //清除高亮

        mPieChart.invalidate();  // 刷新并绘制图表
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

}
