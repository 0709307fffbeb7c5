/*
 * Shows a vehicle list for one category chosen by the launching intent, loaded from the server.
 * onCreate reads the "fragment" and "flag" extras, sets the title and starts one of two requests.
 * Each request wraps its parameters in a ParamsEntity, serializes them with Gson, encrypts them
 * with 3DES and posts them to AppUtil.BASE_URL. A successful response may replace regionList, and
 * then posts a "fitcar" MessageEvent. onEvent receives that event on the main thread and shows
 * either the list or the empty view. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.PieFitCarAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.PieFitCarEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.JsonUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list is shown only after a "fitcar" event arrives, never directly from onCreate.
 */
public class PieFitCarActivity extends BaseActivity {

    /**
     * Both this field and noDataViewstub are assigned by the ButterKnife binding, so they must
     * stay non-private.
     */
    RecyclerView piefitcarRv;
    private Context mContext;
    /**
     * Null until the stub is first inflated, then reused on every later empty result.
     */
    private View noDataView;


    ViewStub noDataViewstub;
    private static final String TAG = RegionActivity.class
            .getName();
    /**
     * Starts empty and is replaced as a whole, not appended to, when a response carries
     * "busArray".
     */
    private List<PieFitCarEntity> regionList = new ArrayList<>();
    /**
     * Handed to the adapter; it stays 0 unless the intent's "fragment" extra is 4.
     */
    private int fragmentFlag = 0;

