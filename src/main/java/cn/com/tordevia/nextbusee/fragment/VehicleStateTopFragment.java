/*
 * Shows a doughnut chart with six slices, one per bus state: running, repair, awaiting fuel,
 * chartered, stopped and waiting to start. When the view is created, the fragment zeroes the
 * shared AppUtil counters and posts an encrypted request. The response callback fills those
 * counters and then posts a "state" MessageEvent. That event reaches onShowUIEvent on the main
 * thread, which builds the chart from the counters, so the static counters are the only link
 * between the network callback and the drawing code. EventBus registration must come before the
 * request is sent, or the event would find no subscriber and be dropped.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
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

/**
 * 车辆状态（饼图3）
 */

public class VehicleStateTopFragment extends Fragment implements
        OnChartValueSelectedListener {
    /**
     * Root view inflated in onCreateView, kept so the event handler can find the chart inside it
     * later.
     */
    private View view;
    private PieChart mPieChart;
    /**
     * Set in onCreate, which runs before onCreateView, so it is ready when busStateReport reads
     * USER_NO and TOKEN from preferences.
     */
    private Context mContext;
    /**
     * Assigned in onCreateView and passed to the dialog shown for an E0002 response.
     */
    private NextBusApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered before busStateReport is called so the "state" event from the response
        // callback has a subscriber; onDestroyView undoes this registration.
        EventBus.getDefault().register(this);
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_pie_chart3, container, false);
        application= (NextBusApplication) getActivity().getApplication();
        application.activities_List.add(getActivity());
        //车辆状态上报
        busStateReport();
        return view;
    }


    /**
     * 更新UI
     *
     * @param messageEvent 车辆状态数据加载完成的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUIEvent(MessageEvent messageEvent) {
        //刷新信息
        if ("state".equals(messageEvent.getMessage())) {
            // Any other message text is ignored; each "state" event rebuilds the whole chart from
            // the current AppUtil counters, including after empty or failed responses, when the
            // counters are still zero.
            initPieChart(view);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化饼状图
     */
    private void initPieChart(View view) {
        mPieChart = (PieChart) view.findViewById(R.id.pie_chart);
        /**
         * 设置一些属性
         */
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 5, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        // A hole at 50% of the radius, ringed by a translucent circle at 53%, makes the chart a
        // doughnut with a thin faded band around the hole.
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(50f);
        mPieChart.setTransparentCircleRadius(53f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        // Touch rotation is off, so the first slice stays anchored at the 0° angle set above,
        // while taps can still highlight a slice.
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);

        // add a selection listener
        mPieChart.setOnChartValueSelectedListener(this);
        int count = 6;
        //总数
        float total = AppUtil.run + AppUtil.repair + AppUtil.oil + AppUtil.rent + AppUtil.stop + AppUtil.wait;
        // total is the sum of all six counters; setData divides each counter by it, so the slice
        // values are fractions that add up to 1 whenever total is non-zero.
        setData(count, total);
        // Slices grow along the Y axis over 1400 ms with an ease-in-out curve.
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        /**
         * 图例设置
         */
        Legend l = mPieChart.getLegend();
        // LegendForm.NONE draws legend entries without their colored key shapes.
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.rgb(177, 211, 248));
    }

    /**
     * center text.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("车辆状态\n当前线路中车辆状态");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 4, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 4, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 4, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1f), 4, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 9, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 9, s.length(), 0);
        return s;
    }

    /**
     * 饼状图数据填充
     *
     * @param count 分块数量
     * @param range 车辆总数
     */
    private void setData(int count, float range) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Example: run=6, repair=2 and the other four at 0 give total 8 and entries 0.75, 0.25, 0,
        // 0, 0, 0, which the chart turns into 75% and 25%. The zero-total branch avoids dividing
        // by zero yet still adds six entries, so the entry count matches the six colors.
        if (range != 0)
        {
            //运营
            entries.add(new PieEntry(AppUtil.run/range, ""));
            //维修
            entries.add(new PieEntry(AppUtil.repair/range, ""));
            //待加油
            entries.add(new PieEntry(AppUtil.oil/range, ""));
            //包车
            entries.add(new PieEntry(AppUtil.rent/range, ""));
            //停运
            entries.add(new PieEntry(AppUtil.stop/range, ""));
            //待上班
            entries.add(new PieEntry(AppUtil.wait/range, ""));
        }else {
            //运营
            entries.add(new PieEntry(0, ""));
            //维修
            entries.add(new PieEntry(0, ""));
            //待加油
            entries.add(new PieEntry(0, ""));
            //包车
            entries.add(new PieEntry(0, ""));
            //停运
            entries.add(new PieEntry(0, ""));
            //待上班
            entries.add(new PieEntry(0, ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // Colors are applied by position, so this order must match the entry order above: run,
        // repair, oil, rent, stop, wait.
        ArrayList<Integer> colors = new ArrayList<>();
        // 自定义颜色
        colors.add(Color.rgb(255, 140, 157));
        colors.add(Color.rgb(139, 116, 206));
        colors.add(Color.rgb(247, 210, 62));
        colors.add(Color.rgb(67, 180, 248));
        colors.add(Color.rgb(201, 52, 55));
        colors.add(Color.rgb(52, 163, 80));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(14f);
        // Percent labels are formatted but drawn in a transparent color, so no value text appears
        // on the slices.
        data.setValueTextColor(Color.TRANSPARENT);
        mPieChart.setData(data);
        // undo all highlights
        mPieChart.highlightValues(null);
        // Clearing highlights before invalidating makes the redraw start with no slice selected
        // from an earlier rebuild.
        mPieChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * 车辆状态上报
     */
    private void busStateReport() {
        // With no connection the method returns before zeroing the counters or posting any event,
        // so onShowUIEvent never runs and the chart is not set up for this view.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Zeroing first means that any outcome other than a fully parsed N0001 response leaves the
        // chart at zero rather than showing counts from an earlier load.
        AppUtil.run = 0;
        AppUtil.repair = 0;
        AppUtil.oil = 0;
        AppUtil.rent = 0;
        AppUtil.stop = 0;
        AppUtil.wait = 0;
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        HashMap<String, String> hashMap = new HashMap<>();
        //用户ID
        hashMap.put("userNo", userNo);
        //城市编码
        hashMap.put("cityNo", "411");
        //TOKEN
        hashMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        // The service name and parameters, including a fixed cityNo, are wrapped in ParamsEntity,
        // serialized with Gson and 3DES-encrypted; the ciphertext becomes the POST body.
        ParamsEntity entity = new ParamsEntity("fms_busStateReport", hashMap);
        String json = new Gson().toJson(entity);
        String encrypt = null;
        try {
            encrypt = CryptValiUtil.encrypt3DES(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Sent to AppUtil.BASE_URL as AppUtil.MEDIA_TYPE, with device type, version and product ID
        // headers taken from NextBusApplication.
        OkHttpUtils.postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(encrypt)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {

                    @Override
                    public void onSuccess(String response) {
                        // Concatenating "" turns whatever satePaese returns into a String, so a
                        // null result becomes "null" and matches none of the codes below.
                        String resultCode = DataParse.satePaese(response, false) + "";
                        Log.e("State", resultCode);
                        if ("N0001".equals(resultCode)) {
                            Log.e("车辆状态=====", "N0001---------请求成功");
                            try {
                                // The decoded payload must be a JSON object holding all six count
                                // fields; getString throws JSONException if any of them is
                                // missing.
                                String s = (String) DataParse.parse(response);
                                JSONObject jsonObject = new JSONObject(s);
                                Log.e("data_decrypt", jsonObject.toString());
                                //运营中车辆总数
                                String runBusNum = jsonObject.getString("runBusNum");
                                //维修
                                String repairBusNum = jsonObject.getString("repairBusNum");
                                //待加油
                                String oilBusNum = jsonObject.getString("oilBusNum");
                                //包车
                                String charterBusNum = jsonObject.getString("charterBusNum");
                                //停运
                                String stopBusNum = jsonObject.getString("stopBusNum");
                                //待上班
                                String waitUpNum = jsonObject.getString("waitUpNum");
                                // All six strings are read before any counter is assigned, so a
                                // JSONException leaves every counter at the zero set before the
                                // request.
                                AppUtil.run = Integer.valueOf(runBusNum);
                                AppUtil.repair = Integer.valueOf(repairBusNum);
                                AppUtil.oil = Integer.valueOf(oilBusNum);
                                AppUtil.rent = Integer.valueOf(charterBusNum);
                                AppUtil.stop = Integer.valueOf(stopBusNum);
                                AppUtil.wait = Integer.valueOf(waitUpNum);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("N0002".equals(resultCode)) {
                            Log.e("车辆状态=====", "N0002---------返回数据为空");
                        } else if ("E0001".equals(resultCode)) {
                            Log.e("车辆状态=====", "E0001---------服务器异常");
                        } else if ("E0002".equals(resultCode)) {
                            // E0002 is the only code that triggers a user-visible action; the
                            // other codes are only logged.
                            BaseActivity.showarndialog(mContext,application);
                        }
                        // Posted at the end of onSuccess for every result code, so the chart is
                        // rebuilt even when the counters stayed zero.
                        EventBus.getDefault().post(new MessageEvent("state"));
                    }
                });
    }
}
