/*
 * Shows the share of online versus offline vehicles as a two-slice pie chart. Each time the
 * fragment resumes, onLineReport posts an encrypted request. When the reply carries a success
 * state, it writes the decrypted counts into the static fields AppUtil.onLineBus, offLineBus and
 * maxOnlineBus. After any reply that reaches onSuccess, the callback posts an "online"
 * MessageEvent. onShowUIEvent receives that event on the main thread and calls initPieChart, which
 * sets up the chart and has setData build the slices from those static counts.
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
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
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

public class RunOnlineVehicleTopFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * Set to the host activity in onCreate. Used for inflating, for reading preferences and for
     * the E0002 dialog.
     */
    private Context mContext;
    /**
     * Stays null until the first "online" event, because only initPieChart assigns it.
     */
    private PieChart mPieChart;
    /**
     * Root view inflated in onCreateView. initPieChart looks up the chart inside it, so it must be
     * set before any event is handled.
     */
    private View view;
    private NextBusApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the counts are fetched again and the chart is redrawn each time
        // the fragment comes back to the foreground.
        onLineReport();//在线车辆信息统计
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroyView. Events are therefore
        // handled only while view exists, which keeps initPieChart from reading a null root.
        EventBus.getDefault().register(this);
        //实例化布局文件
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_pie_chart2, container, false);
        application = (NextBusApplication) getActivity().getApplication();
        // The host activity is appended to the application's activities_List on every view
        // creation.
        application.activities_List.add(getActivity());

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUIEvent(MessageEvent messageEvent) {
        // Only the "online" message redraws the chart. Other messages posted on the same bus pass
        // through untouched.
        if ("online".equals(messageEvent.getMessage())) {
            initPieChart(view);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    /**
     * Runs on every "online" event and repeats the whole setup on the same chart before loading
     * the latest counts.
     */
    private void initPieChart(View rootView) {
        mPieChart = rootView.findViewById(R.id.pie_chart);
        // In percent mode the chart shows each slice as its share of the sum of all entries, so
        // the fractions from setData appear as percentages.
        mPieChart.setUsePercentValues(true);
        Description description = mPieChart.getDescription();
        description.setEnabled(false);
        mPieChart.setExtraOffsets(5, 5, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(50f);
        mPieChart.setTransparentCircleRadius(53f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);
        mPieChart.setOnChartValueSelectedListener(this);
        // The range is the total vehicle count. For example, 30 online and 10 offline give 40.
        setData(2, (float) (AppUtil.onLineBus + AppUtil.offLineBus));
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend legend = mPieChart.getLegend();
        // Form NONE hides the colour boxes, and the entries carry empty labels, so the legend
        // draws no keys.
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.rgb(177, 211, 248));
    }

    private SpannableString generateCenterSpannableText() {
        SpannableString s = new SpannableString("在线车辆\n当前在线/离线车辆");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 4, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 4, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 4, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.0f), 4, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 9, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 9, s.length(), 0);
        return s;
    }

    /**
     * Builds two slices in a fixed order, online first and offline second. The colours below are
     * matched to them by position. Example: with 30 online, 10 offline and range 40, the entries
     * are 0.75 and 0.25, which percent mode shows as 75% and 25%. A range of 0 gives two zero
     * slices instead of dividing by zero.
     */
    private void setData(int count, float range) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        if (range == 0) {
            entries.add(new PieEntry(0, ""));
            entries.add(new PieEntry(0, ""));
        } else {
            entries.add(new PieEntry((float) AppUtil.onLineBus / (range), ""));
            entries.add(new PieEntry((float) AppUtil.offLineBus / (range), ""));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();

        // The first colour is for the online slice and the second for the offline slice, following
        // the entry order.
        colors.add(Color.rgb(254, 138, 0));
        colors.add(Color.rgb(157, 221, 59));

        dataSet.setColors(colors);
        PieData Data = new PieData(dataSet);
        Data.setValueFormatter(new PercentFormatter());
        Data.setValueTextSize(14f);
        // The percentage formatter is set, but the transparent text colour keeps the values from
        // being drawn on the slices.
        Data.setValueTextColor(Color.TRANSPARENT);
        mPieChart.setData(Data);
        // Clears any earlier highlight before the chart is redrawn with the new data.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * 在线车辆信息统计
     */
    private void onLineReport() {
        //判断网络是否连接
        boolean isConn = NetworkUtil.isConnection();
        // When there is no connection, it returns before the counters are reset and before any
        // event is posted, so the chart keeps its previous state.
        if (!isConn) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // The counters are zeroed before the request. Any reply that does not parse as a success
        // therefore leaves the chart showing zeros.
        AppUtil.onLineBus = 0;
        AppUtil.offLineBus = 0;
        AppUtil.maxOnlineBus =0;
        String userNo =PreferencesUtils.getString(mContext, "USER_NO");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userNo",userNo);
        hashMap.put("cityNo", "411");
        hashMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        // The method name and parameters are wrapped in a ParamsEntity, serialised to JSON by Gson
        // and then 3DES-encrypted to form the POST body. The headers carry the equipment type,
        // version and product id.
        ParamsEntity paramsEntity = new ParamsEntity("fms_onLineReport", hashMap);
        Gson gson = new Gson();
        String content = gson.toJson(paramsEntity);
        String encryptParams = null;
        try {
            encryptParams = CryptValiUtil.encrypt3DES(content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", encryptParams);
        OkHttpUtils.postString().url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(encryptParams).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {
            @Override
            public void onSuccess(String result) {
                String state = String.valueOf(DataParse.satePaese(result, false));
                Log.e("State", state);
                // N0001 marks a successful request. Only in this branch is the payload decrypted
                // through DataParse.parse and read as JSON.
                if ("N0001".equals(state)) {
                    Log.e("在线车辆=====", "N0001---------请求成功");
                    //解密
                    String json = (String) DataParse.parse(result);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        Log.e("data_decrypt", jsonObject.toString());
                        // All three keys are read before any counter is assigned. If getString
                        // throws JSONException for a missing key, all three counters stay at zero.
                        String onLineBusNum = jsonObject.getString("onLineBusNum");//在线数量
                        String offLineBusNum = jsonObject.getString("offLineBusNum");//不在线数量
                        String maxOnlineBusNum = jsonObject.getString("maxOnlineBusNum");//上限
                        // An empty string skips the assignment, so that counter keeps the zero it
                        // was reset to.
                        if (!TextUtils.isEmpty(onLineBusNum)) {
                            AppUtil.onLineBus = Integer.valueOf(onLineBusNum);
                        }
                        if (!TextUtils.isEmpty(offLineBusNum)) {
                            AppUtil.offLineBus = Integer.valueOf(offLineBusNum);
                        }
                        if (!TextUtils.isEmpty(maxOnlineBusNum)){
                            AppUtil.maxOnlineBus = Integer.valueOf(maxOnlineBusNum);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("N0002".equals(state)) {
                    Log.e("在线车辆=====", "N0002---------返回数据为空");
                } else if ("E0001".equals(state)) {
                    Log.e("在线车辆=====", "E0001---------服务器异常");

                } else if ("E0002".equals(state)) {
                    // E0002 opens the dialog from BaseActivity, passing the host context and the
                    // application.
                    BaseActivity.showarndialog(mContext, application);
                }
                // Posted after every state branch, including unrecognised ones, so the chart
                // always redraws from whatever the counters hold at that point.
                EventBus.getDefault().post(new MessageEvent("online"));
            }
        });
    }

    @Override
    public void onNothingSelected() {

    }
}
