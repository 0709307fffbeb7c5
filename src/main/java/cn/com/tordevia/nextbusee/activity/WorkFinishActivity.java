/*
 * Lets a driver choose a start and an end date, fetches that driver's work-completion statistics
 * for the range and shows them, then opens WorkUnCompletionActivity with the chosen dates. Each
 * date pick clears the result views through initData, checks the range (0 to 30 days, start not
 * after end) and, if it passes, calls driverWorkCompletion. That method posts an encrypted
 * request; the response callback fills the views through setData on success or clears them on any
 * failure. The query button is enabled only by setData, so it can open the next screen only after
 * a successful fetch.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.WorkFinishEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.TimeUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 成单处理
 */
public class WorkFinishActivity extends BaseActivity {
    private final static String TAG = WorkFinishActivity.class.getName();
    /**
     * Largest allowed gap in days between start and end date, inclusive: a gap of 30 passes, 31 is
     * rejected.
     */
    private static final int daylimit = 30;

    TextView starttimeTv;
    TextView endtimeTv;
    TextView finishDriverTv;
    TextView finishLineNameTv;
    TextView finishPlantimesTv;
    TextView finishRealtimesTv;
    TextView finishDistanceTv;
    Button button;
    Calendar c;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    CalendarDatePickerDialogFragment cdp;
    private static int min, hour;
    int day, month, year;
    int startday, startmonth, startyear;
    private boolean isSelectStartTime;
    /**
     * Parsed picker dates, set by the date callbacks and compared to check the range before each
     * request.
     */
    private Date start_date, end_date;
    private NextBusApplication application;

    private Context mContext;
    TextView showremindTv;

    /**
     * One picker fragment is created per activity and shared by both date fields; each click
     * replaces its listener, so a pick goes to whichever field was tapped last.
     */
    public WorkFinishActivity() {
        cdp = new CalendarDatePickerDialogFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_finish);
        // Binding has to happen before initData, which writes to the bound TextViews and button.
        ButterKnife.bind(this);

        mContext = this;

        // Adds this activity to the application's shared activity list.
        application = (NextBusApplication) getApplication();      // Activity集合管理类
        application.activities_List.add(this);

        initToolbarView();

