/*
 * Shows the user's received messages in a ListView. onCreate registers the activity with the
 * application, sets up item clicks that open MessageDetialActivity with the tapped
 * MyMessageEntity, and then requests the messages. The request wraps a parameter map and service
 * name in a ParamsEntity, serialises it with Gson, encrypts it with encrypt3DES, and posts it with
 * headers from NextBusApplication. The status code from the response decides whether the message
 * array is parsed. After any response or error the waiting dialog is closed and either the list or
 * the empty view is shown.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.ReceiveMessageAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.MyMessageEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class ReceivedNewsActivity extends BaseActivity {

    private ListView mListView;
    /**
     * Null until a response is parsed successfully; every show decision checks for both null and
     * empty.
     */
    private List<MyMessageEntity> list_data = null;
    private Context mContext;
    private NextBusApplication application;
    private ReceiveMessageAdapter adapter;
    JSONArray message_jsonA = null;
    /**
     * Null until the stub is first inflated, then reused by toggling its visibility.
     */
    private View noDataView;//没有数据的视图
    @BindView(R.id.no_data_viewstub)
    ViewStub noDataViewstub;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received);
        //设置title
        setTopTitle(R.string.title_received);
        application = (NextBusApplication) getApplication();
        application.activities_List.add(this);
        mContext = this;
        // initView must run first so that the list and its listener exist before any network
        // callback calls showListView.
        initView();
        initdata();
    }

    private void initdata() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");

        HashMap<String, String> map = new HashMap<>();
        map.put("userNo", userNo);
        map.put("startTime", "2017-01-07 04:00:00");
        map.put("cityNo", "411");
        map.put("token", PreferencesUtils.getString(this, "TOKEN"));

        // The first argument names the service to call; the map carries the user, time, city and
        // token parameters.
        ParamsEntity paramsEntity = new ParamsEntity("fms_extAppMsgSendQueue", map);
        Gson gson = new Gson();
        String gJson = gson.toJson(paramsEntity);
        String mdrypt3 = null;
        // If encoding fails, only the stack trace is printed and mdrypt3 stays null as the posted
        // content.
        try {
            mdrypt3 = CryptValiUtil.encrypt3DES(gJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(mdrypt3)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog opens before the request is sent and is closed in onError and
                        // at the end of onSuccess.
                        showWaitingDialogBase(mContext, false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialogBase(mContext);
                        // On a network error, any messages from an earlier successful load are
                        // shown again.
                        if (list_data != null && list_data.size() > 0) {
                            showListView();
                        } else {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("responsekhj:::::::>",response);
                        // satePaese pulls the status code from the response; it is compared below
                        // against fixed codes.
                        String param1 = String.valueOf(DataParse.satePaese(response, false)); // 获取回传错误码

                        LogUtils.e(param1);
                        // Only this code leads to parsing. The payload from DataParse.parse
                        // becomes a JSONArray, and Gson maps it to a list through the TypeToken. A
                        // JSONException leaves list_data as it was.
                        if ("N0001".equals(param1)) {
                            try {
                                Gson gson = new Gson();
                                message_jsonA = new JSONArray((String) DataParse.parse(response));
                                Log.i("message_jsonA====>", message_jsonA.toString());
                                list_data = gson.fromJson(message_jsonA.toString(), new TypeToken<List<MyMessageEntity>>() {
                                }.getType());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } finally {

                                // The finally block shows the list or empty view even when parsing
                                // failed.
                                if (list_data != null && list_data.size() > 0) {
                                    showListView();
                                } else {
                                    showEmptyView();
                                }
                            }
                        } else if ("N0002".equals(param1)) {
                            LogUtils.e("ReceivedNewsActivity", "N0002---------返回数据为空");

                        } else if ("E0001".equals(param1)) {  // 服务器异常
                            LogUtils.e("ReceivedNewsActivity", "E0001---------服务器异常");
                        } else if ("E0002".equals(param1)) {
                            // This code calls showarndialog with the application; the list check
                            // below still runs.
                            showarndialog(mContext, application);
                        }

                        // This runs after every status code, so for "N0001" the adapter is set a
                        // second time.
                        if (list_data != null && list_data.size() > 0) {
                            showListView();
                        } else {
                            showEmptyView();
                        }
                        // The dialog is closed only after the view has been chosen.
                        closeDialogBase(mContext);
                    }
                });

    }

    private void initView() {

        mListView = (ListView) findViewById(R.id.lv_received);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            // Returns the adapter's item at the tapped position, which is cast to the message
            // entity.
            MyMessageEntity msgEntity = (MyMessageEntity) parent.getItemAtPosition(position);
            Intent intent = new Intent();
            intent.setClass(view.getContext(), MessageDetialActivity.class);

            Bundle bundle = new Bundle();
            // The message is passed as a Serializable under the key "message".
            bundle.putSerializable("message", msgEntity);
            intent.putExtras(bundle);
            startActivity(intent);



        }
    });
    }

    private void showEmptyView() {
        mListView.setVisibility(View.GONE);
        if(noDataView==null){
            // The stub is found by id here; a ViewStub can be inflated only once, so later calls
            // toggle the inflated view.
            noDataView = ((ViewStub) findViewById(R.id.no_data_viewstub)).inflate();
        }else{
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    //有数据的界面
    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        if(noDataView!=null){
            noDataView.setVisibility(View.GONE);
        }
        // A new adapter is built from list_data on each call.
        adapter = new ReceiveMessageAdapter(mContext, list_data);
        mListView.setAdapter(adapter);
    }

}
