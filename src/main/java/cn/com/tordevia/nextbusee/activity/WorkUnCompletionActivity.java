/*
 * Shows a driver's uncompleted work records for a date range that arrives as startTime and endTime
 * in the launching Intent's extras. onCreate reads the range and calls driverWorkUnCompletion.
 * That method wraps the parameters in a ParamsEntity for fms_driverWorkUnCompletion, turns it into
 * JSON, encrypts it with encrypt3DES and posts it to the service proxy. The NetCallBack opens a
 * waiting dialog before sending. On success or error it chooses between the RecyclerView list
 * (showListView) and the stub's no-data view (showEmptyView) from the contents of
 * uncompleteEntityList, then closes the dialog. That list field is shared by the request, the
 * callback and both view methods.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.WorkUncompleteAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.UncompleteEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class WorkUnCompletionActivity extends BaseActivity {
    private static final String TAG = WorkUnCompletionActivity.class.getName();
    /**
     * Assigned by WorkUnCompletionActivity_ViewBinding when ButterKnife.bind runs, and set back to
     * null by its unbind.
     */
    RecyclerView uncompleteRv;
    /**
     * Inflated only on the first showEmptyView call; after that the stored noDataView is shown or
     * hidden instead.
     */
    ViewStub noDataViewstub;

    private NextBusApplication application;
    /**
     * Starts as an empty list, so the clear calls and size checks work before any response
     * arrives; a successful parse replaces it with a new list object.
     */
    private List<UncompleteEntity> uncompleteEntityList = new ArrayList<>();
    private WorkUncompleteAdapter uncompleteAdapter;
    private View noDataView;
    private String startTime;
    private String endTime;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_un_completion);
        getWindow().setBackgroundDrawable(null);
        // Must follow setContentView, because the binding looks up uncomplete_rv and
        // no_data_viewstub in the inflated layout that the view methods use.
        ButterKnife.bind(this);
        application = (NextBusApplication) getApplication();
        // Adds this screen to the application's shared activities_List.
        application.activities_List.add(this);
        mContext = this;
        setTopTitle(R.string.finish_uncomplete);
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is sent, so neither the list nor the empty view is ever
        // chosen.
        if (bundle != null) {
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            driverWorkUnCompletion(startTime, endTime);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uncompleteEntityList != null) {
            uncompleteEntityList.clear();
        }
    }

    public void showEmptyView() {
        uncompleteRv.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the first call keeps the inflated view and
        // later calls just make it visible again.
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
        // A new adapter is built on every call because the success callback assigns a new list
        // object rather than filling the old one.
        uncompleteAdapter = new WorkUncompleteAdapter(mContext, uncompleteEntityList);
        // A grid with one column lays the items out as a single vertical list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 1);
        uncompleteRv.setLayoutManager(linearLayoutManager);
        uncompleteRv.setAdapter(uncompleteAdapter);
    }


    /**
     * 未完成行程
     */
    private void driverWorkUnCompletion(String startTime, String endTime) {
        // The list is cleared before the network check, so an offline attempt also drops earlier
        // results from the field.
        if (uncompleteEntityList != null) {
            uncompleteEntityList.clear();
        }
        // Returns before the waiting dialog opens, so an offline attempt changes neither the list
        // nor the empty view.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userNo", PreferencesUtils.getString(mContext, "USER_NO"));
        params.put("cityNo", "411");
        params.put("beginDate", startTime);
        params.put("endDate", endTime);
        params.put("token", PreferencesUtils.getString(mContext, "TOKEN"));

        Gson gson = new Gson();
        ParamsEntity paramsEntity = new ParamsEntity("fms_driverWorkUnCompletion", params);
        String post_param = gson.toJson(paramsEntity);

        // If encryption throws, post_des stays null and that null is what gets passed to
        // content().
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtils.e(TAG, "driverWorkUnCompletion----post_des:" + post_des);
        // The body is the encrypted JSON text, sent with three headers taken from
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
                        // The dialog opened here is closed again in both onSuccess and onError.
                        showWaitingDialogBase(mContext, true);
                    }

                    @Override
                    public void onSuccess(String data) {
                        String state;
                        String data_decrypt;
                        // The state code from satePaese is turned into a string so it can be
                        // compared with the fixed codes below. Only N0001 leads to parsing; N0002
                        // and E0001 are only logged.
                        state = String.valueOf(DataParse.satePaese(data, false));
                        LogUtils.e(TAG, "State:" + state);
                        if ("N0001".equals(state)) {// 请求成功
                            LogUtils.e(TAG, "N0001---------\u8bf7\u6c42\u6210\u529f");
                            try {
                                // The decrypted payload must be a JSON array. Building a JSONArray
                                // from it checks that before Gson maps it to a list of
                                // UncompleteEntity. A JSONException leaves the list as it was,
                                // which is empty after the earlier clear.
                                data_decrypt = (String) DataParse.parse(data);
                                JSONArray linearray = new JSONArray(data_decrypt);
                                LogUtils.e(TAG, "driverWorkUnCompletiondata_decrypt:" + linearray.toString());
                                Gson gson = new Gson();
                                uncompleteEntityList = gson.fromJson(linearray.toString(),
                                        new TypeToken<List<UncompleteEntity>>() {
                                        }.getType());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());
                            }
                        } else if ("N0002".equals(state)) {// 返回数据为空
                            LogUtils.e(TAG, "N0002---------\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                        } else if ("E0001".equals(state)) {
                            LogUtils.e(TAG, "E0001---------\u670d\u52a1\u5668\u5f02\u5e38");
                        }

                        // This runs for every state. For example, an N0002 response leaves the
                        // cleared list empty, so the empty view is shown.
                        if (uncompleteEntityList != null && uncompleteEntityList.size() > 0) {
                            showListView();
                        } else {
                            showEmptyView();
                        }

                        closeDialogBase(mContext);
                        // E0002 triggers showarndialog only after the waiting dialog has been
                        // closed.
                        if ("E0002".equals(state)) {
                            showarndialog(mContext, application);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Timeouts are recognised by exact class equality, so a subclass of
                        // SocketTimeoutException gets the generic failure message instead.
                        if (e != null && e.getClass() != null) {
                            if (e.getClass().equals(SocketTimeoutException.class)) {
                                ToastUtils.show(R.string.error_timeout);
                            } else {
                                ToastUtils.show(R.string.faile_work);
                            }
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }

                        // The list was cleared before the request was sent, so an error leads to
                        // the empty view.
                        if (uncompleteEntityList != null && uncompleteEntityList.size() > 0) {
                            showListView();
                        } else {
                            showEmptyView();
                        }
                        closeDialogBase(mContext);
                    }
                });

    }
}
