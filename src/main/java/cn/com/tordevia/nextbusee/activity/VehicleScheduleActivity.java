/*
 * Shows the vehicle schedule for one bus line on one date, chosen by the user. onCreate binds the
 * views, puts today's date in datatimeTv and calls baseDept, which posts an encrypted fms_baseDept
 * request. On success it refills the shared AppUtil.company_line_list and opens a company/line
 * picker dialog. Picking a line stores its number in lineNoStr and calls vehicleSchedule, which
 * posts fms_vehicleSchedule and shows the result through showListView or showEmptyView. The date
 * label's text is the shared state for the plan date: the calendar button rewrites it and
 * re-queries, and the request and the detail screen both read it back.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.VehicleScheduleAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.BaseDeptEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.VehicleSchedule;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.picker.ScrollerNumberPicker;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class VehicleScheduleActivity extends BaseActivity {

    /**
     * Log tag built from the fully qualified class name.
     */
    private static final String TAG = VehicleScheduleActivity.class.getName();

    /**
     * This field and the other view fields below are package-private so the generated
     * VehicleScheduleActivity_ViewBinding can assign them during ButterKnife.bind.
     */
    Button toolbarRightBtn;

    Toolbar toolbarAll;

    RecyclerView vsRv;
    ViewStub noDataViewstub;

    TextView titleTv;

    TextView linenameTv;

    TextView datatimeTv;

    RelativeLayout companyRy;


    private Context mContext;
    /**
     * Line number sent as lineNo and passed to the detail screen; it stays null until a line is
     * chosen in the picker dialog.
     */
    private String lineNoStr;
    private VehicleScheduleAdapter vsheduleAdapter;
    /**
     * Backing list for the adapter; vehicleSchedule clears it and then replaces it with the parsed
     * response.
     */
    private List<VehicleSchedule> vehicleList = new ArrayList<>();
    /**
     * Stays null until the ViewStub is first inflated, which lets showEmptyView tell a first call
     * from a later one.
     */
    private View noDataView;
    private NextBusApplication application;
    int year, month, day;
    private static int hour, min;


    Calendar c;
    /**
     * One pattern both writes the date label and normalises picked dates, so the label and the
     * planDate sent are always in yyyy-MM-dd form.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vschedule);
        getWindow().setBackgroundDrawable(null);
        // Must follow setContentView so the bound views exist, and must precede initView, which
        // uses them at once.
        ButterKnife.bind(this);
        mContext = this;
        application = ((NextBusApplication) getApplication());
        // Registers this activity in the application's shared list.
        application.activities_List.add(this);
        initView();
        // Loading starts with the company/line list; no schedule is requested until a line is
        // picked.
        baseDept();


    }

    private void initView() {
        setTopTitle(R.string.vs_title);

        Date updateTime = new Date();
        // Today's date becomes the initial plan date, since vehicleSchedule reads planDate back
        // from this label.
        String time = formatter.format(updateTime);
        datatimeTv.setText(time);


        c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);

        year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so month holds 0 for January.
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        toolbarRightBtn.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams mLayoutParams = toolbarRightBtn.getLayoutParams();
        // Sizes the calendar button at 30dp high by 28dp wide, converted to pixels for the current
        // screen density.
        mLayoutParams.height = DisplayTool.getInstance().convertDP2PX(30);
        mLayoutParams.width = DisplayTool.getInstance().convertDP2PX(28);
        toolbarRightBtn.setLayoutParams(mLayoutParams);
        toolbarRightBtn.setBackgroundResource(R.drawable.selector_calender_right);
        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTime();
            }
        });

    }


    //选择时间
    private void selectTime() {

        cdp.show(getSupportFragmentManager(), "Material Calendar Example");
        cdp.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // Builds an unpadded date string; for year Y, monthOfYear 2 and dayOfMonth 5
                    // it gives "Y-3-5", because the picker's month is zero-based.
                    String month = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    Date date = formatter.parse(month);
                    // Parsing and reformatting pads the value, so "Y-3-5" becomes "Y-03-05" in the
                    // label before the schedule is queried again.
                    datatimeTv.setText(formatter.format(date).toString());
                    vehicleSchedule();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * 获取PickerDialog
     */

    private void initPickerDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_picker, null);
        builder.setView(view);
        builder.setCancelable(true);

        LinearLayout addressdialog_linearlayout = (LinearLayout) view.findViewById(R.id.addressdialog_linearlayout);
        final ScrollerNumberPicker company = (ScrollerNumberPicker) view.findViewById(R.id.province);
        final ScrollerNumberPicker lineName = (ScrollerNumberPicker) view.findViewById(R.id.city);

        // builder.show() creates and displays the dialog and returns it, so the click handler can
        // dismiss it.
        final AlertDialog dialog = builder.show();

        addressdialog_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker's selected entry is a map: KEY_NAME gives the display text and
                // KEY_NO the line number, so the label reads "company-line".
                String companyName = (String) company.getSelectedText().get("KEY_NAME");
                String line_Name = (String) lineName.getSelectedText().get("KEY_NAME");
                linenameTv.setText(companyName + "-" + line_Name);
                lineNoStr = (String) lineName.getSelectedText().get("KEY_NO");
                dialog.dismiss();
                // The dialog is dismissed first, then the schedule is requested for the new line
                // and the date in the label.
                vehicleSchedule();
            }
        });


    }


    private void baseDept() {
        // Without a connection it shows a toast and returns, so no request is sent and the picker
        // never opens from here.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        String roleNo = PreferencesUtils.getString(this, "ROLE_NO");

        HashMap<String, String> map = new HashMap<>();
        map.put("userNo", userNo);
        map.put("roleNo", roleNo);
        // The same fixed cityNo is sent by vehicleSchedule.
        map.put("cityNo", "411");
        map.put("token", PreferencesUtils.getString(mContext, "TOKEN"));


        // The request is the action name plus the parameter map, serialised to JSON and then
        // 3DES-encrypted to form the POST body.
        ParamsEntity paramsEntity = new ParamsEntity("fms_baseDept", map);
        Gson gson = new Gson();
        String params = gson.toJson(paramsEntity);
        String encrypt3DES = null;
        try {
            encrypt3DES = CryptValiUtil.encrypt3DES(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        OkHttpUtils.postString().url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(encrypt3DES)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The waiting dialog opened here is closed in both onSuccess and onError.
                        showWaitingDialogBase(mContext, false);
                    }

                    @Override
                    public void onSuccess(String response) {

                        // String.valueOf turns whatever status DataParse returns into text, so a
                        // value that matches none of the codes below skips every branch.
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e(TAG, "State：" + state);
                        if ("N0001".equals(state)) {
                            Log.e(TAG, "N0001---------请求成功");
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray((String) DataParse.parse(response));
                                Log.e("data_decrypt", jsonArray.toString());
                                if (jsonArray.length() > 0) {
                                    List<BaseDeptEntity> baseDeptlist = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<BaseDeptEntity>>() {
                                    }.getType());
                                    if (AppUtil.company_line_list != null) {
                                        // The shared list is emptied and refilled in place, so
                                        // other readers of AppUtil.company_line_list see the new
                                        // entries.
                                        AppUtil.company_line_list.clear();
                                    }
                                    AppUtil.company_line_list.addAll(baseDeptlist);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e(TAG, "N0002---------返回数据为空");

                        } else if ("E0001".equals(state)) {
                            Log.e(TAG, "E0001---------服务器异常");

                        } else if ("E0002".equals(state)) {
                            showarndialog(mContext, application);
                        }
                        closeDialogBase(mContext);

                        // This check runs for every status code, so a list loaded earlier still
                        // opens the picker even when this response holds no data.
                        if (AppUtil.company_line_list != null && AppUtil.company_line_list.size() > 0) {
                            initPickerDialog();
                        } else {
                            ToastUtils.show(R.string.no_date);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        closeDialogBase(mContext);
                        // The class is compared exactly, so only a plain SocketTimeoutException
                        // gets the timeout message and every other exception gets the generic
                        // failure message.
                        if (e != null && e.getClass() != null && e.getClass().equals(SocketTimeoutException.class)) {
                            ToastUtils.show(R.string.error_timeout);
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }
                    }
                });

    }


    private void vehicleSchedule() {
        if (vehicleList != null) {
            // The list is cleared before the network check, so the old results are gone even if no
            // request is sent.
            vehicleList.clear();
        }

        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        // The plan date is read from the label, so it matches the date the user sees.
        String planDate = (String) datatimeTv.getText();
        map.put("userNo", userNo);
        map.put("cityNo", "411");
        // Stays null when a date is picked before any line has been chosen.
        map.put("lineNo", lineNoStr);
        map.put("planDate", planDate);
        map.put("token", PreferencesUtils.getString(mContext, "TOKEN"));


        ParamsEntity paramsEntity = new ParamsEntity("fms_vehicleSchedule", map);
        Gson gson = new Gson();
        String params = gson.toJson(paramsEntity);

        String encrypt3DES = null;
        try {
            encrypt3DES = CryptValiUtil.encrypt3DES(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        OkHttpUtils.postString().url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(encrypt3DES)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {

                    @Override
                    public void onSuccess(String response) {

                        String state = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e(TAG, "State:" + state);
                        if ("N0001".equals(state)) {
                            LogUtils.e(TAG, "N0001---------请求成功");
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray((String) DataParse.parse(response));
                                LogUtils.e(TAG, "vehicleScheduledata_decrypt:" + jsonArray.toString());

                                Gson gson = new Gson();
                                // Replaces vehicleList with a new list parsed from the decrypted
                                // array; showListView then builds a fresh adapter on it.
                                vehicleList = gson.fromJson(jsonArray.toString(), new TypeToken<List<VehicleSchedule>>() {
                                }.getType());
                                if (vehicleList != null && vehicleList.size() > 0) {
                                    showListView();
                                } else {
                                    showEmptyView();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());
                                // Only the JSONArray constructor throws here, so vehicleList still
                                // holds the list cleared at the start, and normally the empty view
                                // shows.
                                if (vehicleList != null && vehicleList.size() > 0) {
                                    showListView();
                                } else {
                                    showEmptyView();
                                }


                            }

                        } else {
                            // Any status other than N0001 leaves the cleared list in place, so
                            // normally the empty view shows.
                            if (vehicleList != null && vehicleList.size() > 0) {
                                showListView();
                            } else {
                                showEmptyView();
                            }
                        }


                        // Runs after the view update, so the E0002 dialog appears over whichever
                        // view was chosen.
                        if ("E0002".equals(state)) {
                            showarndialog(mContext, application);
                        }
                    }
                });

    }


    public void showEmptyView() {
        vsRv.setVisibility(View.GONE);
        if (noDataView == null) {
            // A ViewStub can only be inflated once, since it leaves its parent. Later calls
            // therefore only make the inflated view visible again.
            noDataView = noDataViewstub.inflate();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    public void showListView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        vsRv.setVisibility(View.VISIBLE);
        // A new adapter is built on each call because vehicleList is replaced by each successful
        // response.
        vsheduleAdapter = new VehicleScheduleAdapter(mContext, vehicleList);
        // Span count 1 makes the grid a single-column list.
        vsRv.setLayoutManager(new GridLayoutManager(mContext, 1));
        vsheduleAdapter.setOnItemClickListener(new VehicleScheduleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, VehicleScheduleAdapter.WatingViewHolder holder) {
                // position indexes vehicleList, the same list the adapter was built on.
                VehicleSchedule vehicleSchedule = vehicleList.get(position);
                Intent intent = new Intent(VehicleScheduleActivity.this, VehicleScheduleDetailActivity.class);
                Bundle bd = new Bundle();
                bd.putString("lineNo", lineNoStr);
                bd.putString("busNo", vehicleSchedule.getBusNo());
                bd.putString("busPlateCode", vehicleSchedule.getBusPlateCode());
                // The detail screen gets the same line number and plan date that produced this
                // list.
                bd.putString("planDate", (String) datatimeTv.getText());
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
        vsRv.setAdapter(vsheduleAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vehicleList != null) {
            vehicleList.clear();
        }


    }


    /**
     * Called from the bound companyRy click. It reopens the picker from the list already loaded
     * and does not fetch again.
     */
    public void onViewClicked() {
        if (AppUtil.company_line_list != null && AppUtil.company_line_list.size() > 0) {
            initPickerDialog();
        } else {
            ToastUtils.show(R.string.no_date);
        }
    }


}
