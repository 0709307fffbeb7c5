/*
 * Fetches and lists alarm detail records of one type, taken from the "alarmType" extra. onCreate
 * sets a title for the type, registers with EventBus and posts an encrypted request. The response
 * is decrypted and parsed into chaosuList. Each network outcome posts a MessageEvent, and onEvent,
 * on the main thread, then shows either the list or an empty-state view, depending on whether
 * chaosuList holds any entries. The EventBus registration lasts from onCreate until onDestroy.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.AlarmDetailAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ChaosuDetailEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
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

public class ChaoSuActivity extends BaseActivity {
    private static final String TAG = ChaoSuActivity.class.getName();
    private Context mContext;
    private NextBusApplication application;
    private String type;
    private Intent intent;
    private List<ChaosuDetailEntity> chaosuList = new ArrayList<>();
    private ListView mListView;
    private AlarmDetailAdapter adapter;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chaosu);


        application = (NextBusApplication) getApplication();
        application.activities_List.add(this);
        mContext = this;
        intent = getIntent();
        Bundle alarm_bundle = intent.getExtras();
        // The activity requires extras holding an "alarmType" entry; if getExtras returns null,
        // this line throws.
        type = alarm_bundle.getString("alarmType");

        mListView = (ListView) findViewById(R.id.detail_listView);
        // Registration happens before the request is sent, so the MessageEvent posted when it
        // completes reaches onEvent.
        EventBus.getDefault().register(this);

        if (type != null) {

            // Only "0", "2" and "8" set a title; any other non-null type keeps the default title
            // but still sends the request.
            if ("0".equals(type))

                this.setTopTitle(R.string.tuoxian_detail);

            else if ("2".equals(type))

                this.setTopTitle(R.string.chaosu_detail);
            else if ("8".equals(type))
                this.setTopTitle(R.string.liuzhan_detail);

            getChaosuAlarmInfo(type);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (chaosuList != null) {

            chaosuList.clear();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (null != chaosuList && chaosuList.size() > 0) {
            showListView();
        } else {
            showEmptyView();
        }
    }

    public void showEmptyView() {
        mListView.setVisibility(View.GONE);
        if (null == noDataView) {
            // ViewStub.inflate replaces the stub in the view hierarchy, so it can run only once;
            // later calls reuse the cached noDataView.
            ViewStub vs = (ViewStub) this.findViewById(R.id.no_data_viewstub);
            noDataView = vs.inflate();
        } else
            noDataView.setVisibility(View.VISIBLE);
    }

    public void showListView() {
        mListView.setVisibility(View.VISIBLE);
        if (null != noDataView) {
            noDataView.setVisibility(View.GONE);
        }
        // A fresh adapter is needed because onSuccess replaces chaosuList with a new list object
        // instead of filling the old one.
        adapter = new AlarmDetailAdapter(mContext, chaosuList);
        mListView.setAdapter(adapter);

    }

    /**
     * Builds the request as a ParamsEntity naming the "fms_alarmDetailReport" call, with the user
     * number, city number, alarm type and saved token. It is serialised to JSON and
     * 3DES-encrypted, then posted as the body with device, version and product headers.
     */
    private void getChaosuAlarmInfo(String alarmType) {
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userNo", userNo);
        hashMap.put("cityNo", "411");
        hashMap.put("alarmType", alarmType);
        hashMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity params = new ParamsEntity("fms_alarmDetailReport", hashMap);
        final String post_param = new Gson().toJson(params);
        String post_des = null;
        try {
            // If encryption throws, the exception is only printed and post_des stays null.
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", post_des);
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId",
                        NextBusApplication.getProductId())
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE).build()
                .execute(new NetCallBack() {

                    @Override
                    public void onBefore(Request request, int id) {

                        // A waiting dialog is shown before sending; onError and onSuccess both
                        // close it.
                        ChaoSuActivity.this.showWaitingDialogBase(mContext, false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        EventBus.getDefault().post(new MessageEvent("alarmNum"));
                        ChaoSuActivity.this.closeDialogBase(mContext);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The status code parsed from the response picks the branch. Only "N0001"
                        // replaces chaosuList; the other codes leave it unchanged, and "E0002"
                        // shows a warning dialog through BaseActivity.
                        String satePaese = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", satePaese);
                        Log.e("response", response);
                        if (("N0001").equals(satePaese)) {
                            Log.e(TAG, "getChaosuAlarmInfo====N0001---------请求成功");
                            try {
                                JSONArray items_Array = null;
                                String data_decrypt = (String) DataParse.parse(response);
                                items_Array = new JSONArray(data_decrypt);
                                Log.e(TAG, "data_decrypt" + items_Array.toString());
                                Gson gson = new Gson();
                                // Gson maps the decrypted JSON array onto a list of
                                // ChaosuDetailEntity objects, which becomes the new chaosuList.
                                chaosuList = gson.fromJson(items_Array.toString(), new TypeToken<List<ChaosuDetailEntity>>() {
                                }.getType());

                            } catch (JSONException e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new MessageEvent("alarmNum"));
                            }

                        } else if (("N0002").equals(satePaese)) {
                            Log.e(TAG, "getChaosuAlarmInfo====N0002---------返回数据为空");
                        } else if (("E0001").equals(satePaese)) {
                            Log.e(TAG, "getChaosuAlarmInfo====E0001---------服务器异常");
                        } else if (("E0002").equals(satePaese)) {
                            BaseActivity.showarndialog(mContext, application);

                        }

                        ChaoSuActivity.this.closeDialogBase(mContext);
                        // Posted after every status branch, so the screen settles on either the
                        // list or the empty view.
                        EventBus.getDefault().post(new MessageEvent("alarmNum"));
                    }
                });
    }

}
