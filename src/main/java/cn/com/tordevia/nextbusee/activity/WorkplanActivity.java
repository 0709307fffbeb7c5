/*
 * Shows the driver's work plan for one date, which starts as today and can be changed from a
 * calendar dialog opened by the toolbar's right button. driverWorkPlan reads the date text from
 * datatimeTv, encrypts a ParamsEntity for fms_driverWorkPlan and posts it. The callback parses the
 * driverWorkPlan array into workplanEntityList and reads the optional geoB and geoL values into
 * longitude and latitude. onViewClicked uses those coordinates and opens CarLocationActivity only
 * once a nonzero latitude has arrived. The displayed date is both what the screen shows and what
 * the request sends, so it must be set before each request.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.WorkplanAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.WorkplanEntity;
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
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkplanActivity extends BaseActivity {
    private static final String TAG = WorkplanActivity.class.getName();
    /**
     * These view fields are filled by WorkplanActivity_ViewBinding during ButterKnife.bind.
     */
    Button toolbarRightBtn;
    Toolbar toolbarAll;
    RecyclerView workplanRv;
    ViewStub noDataViewstub;
    TextView titleTv;
    TextView linenameTv;
    TextView datatimeTv;
    TextView carlocationTv;

    private NextBusApplication application;
    /**
     * Stays null until a response has been parsed, so every use checks it for null first.
     */
    private List<WorkplanEntity> workplanEntityList;
    private WorkplanAdapter workplanAdapter;
    private View noDataView;
    private Context mContext;
    /**
     * Zero means no location has been received, and onViewClicked ignores clicks while latitude is
     * zero.
     */
    private double latitude = 0;
    private double longitude = 0;
    private static int hour;
    private static int min;
    Calendar c;
    int day, month, year;
    /**
     * The yyyy-MM-dd pattern formats the displayed date, and that text is sent unchanged as
     * planDate.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());
    /**
     * One dialog fragment instance is created with the activity and reused for every click.
     */
    private CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workplan);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        mContext = this;
        application = (NextBusApplication) getApplication();
        application.activities_List.add(this);
        // initView must run before driverWorkPlan, because the request reads its plan date from
        // datatimeTv.
        initView();

        driverWorkPlan();
    }


    private void initView() {
        setTopTitle(R.string.title_workplan);
        Date date = new Date();
        String df = formatter.format(date);
        // The request date therefore defaults to today, formatted with the yyyy-MM-dd pattern.
        datatimeTv.setText(df);
        c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        toolbarRightBtn.setVisibility(View.VISIBLE);

        // Resizes the toolbar button to 28 by 30 dp, converted to pixels, before giving it the
        // calendar selector background.
        ViewGroup.LayoutParams layoutParams = toolbarRightBtn.getLayoutParams();
        layoutParams.height = DisplayTool.getInstance().convertDP2PX(30.0F);
        layoutParams.width = DisplayTool.getInstance().convertDP2PX(28.0F);
        toolbarRightBtn.setLayoutParams(layoutParams);
        toolbarRightBtn.setBackgroundResource(R.drawable.selector_calender_right);

        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // The date listener is attached after show() on each
                                                   // click and replaces any listener set by an earlier
                                                   // click on the same fragment.
                                                   cdp.show(getSupportFragmentManager(), "Material Calendar Example");
                                                   cdp.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                                                       @Override
                                                       public void onDateSet(CalendarDatePickerDialogFragment _cdp, int _year, int _month, int _day) {
                                                           try {
                                                               // The picker's month is zero-based, so one is added.
                                                               // Parsing and reformatting with yyyy-MM-dd then pads
                                                               // single digits; for example, month index 2 and day
                                                               // 5 end as -03-05.
                                                               String date_String = _year + "-" + (_month + 1)
                                                                       + "-" + _day;
                                                               Date date_time = formatter.parse(date_String);
                                                               String date_String1 = formatter
                                                                       .format(date_time).toString();
                                                               datatimeTv.setText(date_String1);

                                                               // The new date is shown first because driverWorkPlan
                                                               // reads it back from datatimeTv.
                                                               driverWorkPlan();
                                                           } catch (Exception e) {
                                                           }


                                                       }
                                                   });

                                               }
                                           }
        );

        // The line name is read from the preference stored under LINENAME and is only displayed.
        String linename = PreferencesUtils.getString(mContext, "LINENAME");
        linenameTv.setText(linename);
    }

    private void driverWorkPlan() {
        // The coordinates are reset only when a list already exists; before the first parse they
        // still hold their initial zeros.
        if (workplanEntityList != null) {
            workplanEntityList.clear();
            longitude = 0.0;
            latitude = 0.0;
        }
        // Returns before the request is built and before the waiting dialog is shown.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }

        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        // The cast relies on getText returning a String, which holds for the text set by initView
        // and onDateSet.
        String planDate = (String) datatimeTv.getText();
        HashMap<String, String> params = new HashMap<>();
        params.put("userNo", userNo);
        params.put("cityNo", "411");
        params.put("planDate", planDate);
        params.put("token", PreferencesUtils.getString(mContext, "TOKEN"));

        Gson gson = new Gson();
        ParamsEntity paramsEntity = new ParamsEntity("fms_driverWorkPlan", params);
        String post_param = gson.toJson(paramsEntity);

        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "driverWorkPlan----post_des:" + post_des);

        // The body is the encrypted JSON, sent to the same service proxy with three headers from
        // NextBusApplication's static getters.
        OkHttpUtils.postString()
                .url(AppUtil.SERVER + "/AppWebService/service/serviceProxy/")
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog opened here is closed in both onSuccess and onError.
                        showWaitingDialogBase(mContext, true);
                    }

                    @Override
                    public void onSuccess(String data) {
                        String state;
                        String data_decrypt;
                        state = String.valueOf(DataParse.satePaese(data, false));
                        LogUtils.e(TAG, "State:" + state);
                        if ("N0001".equals(state)) {// 请求成功
                            LogUtils.e(TAG, "N0001---------\u8bf7\u6c42\u6210\u529f");
                            try {
                                // The decrypted payload is a JSON object whose driverWorkPlan
                                // array becomes the list. If that key is missing, getJSONArray
                                // throws and the coordinate reads are skipped.
                                data_decrypt = (String) DataParse.parse(data);
                                JSONObject jsonObject = new JSONObject(data_decrypt);
                                LogUtils.e(TAG, "driverWorkPlandata_decrypt:" + jsonObject.toString());
                                Gson gson = new Gson();
                                workplanEntityList = gson.fromJson(jsonObject.getJSONArray("driverWorkPlan").toString(), new TypeToken<List<WorkplanEntity>>() {
                                }.getType());

                                // Each coordinate is read only if present: geoB is stored in
                                // longitude and geoL in latitude.
                                if (jsonObject.has("geoB")) {
                                    longitude = jsonObject.getDouble("geoB");
                                }
                                if (jsonObject.has("geoL")) {
                                    latitude = jsonObject.getDouble("geoL");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());

                                if (workplanEntityList != null && workplanEntityList.size() > 0) {
                                    showListView();
                                } else {
                                    showEmptyView();
                                }
                            }
                        }

                        // This runs for every state. Any state other than a parsed N0001 leaves
                        // the list cleared or null, so the empty view is shown.
                        if (workplanEntityList != null && workplanEntityList.size() > 0) {
                            showListView();
                        } else {
                            showEmptyView();
                        }

                        closeDialogBase(mContext);
                        // E0002 opens showarndialog only after the waiting dialog has been closed.
                        if ("E0002".equals(state)) {
                            showarndialog(mContext, application);
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e,id);
                        if (e != null && e.getClass() != null) {
                            // Timeouts are matched by exact class, so a subclass of
                            // SocketTimeoutException gets the generic failure message.
                            if (e.getClass().equals(SocketTimeoutException.class)) {
                                ToastUtils.show(R.string.error_timeout);
                            } else {
                                ToastUtils.show(R.string.faile_work);
                            }
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }
                        // This is the same choice as on success: a cleared or null list leads to
                        // the empty view.
                        if (workplanEntityList != null && workplanEntityList.size() > 0) {
                            showListView();
                        } else {
                            showEmptyView();
                        }
                        closeDialogBase(mContext);

                    }

                });

    }

    public void showEmptyView() {
        // The list is hidden first; the stub is inflated only on the first call, and later calls
        // reuse the inflated view.
        workplanRv.setVisibility(View.GONE);
        if (noDataView == null) {
            noDataView = noDataViewstub.inflate();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void showListView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        // A fresh adapter is built over the current list object, because the callback replaces
        // workplanEntityList instead of filling the old one.
        workplanAdapter = new WorkplanAdapter(mContext, workplanEntityList);
        // The RecyclerView is made visible again because showEmptyView may have hidden it.
        workplanRv.setVisibility(View.VISIBLE);
        // A grid with one column lays the plan entries out as a vertical list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 1);
        workplanRv.setLayoutManager(linearLayoutManager);
        workplanRv.setAdapter(workplanAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (workplanEntityList != null) {
            workplanEntityList.clear();
        }
    }


    /**
     * Called through the binding when carlocationTv is clicked. While latitude is zero the click
     * does nothing; otherwise the coordinates go to CarLocationActivity under the keys lat and
     * lng.
     */
    public void onViewClicked() {
        if (latitude != 0) {
            Intent intent = new Intent(this, CarLocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("lat", latitude);
            bundle.putDouble("lng", longitude);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