        initData();
        // Reads the current date and time into the fields; year, month and day follow Calendar's
        // convention of a zero-based month.
        initCalender();
    }

    private void initToolbarView() {
        setTopTitle(R.string.title_workfinish); // 成单处理
    }

    /**
     * 获取当前时间
     */
    private void initCalender() {
        Date thisdate = new Date();
        formatter.format(thisdate);
        c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public void onViewClicked(View view) {
        // Clicks that come too soon after the previous one are ignored.
        if (DoubleClickUtil.isFastDoubleClick()) {      // 防止快速点击
            return;
        }

        switch (view.getId()) {
            // 查询
            case R.id.button:
                // Both values are the yyyy-MM-dd text shown in the date fields, passed on under
                // the keys "startTime" and "endTime".
                String startTime = (String) starttimeTv.getText();
                String endTime = (String) endtimeTv.getText();
                Intent intent1 = new Intent(this, WorkUnCompletionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.starttimeTv:
                // 出勤时间
                cdp.show(getSupportFragmentManager(), "Material Calendar Example");
                cdp.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int selectedYear, int selectedMonth, int selectedDay) {
                        try {
                            // The picker gives a zero-based month, so one is added. The string is
                            // not zero-padded, for example month index 2 and day 5 give "Y-3-5".
                            // The lenient parse still accepts it, and formatting it again shows
                            // "Y-03-05".
                            selectedMonth = selectedMonth + 1;
                            String date = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                            startyear = selectedYear;
                            startmonth = selectedMonth;
                            startday = selectedDay;
                            start_date = formatter.parse(date);
                            starttimeTv.setText(formatter.format(start_date).toString());
                            // Old results are cleared and the button is disabled before the new
                            // range is checked, so figures from the previous range never stay on
                            // screen.
                            initData();
                            // A request is sent only once an end date has also been chosen.
                            // Otherwise the start date is just stored and shown.
                            if (!TextUtils.isEmpty(endtimeTv.getText())) {
                                // 选择了结束时间
                                int daycount = getGapCount(start_date, end_date);
                                // A range over daylimit shows a "too long" message; a negative
                                // gap, meaning the start is after the end, shows a different
                                // message. In either case nothing is requested.
                                if (daycount > daylimit) {
                                    //不能选择超过30天时间
                                    ToastUtils.show(R.string.finish_sorry);
                                    return;
                                } else if (daycount < 0) {
                                    //您选择的时间范围有误,开始时间不能大于结束时间，请重新选择！
                                    ToastUtils.show(R.string.finish_down);
                                    return;
                                } else {
                                    //开始做请求
                                    driverWorkCompletion();
                                }
                            }
                        } catch (Exception e) {
                        }

                    }
                });
                break;
            case R.id.endtimeTv:
                //退勤时间
                cdp.show(getSupportFragmentManager(), "Material Calendar Example");
                cdp.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int selectedYear, int selectedMonth, int selectedDay) {
                        try {
                            selectedMonth = selectedMonth + 1;
                            String date = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                            end_date = formatter.parse(date);
                            endtimeTv.setText(formatter.format(end_date).toString());
                            initData();
                            // The range is measured here with TimeUtils.getGapCount, not with this
                            // class's own getGapCount.
                            int daycount = TimeUtils.getGapCount(start_date, end_date);
                            if (daycount > daylimit) {
                                //不能选择超过30天时间
                                ToastUtils.show(R.string.finish_sorry);
                                return;
                            } else if (daycount < 0) {
                                //您选择的时间范围有误,开始时间不能大于结束时间，请重新选择！
                                ToastUtils.show(R.string.finish_up);
                                return;
                            } else {
                                //开始做请求
                                driverWorkCompletion();
                            }

                        } catch (Exception e) {

                        }

                    }
                });
                break;
        }
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int getGapCount(Date smdate, Date bdate) {

        // Both dates are moved to midnight so that only whole calendar days count. For example,
        // 23:00 on one day and 01:00 the next give 1, not 0. The gap is the millisecond difference
        // divided by 86,400,000 and cut to an int. It is negative when bdate is before smdate.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Calendar cale = Calendar.getInstance();
        cale.setTime(bdate);
        cale.set(Calendar.HOUR_OF_DAY, 0);
        cale.set(Calendar.MINUTE, 0);
        cale.set(Calendar.SECOND, 0);
        cale.set(Calendar.MILLISECOND, 0);
        long sTime = cal.getTime().getTime();
        long eTime = cale.getTime().getTime();
        return (int) ((eTime - sTime) / (60 * 60 * 24 * 1000));
    }

    /**
     * 请求：驾驶员成单统计
     */
    private void driverWorkCompletion() {
        // 检测网络
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }

        // The dates sent are the displayed yyyy-MM-dd strings. The user number, line number and
        // token come from stored preferences.
        HashMap<String, String> paramsmap = new HashMap<>();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        String lineNo = PreferencesUtils.getString(mContext, "LINENO");
        String start_time = (String) starttimeTv.getText();
        String end_time = (String) endtimeTv.getText();
        paramsmap.put("userNo", userNo);
        paramsmap.put("cityNo", "411");
        paramsmap.put("lineNo", lineNo);
        paramsmap.put("beginDate", start_time);
        paramsmap.put("endDate", end_time);
        paramsmap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));

        // The parameters are wrapped with the service name "fms_driverWorkCompletion", serialized
        // with Gson, and then 3DES-encrypted to form the body of the POST.
        String json = new Gson().toJson(new ParamsEntity("fms_driverWorkCompletion", paramsmap));
        String encrypt = null;
        try {
            encrypt = CryptValiUtil.encrypt3DES(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtils.e(TAG, "driverWorkCompletion----post_des:" + encrypt);

        // The request carries three headers (device type, version and product id) from
        // NextBusApplication and goes to the shared base URL.
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(encrypt)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Shows the waiting dialog before the call. onSuccess and onError both
                        // close it.
                        super.onBefore(request, id);
                        // 弹出进度条
                        showWaitingDialogBase(mContext, true);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // 隐藏进度条
                        closeDialogBase(mContext);
                        // The status code is read from the response and compared with known codes.
                        // An unrecognized code leaves the views as they are.
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e(TAG, "State:" + state);
                        if ("N0001".equals(state)) {
                            // 成功
                            LogUtils.e(TAG, "N0001---------请求成功");
                            try {
                                // On N0001 the body from DataParse.parse is read as JSON and
                                // mapped to WorkFinishEntity. A JSON error clears the views
                                // instead of showing partial data.
                                JSONObject data = new JSONObject((String) DataParse.parse(response));
                                LogUtils.e(TAG, "driverWorkCompletiondata_decrypt:" + data.toString());
                                // 请求数据成功即更改Ui
                                WorkFinishEntity sataBean = new Gson().fromJson(data.toString(), WorkFinishEntity.class);
                                setData(sataBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                initData();
                                LogUtils.e(TAG, e.getMessage());
                            }
                        } else if ("N0002".equals(state)) {
                            // 暂无数据
                            ToastUtils.show(R.string.finish_nodata);
                            initData();
                            Log.e("getChaosuAlarmInfo====", "N0002---------返回数据为空");
                        } else if ("E0001".equals(state)) {
                            // 服务器异常,请稍后再试
                            initData();
                            Log.e("getChaosuAlarmInfo====", "E0001---------服务器异常");
                        }
                        // Token异常
                        if ("E0002".equals(state)) {
                            initData();
                            BaseActivity.showarndialog(mContext, application);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        closeDialogBase(mContext);
                        initData();
                        // A socket timeout shows its own timeout message. Any other failure shows
                        // a general failure message. In both cases the results are cleared first.
                        if (e != null && e.getClass() != null && e.getClass().equals(SocketTimeoutException.class)) {
                            ToastUtils.show(R.string.error_timeout);   // 请求超时
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }
                    }
                });
    }

    /**
     * Fills each result view from the response. A null or empty value shows the no_data text
     * instead, and counts and distance get their unit string added.
     */
    private void setData(WorkFinishEntity sataBean) {
        // 成单处理
        // 驾驶员
        if (!TextUtils.isEmpty(sataBean.getDriverName())) {
            // Shows the driver name with the driver number in parentheses.
            finishDriverTv.setText(sataBean.getDriverName() + "(" + sataBean.getDriverNo() + ")");
        } else {
            finishDriverTv.setText(R.string.no_data);
        }
        // 线路
        if (!TextUtils.isEmpty(sataBean.getLineName())) {
            finishLineNameTv.setText(sataBean.getLineName());
        } else {
            finishLineNameTv.setText(R.string.no_data);
        }
        // 计划班次
        if (!TextUtils.isEmpty(sataBean.getPlanTask())) {
            finishPlantimesTv.setText(sataBean.getPlanTask() + getString(R.string.unit_tip));
        } else {
            finishPlantimesTv.setText(R.string.no_data);
        }
        // 实际班次
        if (!TextUtils.isEmpty(sataBean.getRealTask())) {
            finishRealtimesTv.setText(sataBean.getRealTask() + getString(R.string.unit_tip));
        } else {
            finishRealtimesTv.setText(R.string.no_data);
        }
        // 实际里程
        if (!TextUtils.isEmpty(sataBean.getRealDistance())) {
            finishDistanceTv.setText(sataBean.getRealDistance() + getString(R.string.kilometer));
        } else {
            finishDistanceTv.setText(R.string.no_data);
        }
        // 可以点击
        button.setBackgroundResource(R.drawable.selector_topictheme_btn);
        button.setEnabled(true);
        // 隐藏提示框
        showremindTv.setVisibility(View.INVISIBLE);


    }

    /**
     * 初始化/清空数据
     */
    private void initData() {
        // 成单处理
        // 驾驶员
        finishDriverTv.setText(R.string.no_data);
        // 线路
        finishLineNameTv.setText(R.string.no_data);
        // 计划班次
        finishPlantimesTv.setText(R.string.no_data);
        // 实际班次
        finishRealtimesTv.setText(R.string.no_data);
        // 实际里程
        finishDistanceTv.setText(R.string.no_data);
        // 禁点
        button.setEnabled(false);
        button.setBackgroundResource(R.drawable.selector_forbidpress_btn);
        // 隐藏提示框
        showremindTv.setVisibility(View.INVISIBLE);


    }
}