    private NextBusApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_fit_car);
        ButterKnife.bind(this);
        // Registration must come before any request starts, or the "fitcar" event posted on
        // completion would find no subscriber.
        EventBus.getDefault().register(this);
        mContext = this;
        application = (NextBusApplication) getApplication();
        // Adds this activity to the application's shared activity list.
        application.activities_List.add(this);
        Bundle extras = getIntent().getExtras();
        // With no extras, no request is made and neither the list nor the empty view is ever
        // shown.
        if (extras != null) {
            // Only a "fragment" value of 4 leads to the online, offline or max-online list; a
            // missing key or any other value leads to the planned or unplanned list.
            if (extras.containsKey("fragment") && extras.getInt("fragment") == 4) {
                String flag = extras.getString("flag");
                // A flag outside "0", "1" and "2" sets no title but is still sent to the server
                // unchanged.
                if ("0".equals(flag)) {
                    // 离线
                    setTopTitle(R.string.offline_car_title);
                }
                if ("1".equals(flag)) {
                    // 在线
                    setTopTitle(R.string.online_car_title);
                }
                if ("2".equals(flag)) {
                    // 最大在线
                    setTopTitle(R.string.maxonline_car_title);
                }
                // Stored before the request so that showListView passes 4 to the adapter.
                fragmentFlag = extras.getInt("fragment");
                onLineBusList(flag);

            } else {

                String flag = extras.getString("flag");
                if ("1".equals(flag)) {
                    // 有计划车辆
                    setTopTitle(R.string.pie_have_plan_car);

                }
                if ("2".equals(flag)) {
                    // 无计划车辆
                    setTopTitle(R.string.pie_no_plan_car);

                }
                //数据加载
                busNumList(flag);

            }

        }
    }

    /**
     * ThreadMode.MAIN makes the view changes safe even though the event is posted from network
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {


        if ("fitcar".equals(event.getMessage())) {
            // An empty list, whether from an empty "busArray" or from a non-success state code,
            // falls through to the empty view.
            if (regionList != null && regionList.size() > 0) {
                showListView();

            } else {

                showEmptyView();
            }
        }


    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is kept and later calls only make
     * it visible again.
     */
    public void showEmptyView() {


        piefitcarRv.setVisibility(View.GONE);
        if (noDataView == null) {
            noDataView = noDataViewstub.inflate();

        } else {

            noDataView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A new adapter is built on each call so that it picks up the current regionList reference,
     * which requests replace rather than mutate.
     */
    public void showListView() {

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        PieFitCarAdapter adapter = new PieFitCarAdapter(mContext, regionList, fragmentFlag);
        // A span count of 1 lays the grid out as a single-column list.
        piefitcarRv.setLayoutManager(new GridLayoutManager(mContext, 1));
        piefitcarRv.setVisibility(View.VISIBLE);
        piefitcarRv.setAdapter(adapter);
    }

    /**
     * 有计划、无计划车辆列表获取
     */
    private void busNumList(final String flag) {
        HashMap<String, String> hashMap = new HashMap<>();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        // This writes the shared static, so later readers of AppUtil.FitCar_COMPANYNAME also see
        // "-1" and not an empty value.
        if (TextUtils.isEmpty(AppUtil.FitCar_COMPANYNAME)) {//没有任何车队的情况
            AppUtil.FitCar_COMPANYNAME = "-1";
        }
        hashMap.put("userNo", userNo);
        hashMap.put("flag", flag);
        hashMap.put("deptNo", AppUtil.FitCar_COMPANYNAME);
        hashMap.put("cityNo", "411");


        hashMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));


        // The first argument names the server operation; the map holds its parameters.
        ParamsEntity paramsEntity = new ParamsEntity("fms_busNumList", hashMap);
        Gson gson = new Gson();
        String post_param = gson.toJson(paramsEntity);
        String data_encript = null;
        try {
            data_encript = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "busNumList-post_param" + post_param);
        LogUtils.e(TAG, "busNumList-post_des" + data_encript);

        // The encrypted JSON is sent as the raw body with AppUtil.MEDIA_TYPE, and the callback
        // methods below handle the response.
        OkHttpUtils.postString().url(AppUtil.BASE_URL).
                content(data_encript)
                .mediaType(AppUtil.MEDIA_TYPE).build()
                .execute(new NetCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                        showWaitingDialogBase(mContext, false);
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject data_decrypt = null;
                        // String.valueOf turns a null state into "null", which matches none of the
                        // branches, so only the dialog close and the event post run.
                        String state = String.valueOf(DataParse.satePaese(s, false));
                        LogUtils.e("State", state);
                        // Only "N0001" can change regionList; the other codes leave the previous
                        // list in place.
                        if ("N0001".equals(state)) {
                            LogUtils.e(TAG, "busNumList-N0001---------请求成功");
                            // The decrypted payload must be a JSON object; a parse failure is
                            // caught below and leaves regionList unchanged.
                            String data_decrypt_s = (String) DataParse.parse(s);
                            try {
                                data_decrypt = new JSONObject(data_decrypt_s);
                                LogUtils.e(TAG, "busNumList-data_decrypt" + data_decrypt.toString());
                                if (data_decrypt.has("busArray")) {
                                    final JSONArray superVideoDate = data_decrypt.getJSONArray("busArray");

                                    // Gson maps each element of "busArray" to a PieFitCarEntity
                                    // through the generic TypeToken type.
                                    regionList = JsonUtil.fromJson(superVideoDate.toString(),
                                            new TypeToken<List<PieFitCarEntity>>() {
                                            }.getType());


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());
                            }
                        } else if ("N0002".equals(state)) {
                            LogUtils.e(TAG, "N0002---------返回数据为空");

                        } else if ("E0001".equals(state)) {

                            LogUtils.e(TAG, "E0001---------服务器异常");
                        } else if ("E0002".equals(state)) {

                            // "E0002" hands the application to showarndialog instead of logging.
                            showarndialog(mContext, application);
                        }

                        // Runs for every state code, so the waiting dialog always closes and the
                        // view always updates after a response.
                        closeDialogBase(mContext);
                        EventBus.getDefault().post(new MessageEvent("fitcar"));

                    }


                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        closeDialogBase(mContext);

                        // The classes are compared for equality, so subclasses of these exceptions
                        // get no toast; any other error closes the dialog without posting
                        // "fitcar", which leaves both views as they were.
                        if (e != null && e.getClass() != null &&
                                e.getClass().equals(SocketTimeoutException.class)) {
                            ToastUtils.show(R.string.error_timeout);
                        } else if (e != null && e.getClass() != null &&
                                e.getClass().equals(ConnectException.class)) {
                            ToastUtils.show(R.string.faile_work);
                        }
                    }
                });

    }

    /**
     * 在线、离线、极限在线车辆列表获取
     */
    private void onLineBusList(final String flag) {
        // Unlike busNumList, this request sends no "deptNo".
        HashMap<String, String> hashMap = new HashMap<>();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        hashMap.put("userNo", userNo);
        hashMap.put("flag", flag);
        hashMap.put("cityNo", "411");
        hashMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));


        ParamsEntity paramsEntity = new ParamsEntity("fms_onLineBusList", hashMap);
        Gson gson = new Gson();
        String post_param = gson.toJson(paramsEntity);
        String data_encript = null;
        try {
            data_encript = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "busNumList-post_param" + post_param);
        LogUtils.e(TAG, "busNumList-post_des" + data_encript);

        OkHttpUtils.postString().url(AppUtil.BASE_URL).
                content(data_encript)
                .mediaType(AppUtil.MEDIA_TYPE).build()
                .execute(new NetCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                        // The waiting dialog is shown with true here, where busNumList passes
                        // false.
                        showWaitingDialogBase(mContext, true);

                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject data_decrypt = null;
                        String state = String.valueOf(DataParse.satePaese(s, false));
                        LogUtils.e("State", state);
                        // The same state handling as in busNumList applies, with "busArray" again
                        // the only key read from the payload.
                        if ("N0001".equals(state)) {
                            LogUtils.e(TAG, "busNumList-N0001---------请求成功");
                            String data_decrypt_s = (String) DataParse.parse(s);
                            try {
                                data_decrypt = new JSONObject(data_decrypt_s);
                                LogUtils.e(TAG, "busNumList-data_decrypt" + data_decrypt.toString());
                                if (data_decrypt.has("busArray")) {
                                    final JSONArray superVideoDate = data_decrypt.getJSONArray("busArray");

                                    regionList = JsonUtil.fromJson(superVideoDate.toString(),
                                            new TypeToken<List<PieFitCarEntity>>() {
                                            }.getType());

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());
                            }
                        } else if ("N0002".equals(state)) {
                            LogUtils.e(TAG, "N0002---------返回数据为空");

                        } else if ("E0001".equals(state)) {

                            LogUtils.e(TAG, "E0001---------服务器异常");
                        } else if ("E0002".equals(state)) {

                            showarndialog(mContext, application);
                        }

                        closeDialogBase(mContext);
                        // As in busNumList, the event is posted whatever the state code.
                        EventBus.getDefault().post(new MessageEvent("fitcar"));

                    }


                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        closeDialogBase(mContext);

                        if (e != null && e.getClass() != null &&
                                e.getClass().equals(SocketTimeoutException.class)) {
                            ToastUtils.show(R.string.error_timeout);
                        } else if (e != null && e.getClass() != null &&
                                e.getClass().equals(ConnectException.class)) {
                            ToastUtils.show(R.string.faile_work);
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events are no longer delivered to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (regionList != null) {
            regionList.clear();
        }
    }
}
