/*
 * Shows one vehicle's schedule for a chosen day as a single-column list, with a toolbar calendar
 * button for switching days. onCreate reads the line, vehicle, date and plate from the launching
 * intent, shows the plate as the title and the date in datatimeTv, and requests that day at once.
 * Picking another date in selectTime repeats the request. vehicleScheduleDetail posts an encoded
 * request, and its callback replaces vehicleDetailList and then chooses between showListView and
 * showEmptyView, which share the recycler and a lazily inflated no-data layout.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.VehicleScheduleDetailAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.VehicleScheduleDetailEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 车辆计划详情
 */
public class VehicleScheduleDetailActivity extends BaseActivity {

    private static final String TAG = VehicleScheduleDetailActivity.class.getName();

    /**
     * These view fields are package-visible so ButterKnife.bind can fill them through
     * VehicleScheduleDetailActivity_ViewBinding; they are null before that call.
     */
    RecyclerView vsdetailRv;
    private VehicleScheduleDetailAdapter vsheduleAdapter;
    ViewStub noDataViewstub;
    private Context mContext;
    /**
     * Null until showEmptyView first inflates the stub; after that the same view is only shown or
     * hidden, because a ViewStub can be inflated once.
     */
    private View noDataView;
    /**
     * Cleared at the start of every request and replaced by the parsed list on success;
     * showListView wraps whatever list this field holds at that moment.
     */
    private List<VehicleScheduleDetailEntity> vehicleDetailList = new ArrayList<>();
    // 线路编号
    private String lineNoStr, busNo, planDate, busPlateCode;
    Button toolbarRightBtn;
    TextView datatimeTv;
    private static int hour;
    private static int min;
    int day, month, year;
    Calendar c;
    /**
     * Fixes picked dates to a four-digit year, two-digit month and two-digit day before they are
     * sent as planDate.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    /**
     * One dialog instance is kept for the activity's lifetime; each selectTime call shows it again
     * and replaces its listener.
     */
    CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
    private NextBusApplication nextBusApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_schedule_detail);
        // Must come before initToorbar, which touches toolbarRightBtn, and before the bundle
        // block, which writes datatimeTv; both are null until binding runs.
        ButterKnife.bind(this);
        initToorbar();
        mContext = this;
        nextBusApplication = (NextBusApplication) getApplication();
        nextBusApplication.activities_List.add(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras no title or date is set and no request is made.
        if (bundle != null) {
            lineNoStr = bundle.getString("lineNo");
            busNo = bundle.getString("busNo");//车辆id
            planDate = bundle.getString("planDate");//日期
            busPlateCode = bundle.getString("busPlateCode");//车牌号
            setTopTitle(busPlateCode);
            datatimeTv.setText(planDate);
            vehicleScheduleDetail(planDate);
        }
    }

    /**
     * Besides reading the clock, this shows the toolbar's right button, sizes it to 28 by 30 dp
     * converted to pixels, and makes it open the date picker.
     */
    private void initToorbar() {
        // 取当前日期。
        c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY); // 时
        min = c.get(Calendar.MINUTE);
        year = c.get(Calendar.YEAR); // 获取当前年份
        month = c.get(Calendar.MONTH);// 获取当前月份
        day = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        toolbarRightBtn.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = toolbarRightBtn.getLayoutParams();
        layoutParams.height = DisplayTool.getInstance().convertDP2PX(30.0F);
        layoutParams.width = DisplayTool.getInstance().convertDP2PX(28.0F);
        toolbarRightBtn.setLayoutParams(layoutParams);
        toolbarRightBtn.setBackgroundResource(R.drawable.selector_calender_right);
        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });
    }

    private void selectTime() {
        cdp.show(getSupportFragmentManager(), "Material Calendar Example");
        cdp.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                //选择的年月日
                try {
                    // monthOfYear is zero-based, hence the +1. The parse-and-format round trip
                    // then pads single digits, so monthOfYear 2 and dayOfMonth 7 become "03" and
                    // "07". A parse failure is only printed, and no request is made.
                    String s = year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth);
                    Date date = formatter.parse(s);
                    String format1 = formatter.format(date).toString();
                    datatimeTv.setText(format1);
                    vehicleScheduleDetail(format1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 暂无数据
     */
    public void showEmptyView() {
        // The recycler is hidden first so the no-data layout takes its place; only the first call
        // inflates the stub.
        vsdetailRv.setVisibility(View.GONE);
        if (noDataView == null) {
            noDataView = noDataViewstub.inflate();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示列表界面
     */
    public void showListView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        // A new adapter is built on each call so it wraps the current list object, which the
        // success callback may have swapped; a span count of 1 makes the grid a single column.
        vsheduleAdapter = new VehicleScheduleDetailAdapter(mContext, vehicleDetailList);
        vsdetailRv.setVisibility(View.VISIBLE);
        vsdetailRv.setLayoutManager(new GridLayoutManager(mContext, 1));
        vsdetailRv.setAdapter(vsheduleAdapter);
    }

    private void vehicleScheduleDetail(String planDateStr) {
        // Emptying the list before the network check means any status other than success later
        // ends with no entries from an earlier date.
        if (vehicleDetailList != null) {
            vehicleDetailList.clear();

        }
        // When offline only a toast appears; no callback runs, so the views are not refreshed.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        HashMap<String,String> param = new HashMap<>();
        param.put("userNo", PreferencesUtils.getString(mContext, "USER_NO"));
        param.put("cityNo", "411");
        param.put("lineNo", lineNoStr);//路线编码
        param.put("busNo", busNo);//车编码
        param.put("planDate", planDateStr);//计划时间
        param.put("token", PreferencesUtils.getString(mContext, "TOKEN"));


        // The parameters are wrapped with the operation name fms_vehicleScheduleDetail, serialised
        // by Gson and passed through CryptValiUtil.encrypt3DES to form the request body.
        String postParams = new Gson().toJson(
                new ParamsEntity("fms_vehicleScheduleDetail", param));

        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(postParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtils.e(TAG, "vehicleScheduleDetail----post_des:" + post_des);
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType",NextBusApplication.getEquipType())
                .addHeader("version",NextBusApplication.getVersion())
                .addHeader("productId",NextBusApplication.getProductId())
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {

                    @Override
                    public void onSuccess(String response) {
                            // DataParse.satePaese pulls the status code out of the reply; N0001 is
                            // treated as success, and E0002 triggers the base class dialog below.
                            String State = String.valueOf(DataParse.satePaese(
                                    response, false));
                            LogUtils.e(TAG, "State:" + State);
                            if ("N0001".equals(State)) {
                                LogUtils.e(TAG, "N0001---------请求成功");
                                JSONArray array = null;
                                try {
                                    // Gson reads the decoded JSON array into a new List of
                                    // VehicleScheduleDetailEntity, which replaces the field
                                    // instead of filling the old list.
                                    String vssdata_decrypt = (String) DataParse.parse(response);
                                    array = new JSONArray(vssdata_decrypt);
                                    LogUtils.e(TAG, "vehicleScheduleDetaildata_decrypt:" + array.toString());
                                    Gson gson = new Gson();
                                    vehicleDetailList = gson.fromJson(array.toString(),
                                            new TypeToken<List<VehicleScheduleDetailEntity>>() {}.getType());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtils.e(TAG, e.getMessage());
                                    if (vehicleDetailList != null && vehicleDetailList.size() > 0) {
                                        showListView();
                                    } else {
                                        showEmptyView();
                                    }
                                }
                            }
                            // This runs for every status. After success the parsed list decides;
                            // for any other status the list is still the one cleared before the
                            // request, so the empty view shows.
                            if (vehicleDetailList != null && vehicleDetailList.size() > 0) {
                                showListView();
                            } else {
                                showEmptyView();
                            }
                        // E0002 is checked separately from the view choice above, so showarndialog
                        // runs after the empty view is already shown.
                        if ("E0002".equals(State)) {
                            showarndialog(mContext, nextBusApplication);
                        }
                    }
                });

    }

}
