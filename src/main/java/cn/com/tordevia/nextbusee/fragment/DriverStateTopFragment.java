/*
 * Fetches today's driver counts from the server, stores them in static AppUtil fields, then sizes
 * three bars to show the planned, signed and running shares. onCreateView registers with EventBus,
 * adds the host activity to the application's activity list and starts the request. The response
 * handler posts a MessageEvent "driver", which this fragment and DriverStateDownFragment both
 * handle on the main thread. Bars change width only from that event, so nothing is drawn until a
 * response arrives.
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverStateTopFragment extends Fragment implements OnChartValueSelectedListener {

    /**
     * String copies of the counts from the last response. The planned, signed and running values
     * are reset to "0" before each request; allDriverNum is not reset.
     */
    private String planDriverNum;
    private String signDriverNum;
    private String runDriverNum ;
    private String allDriverNum;

    private Context mContext;

    /**
     * Background bars (the all* views) and filled bars for each count. initPieChart sets the
     * widths of each pair, so these views must be non-null by the time a driver event arrives.
     */
    TextView allplanChart;
    TextView allsignChart;
    TextView allrunChart;
    TextView planChart;
    TextView signChart;
    TextView runChart;

    private NextBusApplication application;

    private PieChart mPieChart;

    List<PieChart> pieChartList = new ArrayList<>();

    private View view ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        EventBus.getDefault().register(this);

        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pie_chart2, container,false);
        application = (NextBusApplication) getActivity().getApplication();
        // Adds the host activity to the application's shared activity list each time the view is
        // created.
        application.activities_List.add(getActivity());
        ButterKnife.bind(this,view);

        initDriverNum();

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event){
        if ("driver".equals(event.getMessage())){
            // A total of zero is skipped because initPieChart divides by it. In that case the bars
            // keep their previous widths.
            if (AppUtil.allDriver != 0){
                initPieChart(view);
            }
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
     * 获取当日员工数量
     */
    private void initDriverNum() {
        // With no network the method shows a toast and returns before any request. No driver event
        // is posted then, so neither fragment refreshes.
        if (!NetworkUtil.isConnection()){
            ToastUtils.show(R.string.no_network);
            return;
        }

        planDriverNum = "0";
        signDriverNum = "0";
        runDriverNum = "0";

        // The user number and token come from preferences, and the city number is fixed. They are
        // wrapped with the service name in a ParamsEntity, serialised to JSON with Gson,
        // 3DES-encrypted by CryptValiUtil, and posted as the raw body.
        String user_no = PreferencesUtils.getString(mContext,"USER_NO");
        HashMap<String,String> params = new HashMap<>();
        params.put("userNo",user_no);
        params.put("cityNo","411");
        params.put("token", PreferencesUtils.getString(mContext,"TOKEN"));
        ParamsEntity entity = new ParamsEntity("fms_driverNumReport",params);
        Gson gson = new Gson();
        String params_json = gson.toJson(entity);
        String after3DESParams = null;
        try {
            after3DESParams = CryptValiUtil.encrypt3DES(params_json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", after3DESParams);
        OkHttpUtils.postString()
                .url(AppUtil.BASE_URL)
                .content(after3DESParams)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // The status code that DataParse extracts picks the branch. Only N0001
                        // carries counts to read.
                        String state = String.valueOf(DataParse.satePaese(response,false));
                        Log.e("State",state);
                        if ("N0001".equals(state)){
                            Log.e("DriverState","N0001---------请求成功");
                            // The payload is read as a JSON object with four count fields. All
                            // four are fetched before any AppUtil counter is assigned, so if one
                            // key is missing, getString throws and no counter is updated.
                            String s = (String) DataParse.parse(response);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                Log.e("data_decrypt",jsonObject.toString());
                                allDriverNum = jsonObject.getString("allDriverNum");
                                planDriverNum = jsonObject.getString("planDriverNum");
                                signDriverNum = jsonObject.getString("signDriverNum");
                                runDriverNum = jsonObject.getString("runDriverNum");
                                // Each AppUtil counter is overwritten only when its string is
                                // non-empty. An empty field keeps the value from an earlier
                                // response.
                                if (!TextUtils.isEmpty(allDriverNum)){
                                    AppUtil.allDriver = Integer.valueOf(allDriverNum);
                                }
                                if (!TextUtils.isEmpty(planDriverNum)){
                                    AppUtil.planDriver = Integer.valueOf(planDriverNum);
                                }
                                if (!TextUtils.isEmpty(signDriverNum)){
                                    AppUtil.signDriver = Integer.valueOf(signDriverNum);
                                }
                                if (!TextUtils.isEmpty(runDriverNum)){
                                    AppUtil.runDriver = Integer.valueOf(runDriverNum);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else if ("N0002".equals(state)){
                            Log.e("DriverState","N0002---------返回数据为空");
                        }else if ("E0001".equals(state)){
                            Log.e("DriverState","E0001---------服务器异常");
                        }else if ("E0002".equals(state)){
                            BaseActivity.showarndialog(mContext,application);
                        }
                        // This is posted after every status branch, not only N0001. Listeners
                        // therefore redraw with whatever AppUtil holds, which may be values from
                        // an earlier response or zero.
                        EventBus.getDefault().post(new MessageEvent("driver"));
                    }
                });
    }

    /**
     * Attaches a one-second fade-in with an accelerating curve. It uses setAnimation rather than
     * starting the animation, so the fade plays when the view next draws, which the width change
     * in setLayoutWidth triggers.
     */
    private void setAnimo(TextView planChart){

        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1000);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        animation.setInterpolator(interpolator);

        planChart.setAnimation(animation);
    }

    /**
     * Bar widths are fractions of two thirds of the screen width. For example, a 1080 px screen
     * gives 720 px. With 15 planned drivers out of 30, the planned bar gets (int)(720 * 0.5) = 360
     * px, while its background bar gets the full 720 px.
     */
    private void initPieChart(View view) {

        int width = DisplayTool.getInstance().getScreenWidth();
        int value = width * 2 /3;

        // Multiplying by 1.0 makes the division floating point. Integer division would give 0 for
        // any count below the total.
        double planRate = AppUtil.planDriver/((AppUtil.allDriver) * 1.0);
        double signRate = AppUtil.signDriver /((AppUtil.allDriver) * 1.0);
        double runRate = AppUtil.runDriver/((AppUtil.allDriver) * 1.0);

        setLayoutWidth(planChart,(int)(value*planRate));
        setLayoutWidth(allplanChart,value);
        setLayoutWidth(signChart,(int)(value*signRate));
        setLayoutWidth(allsignChart,value);
        setLayoutWidth(runChart,(int)(value*runRate ));
        setLayoutWidth(allrunChart,value);
    }

    /**
     * Starts the fade, then replaces the bar's layout width in pixels. setLayoutParams is needed
     * so the new width triggers a relayout.
     */
    private void setLayoutWidth(TextView planChart, int value) {
        setAnimo(planChart);
        ViewGroup.LayoutParams params = planChart.getLayoutParams();
        params.width = value;
        planChart.setLayoutParams(params);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("配车数量\n当日有/无计划车辆");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 4, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 4, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 4, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1f), 4, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 9, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 9, s.length(), 0);
        return s;
    }
}
